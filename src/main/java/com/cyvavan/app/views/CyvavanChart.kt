/*
 * Draws a horizontal timeline of an ActivityData model: activity blocks, daily and weekly rests,
 * shifts, region bands, event markers and violation icons, each in the vertical band its Style
 * gives. Times are turned into fractions of the group span, then mapped through currentViewPort,
 * the visible window in unit coordinates, into contentRect on the canvas. onDraw paints only when
 * both activitiesModel and styles are set, in a fixed order, so later layers sit on top. When
 * setIsZoomable(true) has been called, onTouchEvent feeds the scale and gesture detectors. Their
 * listeners rewrite currentViewPort, and computeScroll advances fling and zoom animations between
 * frames.
 */
package com.cyvavan.app.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.OverScroller
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import com.cyvavan.app.models.activitygraph.Part
import com.cyvavan.app.models.activitygraph.RollingDay
import com.cyvavan.app.models.activitygraph.RollingWeek
import com.cyvavan.app.models.activitygraph.Severity
import com.cyvavan.app.models.activitygraph.Shift
import com.cyvavan.app.models.activitygraph.Style
import com.cyvavan.app.models.activitygraph.Styles
import com.cyvavan.app.models.activitygraph.middleXorDefault
import com.cyvavan.app.models.activitygraph.middleY
import com.cyvavan.app.models.activitygraph.readableShiftAndWorkTime
import com.cyvavan.app.models.activitygraph.readableTime
import com.cyvavan.app.models.activitygraph.severity
import com.cyvavan.app.models.activitygraph.activity.Activity
import com.cyvavan.app.models.activitygraph.activity.ActivityData
import com.cyvavan.app.models.activitygraph.activity.ActivityState
import com.cyvavan.app.models.activitygraph.activity.middleXorDefault
import com.cyvavan.app.models.activitygraph.activity.readableState
import com.cyvavan.app.models.activitygraph.activity.readableTime
import com.cyvavan.app.models.activitygraph.events.Card
import com.cyvavan.app.models.activitygraph.events.Dwp
import com.cyvavan.app.models.activitygraph.events.country
import com.cyvavan.app.models.activitygraph.events.type
import kotlin.math.max
import kotlin.math.min
import com.cyvavan.app.ui.DensityConverter.dpToPx
import timber.log.Timber
import zoom.ZoomController

/**
 * A tick on the time axis: its position as a fraction of the group span, and its "HH:MM" label.
 */
private typealias PlaceInTime = Pair<Float, String>

/**
 * A (start, end) pair of times in the model's seconds.
 */
private typealias ShiftType = Pair<Int, Int>

class CyvavanChart(context: Context, attrs: AttributeSet) : View(context, attrs) {

    init {
        // Clears the will-not-draw flag, so the framework calls onDraw for this view.
        setWillNotDraw(false)
    }

    companion object

    // Each paint, bitmap and rectangle is built by its factory on first access, so none of them is
    // created before the view first draws or measures with it.
    private val restPaint by lazy(RestPaintFactory(this))
    private val availablePaint by lazy(AvailablePaintFactory(this))
    private val workPaint by lazy(WorkPaintFactory(this))
    private val drivePaint by lazy(DrivePaintFactory(this))
    private val unknownPaint by lazy(UnknownPaintFactory(this))
    private val weeklyRestPaint by lazy(WeeklyRestPaintFactory(this))
    private val dailyRestPaint by lazy(DailyRestPaintFactory(this))
    private val dailyShiftPaint by lazy(DailyShiftPaintFactory(this))
    private val compensationPaint by lazy(CompensationPaintFactory(this))
    private val labelPaint by lazy(GunmetalLabelPaintFactory(this))
    internal val labelLightPaint by lazy(TimeLabelPaintFactory(this))
    private val backgroundPaint by lazy(WhitePaintFactory(this))
    private val axesPaint by lazy(GridPaintFactory(this))
    private val countriesPaint by lazy(BlackStrokePaintFactory(this))
    private val ferryPaint by lazy(FerryPaintFactory(this))
    private val oosPaint by lazy(OosPaintFactory(this))
    private val dailyRestMustStartPaint by lazy(DailyRestMustEndPaintFactory(this))
    private val weeklyRestMustStartPaint by lazy(WeeklyRestMustStartPaintFactory(this))
    private val bitmapPaint by lazy(BlankPaintFactory())
    private val maxAxisLabelWidth by lazy(TimeLabelWidthProvider(this))
    // View bounds minus padding, set in onSizeChanged; every x mapping and the onDown hit test use
    // it.
    private val contentRect by lazy(RectFactory())
    // The visible window over the whole chart, in unit coordinates; x runs from 0 at the group
    // start to 1 at its end.
    private val currentViewPort by lazy(UnitRectFactory())
    private val cardInsertBitmap by lazy(CardInsertBitmapFactory(this))
    private val cardRemoveBitmap by lazy(CardExtractBitmapFactory(this))
    private val shiftStartBitmap by lazy(ShiftStartBitmapFactory(this))
    private val shiftEndBitmap by lazy(ShiftEndBitmapFactory(this))
    private val ferryBitmap by lazy(FerryIconLoader(this))
    private val restBitmap by lazy(RestIconLoader(this))
    private val drivingBitmap by lazy(DrivingBitmapFactory(this))
    private val workBitmap by lazy(WorkBitmapFactory(this))
    private val availableBitmap by lazy(AvailableBitmapFactory(this))
    private val unknownBitmap by lazy(UnknownBitmapFactory(this))
    private val systemEventBitmap by lazy(InfringementBitmapFactory(this))
    private val minorViolationBitmap by lazy(ViolationOneIconLoader(this))
    private val seriousViolationBitmap by lazy(ViolationBitmapFactory(this))
    private val verySeriousViolationBitmap by lazy(Violation3BitmapFactory(this))
    private val mostSeriousViolationBitmap by lazy(ViolationFourIconLoader(this))
    internal var contentWidthHint: Int? = null
    internal var contentHeightHint: Int? = null

    // Plain property with no setter logic: assigning it does not invalidate, so callers must
    // request a redraw themselves.
    var activitiesModel: ActivityData? = null

    var styles: Styles? = null

    private var isZoomable: Boolean = false

    // Enabling builds fresh detectors, a scroller and a zoom controller; disabling drops them.
    // onTouchEvent and computeScroll check isZoomable first, which is what keeps their `!!` and
    // `?.` uses on these fields consistent.
    fun setIsZoomable(isZoomable: Boolean) {
        this.isZoomable = isZoomable
        if (isZoomable) {
            scaleDetector = ScaleGestureDetector(context, scaleListener)
            gestureDetector = GestureDetectorCompat(context, flingListener)
            scroller = OverScroller(context)
            zoomController = ZoomController(context)
        } else {
            scaleDetector = null
            gestureDetector = null
            scroller = null
            zoomController = null
        }
    }

    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetectorCompat? = null
    private var scroller: OverScroller? = null
    private var zoomController: ZoomController? = null
    internal var cardInsertHint: Int? = null
    private var cardRemoveHint: Int? = null
    private var ferryHint: Int? = null
    private var systemHint: Int? = null
    private var dwpHint: Int? = null
    private var crewHint: Int? = null
    internal var violationHint: Int? = null
    internal var regionHint: Int? = null
    private var eventHint: Int? = null
    internal var oosHint: Int? = null
    internal var restHint: Int? = null
    internal var availableHint: Int? = null
    internal var workHint: Int? = null
    internal var weeklyRestHint: Int? = null
    internal var weeklyRestMustStartHint: Int? = null
    internal var dailyRestMustEndHint: Int? = null
    // Copy of currentViewPort taken in onDown and onFling; the zoom animation in computeScroll
    // scales from this copy, not from the live window.
    private val viewPort: RectF = RectF()
    // Scratch point that computeContentScale fills; reused to avoid allocating during scrolling.
    private val contentSize: Point = Point()
    private val touchPoint = PointF()
    private val scaleListener = ZoomGestureListener(this)
    private val flingListener = ChartGestureListener(this)
    // Returns false if a non-rest activity covers the time (ends inclusive). It also returns false
    // if at least one REST activity exists and the time falls inside any of the given shifts. With
    // no model, or no matching activity, the result is true.
    private fun isFreeAt(rest: Int, shifts: List<ShiftType>) = activitiesModel?.let { model ->
        var isFree = true

        model.activities.forEach { activity ->
            if (activity.readableState() == ActivityState.REST) {
                shifts.forEach { (shiftStart, shiftEnd) ->
                    if (rest in shiftStart..shiftEnd) isFree = false
                }
            } else if (rest in activity.start..activity.end) {
                isFree = false
            }
        }

        isFree
    } ?: true

    // Fills point with the full chart size in pixels at the current zoom. Example: a 1000 px wide
    // contentRect with a viewport 0.25 wide gives x = 4000. Values are truncated to Int.
    private fun computeContentScale(point: Point) {
        point.set(
            (contentRect.width() * 1f / currentViewPort.width()).toInt(),
            (contentRect.height() * 1f / currentViewPort.height()).toInt()
        )
    }

    // Runs once per frame while an animation is pending. It turns the scroller's pixel offset back
    // into a viewport fraction and applies any active zoom step.
    override fun computeScroll() {
        super.computeScroll()
        if (!isZoomable) return

        var isUpdated = false

        scroller?.apply {
            // Advances the fling; currX and currY are in pixels over the full zoomed chart, as set
            // up in onFling.
            if (computeScrollOffset()) {

                computeContentScale(contentSize)

                val x = currX
                val y = currY

                val isHorizontallyZoomed = currentViewPort.left > 0 || currentViewPort.right < 1
                val isVerticallyZoomed = currentViewPort.top > 0 || currentViewPort.bottom < 1

                // A redraw is forced here only when zoomed and the offset lies outside 0..(content
                // minus visible width); translateViewPort posts its own redraw in every case.
                if (isHorizontallyZoomed && x < 0 || isHorizontallyZoomed && x > contentSize.x - contentRect.width()) {
                    isUpdated = true
                }
                if (isVerticallyZoomed && y < 0 || isVerticallyZoomed && y > contentSize.y - contentRect.height()) {
                    isUpdated = true
                }
                // Pixel offset divided by the content width gives the new left edge as a fraction;
                // translateViewPort clamps it.
                translateViewPort(currentViewPort, x * 1f / contentSize.x + 0f)
            }
        }

        zoomController?.apply {
            if (isActive()) {
                isUpdated = true
                // The new width is derived from the snapshot viewPort, not the live window, so
                // each frame scales from the same starting width.
                val newWidth = (1 - currentScale()) * viewPort.width()
                if (isOutOfZoomRange(newWidth)) {
                    // A width outside the allowed range stops this frame without applying the step
                    // or invalidating.
                    return
                }
                // Keeps touchPoint.x at the same relative spot in the window. Example: snapshot
                // 0..1, touchPoint.x 0.5, new width 0.5 gives 0.25..0.75.
                currentViewPort.set(
                    touchPoint.x - (touchPoint.x - viewPort.left) / viewPort.width() * newWidth,
                    0f,
                    touchPoint.x + (1 - (touchPoint.x - viewPort.left) / viewPort.width()) * newWidth,
                    1f
                )
                clampViewPort(currentViewPort)
            }
        }

        if (isUpdated) invalidate()
    }

    // Maps a unit x to pixels. Example: viewport 0.25..0.75 on a 1000 px rect starting at 0 maps x
    // = 0.5 to 500.
    private fun toCanvasX(x: Float) = contentRect.left + contentRect.width() * (x - currentViewPort.left) / (currentViewPort.width())

    // Flips the style's y, so larger y is higher on screen. With viewport height 1, y = 1 maps to
    // the top edge and y = 0 to the bottom. This is why drawing calls pass maxY as the top and
    // minY as the bottom.
    private fun toCanvasY(y: Float, canvas: Canvas) = (currentViewPort.height() - y) * canvas.height

    // Seconds since the group start, as a fraction of one day
    private fun toCanvasTime(sod: Int) = activitiesModel!!.group.let { group ->
        toCanvasX((sod - group.start).toFloat() / 86400)
    }

    private fun drawBackground(canvas: Canvas?) = canvas?.drawColor(backgroundPaint.color)

    // Fills the shift's time span across the full height of the style's band, then tries to fit
    // its label.
    private fun drawDailyShift(canvas: Canvas?, dailyShift: Shift, style: Style, paint: Paint) {
        canvas?.drawRect(toCanvasTime(dailyShift.start), toCanvasY(style.maxY, canvas), toCanvasTime(dailyShift.end), toCanvasY(style.minY, canvas), paint)
        drawShiftLabel(dailyShift, canvas, style)
    }

    // Collects every day's shift span first, because isFreeAt needs all of them to decide each
    // must-end marker.
    private fun drawDailyRests(canvas: Canvas?, rollingDays: List<RollingDay>, style: Style, paint: Paint) {

        val shifts = rollingDays.map { it.shift.start to it.shift.end }
        rollingDays.forEach { rollingDay ->
            rollingDay.shift.rest?.apply {
                parts.forEach {
                    drawPartRect(canvas, it, style, paint)
                    drawPartLabel(it, canvas, style, labelPaint)
                }
                mustEnd?.toInt()?.let { mustEndTime ->
                    styles?.apply {
                        // The must-end line is a vertical line through the dailyRestMustEnd band.
                        // It is drawn only where isFreeAt finds the time free.
                        if (isFreeAt(mustEndTime, shifts)) canvas?.drawLine(
                            toCanvasTime(mustEndTime),
                            toCanvasY(dailyRestMustEnd.minY, canvas), toCanvasTime(mustEndTime), toCanvasY(dailyRestMustEnd.maxY, canvas),
                            dailyRestMustStartPaint
                        )
                    }
                }
            }
        }
    }

    // Same layering as the daily rests, except the must-start line is drawn without any free-time
    // check.
    private fun drawWeeklyRest(canvas: Canvas?, weeklyRest: RollingWeek, style: Style, paint: Paint) {
        weeklyRest.shift.rest?.apply {
            parts.forEach {
                drawPartRect(canvas, it, style, paint)
                drawPartLabel(it, canvas, style, labelPaint)
            }
            mustStart?.toInt()?.let { mustStartTime ->
                styles?.apply {
                    canvas?.drawLine(
                        toCanvasTime(mustStartTime),
                        toCanvasY(weeklyRestMustStart.minY, canvas), toCanvasTime(mustStartTime), toCanvasY(weeklyRestMustStart.maxY, canvas), weeklyRestMustStartPaint
                    )
                }
            }
        }
    }

    // Picks a tick step that suits the visible span, then draws one "HH:MM" label per tick just
    // above the bottom of contentRect.
    private fun drawTimeAxis(canvas: Canvas?) {
        activitiesModel?.let { model ->

            val groupDuration = model.group.end - model.group.start
            val durationAtThisZoom = (currentViewPort.right - currentViewPort.left) * groupDuration
            // The number of labels that fit when each label is given twice the widest label's
            // width.
            val labelAmountToDraw = contentRect.width() / maxAxisLabelWidth / 2
            val labelAmountToDrawInt = labelAmountToDraw.toInt()
            // The visible window's edges in seconds from the group start.
            val startOfViewPortCanvas = (currentViewPort.left * groupDuration).toInt()
            val endOfViewPortCanvas = (currentViewPort.right * groupDuration).toInt()

            // The coarsest step that still leaves more ticks than labels fit; hours otherwise
            val timeStep =
                when {
                    // Example: 86400 s group, viewport 0.25 wide (21600 s), 10 labels. HOUR gives
                    // 6, which is not above 10. HALF_HOUR gives 12, so HALF_HOUR is chosen.
                    durationAtThisZoom / TimeStep.HOUR.seconds > labelAmountToDrawInt -> TimeStep.HOUR
                    durationAtThisZoom / TimeStep.HALF_HOUR.seconds > labelAmountToDrawInt -> TimeStep.HALF_HOUR
                    durationAtThisZoom / TimeStep.FIFTEEN_MINUTES.seconds > labelAmountToDrawInt -> TimeStep.FIFTEEN_MINUTES
                    durationAtThisZoom / TimeStep.FIVE_MINUTES.seconds > labelAmountToDrawInt -> TimeStep.FIVE_MINUTES
                    durationAtThisZoom / TimeStep.TWO_MINUTES.seconds > labelAmountToDrawInt -> TimeStep.TWO_MINUTES
                    durationAtThisZoom / TimeStep.MINUTE.seconds > labelAmountToDraw -> TimeStep.MINUTE
                    else -> TimeStep.HOUR
                }

            buildTicks(durationAtThisZoom, labelAmountToDrawInt, startOfViewPortCanvas, endOfViewPortCanvas, timeStep, groupDuration).forEach { tick ->
                canvas?.drawText(tick.second, toCanvasX(tick.first), contentRect.bottom.toFloat() - dpToPx(7), labelPaint)
            }
        }
    }

    private fun buildTicks(durationAtThisZoom: Float, labelAmountToDrawInt: Int, startOfViewPortCanvas: Int, endOfViewPortCanvas: Int, timeStep: TimeStep, groupDuration: Int): List<PlaceInTime> {
        // The stride is the number of steps between labels, rounded. For a step chosen by one of
        // the comparisons in drawTimeAxis, visible/step exceeds the label count, so the stride is
        // at least 1. In the 21600 s example: 21600/1800/10 = 1.2, rounded to 1.
        val maxAmountOfTicks = Math.round(durationAtThisZoom / timeStep.seconds / labelAmountToDrawInt)
        val ticks = mutableListOf<PlaceInTime>()
        // Snaps the first tick up to a multiple of the step. Example: start 5000, step 1800 gives
        // 5000 + 400 = 5400. A window starting exactly at 0 skips to two steps in, leaving the
        // left edge unlabelled.
        var firstTick =
            when {
                startOfViewPortCanvas % timeStep.seconds == 0 -> {
                    if (startOfViewPortCanvas == 0) startOfViewPortCanvas + timeStep.seconds * 2
                    else startOfViewPortCanvas
                }
                else -> startOfViewPortCanvas + (timeStep.seconds - startOfViewPortCanvas % timeStep.seconds)
            }

        // Do-while, so at least one tick is emitted even when the first tick already lies past the
        // window's end. Adding whole strides keeps every tick on a step multiple.
        do {
            tickPosition(firstTick, timeStep, groupDuration).let { ticks.add(it to formatTime(it, groupDuration)) }
            firstTick += maxAmountOfTicks * timeStep.seconds
        } while (firstTick < endOfViewPortCanvas)

        return ticks
    }

    private fun drawActivity(canvas: Canvas?, activity: Activity, bitmap: Bitmap, style: Style, paint: Paint) {
        canvas?.drawRect(toCanvasTime(activity.start), toCanvasY(style.maxY, canvas), toCanvasTime(activity.end), toCanvasY(style.minY, canvas), paint)
        drawActivityLabel(activity, canvas, style)
        drawActivityIcon(activity, canvas, style, bitmap)
    }

    // Draws the activity's duration text only if the on-screen width of its span, clipped to the
    // group, exceeds the text width plus an 8 dp margin. A span partly outside the group counts
    // only its visible-in-group part.
    private fun drawActivityLabel(activity: Activity, canvas: Canvas?, style: Style) {
        val margins = dpToPx(8).toFloat()
        val labelWidth = labelPaint.measureText(activity.readableTime()) + margins

        // Without a model, the activity's own bounds are used as the period, which leaves the span
        // unclipped.
        intersect(activity.start to activity.end, (activitiesModel?.group?.start ?: activity.start) to (activitiesModel?.group?.end ?: activity.end)).let { labelScreenSpace ->
            if (labelWidth < toCanvasTime(labelScreenSpace.second) - toCanvasTime(labelScreenSpace.first)) {
                canvas?.drawText(activity.readableTime(), toCanvasTime(activity.middleXorDefault(activitiesModel?.group?.end ?: activity.end, activitiesModel?.group?.start ?: activity.start)), toCanvasY(style.middleY(dpToPx(7) / canvas.height.toFloat()), canvas), labelPaint)
            }
        }
    }

    // The room test measures readableTime(), while the text drawn is readableShiftAndWorkTime().
    private fun drawShiftLabel(shift: Shift, canvas: Canvas?, style: Style) {
        val margins = dpToPx(8).toFloat()
        val labelWidth = labelPaint.measureText(shift.readableTime()) + margins

        intersect(shift.start to shift.end, (activitiesModel?.group?.start ?: shift.start) to (activitiesModel?.group?.end ?: shift.end)).let { labelScreenSpace ->
            if (labelWidth < toCanvasTime(labelScreenSpace.second) - toCanvasTime(labelScreenSpace.first)) {
                canvas?.drawText(shift.readableShiftAndWorkTime(), toCanvasTime(shift.middleXorDefault(activitiesModel?.group?.end ?: shift.end, activitiesModel?.group?.start ?: shift.start)), toCanvasY(style.middleY(dpToPx(7) / canvas.height.toFloat()), canvas), labelPaint)
            }
        }
    }

    // Room is measured with labelPaint, but the text is drawn with the passed paint, so
    // compensation labels can use a lighter paint.
    private fun drawPartLabel(part: Part, canvas: Canvas?, style: Style, paint: Paint) {
        val margins = dpToPx(8).toFloat()
        val labelWidth = labelPaint.measureText(part.readableTime()) + margins

        intersect(part.start to part.end, (activitiesModel?.group?.start ?: part.start) to (activitiesModel?.group?.end ?: part.end)).let { labelScreenSpace ->
            if (labelWidth < toCanvasTime(labelScreenSpace.second) - toCanvasTime(labelScreenSpace.first)) {
                canvas?.drawText(part.readableTime(), toCanvasTime(part.middleXorDefault(activitiesModel?.group?.end ?: part.end, activitiesModel?.group?.start ?: part.start)), toCanvasY(style.middleY(dpToPx(7) / canvas.height.toFloat()), canvas), paint)
            }
        }
    }

    private fun drawPartRect(canvas: Canvas?, part: Part, style: Style, paint: Paint) = canvas?.drawRect(toCanvasTime(part.start), toCanvasY(style.maxY, canvas), toCanvasTime(part.end), toCanvasY(style.minY, canvas), paint)

    // Same room test as the labels, using the icon width plus 8 dp. The icon is centred
    // horizontally on the span's middle x.
    private fun drawActivityIcon(activity: Activity, canvas: Canvas?, style: Style, bitmap: Bitmap) {
        val margins = dpToPx(8).toFloat()
        val labelWidth = bitmap.width.toFloat() + margins

        intersect(activity.start to activity.end, (activitiesModel?.group?.start ?: activity.start) to (activitiesModel?.group?.end ?: activity.end)).let { labelScreenSpace ->
            if (toCanvasTime(labelScreenSpace.second) - toCanvasTime(labelScreenSpace.first) > labelWidth) {
                canvas?.drawBitmap(bitmap, toCanvasTime(activity.middleXorDefault(activitiesModel?.group?.end ?: activity.end, activitiesModel?.group?.start ?: activity.start)) - bitmap.width / 2, toCanvasY(style.middleY(), canvas) + bitmap.height, Paint())
            }
        }
    }

    // Clips actual to period: the later start and the earlier end. Example: (100, 500) in (200,
    // 400) gives (200, 400). Spans that do not overlap give start > end, a negative width, so the
    // label and icon tests fail and nothing is drawn.
    private fun intersect(actual: ShiftType, period: ShiftType): ShiftType {
        val (actualStart, actualEnd) = actual
        val (periodStart, periodEnd) = period
        return (if (actualStart < periodStart) periodStart else actualStart) to
            if (actualEnd > periodEnd) periodEnd else actualEnd
    }

    private fun drawActivities(canvas: Canvas?, activities: List<Activity>, styles: Styles) {
        activities.forEach {

            // Logs activities that begin before the group start; they are still drawn.
            if (it.start - (activitiesModel?.group?.start ?: 0) < 0) {
                Timber.d("I am ${it.readableState()} at time ${it.readableTime()} and I am negative.")
            }

            when (it.readableState()) {
                // Rest activities also draw their compensation parts on top, in the compensation
                // band. States other than the five listed draw nothing.
                ActivityState.REST -> {
                    drawActivity(canvas, it, restBitmap, styles.rest, restPaint)
                    it.compensation.forEach { part ->
                        drawPartRect(canvas, part, styles.compensation, compensationPaint)
                        drawPartLabel(part, canvas, styles.compensation, labelLightPaint)
                    }
                }
                ActivityState.AVAILABLE -> drawActivity(canvas, it, availableBitmap, styles.available, availablePaint)
                ActivityState.WORK -> drawActivity(canvas, it, workBitmap, styles.work, workPaint)
                ActivityState.DRIVE -> drawActivity(canvas, it, drivingBitmap, styles.drive, drivePaint)
                ActivityState.UNKNOWN -> drawActivity(canvas, it, unknownBitmap, styles.unknown, unknownPaint)
                else -> {}
            }
        }
    }

    // Turns a fraction of maxRange seconds into zero-padded "HH:MM", truncating to whole minutes.
    // Example: 0.375 × 86400 = 32400 s gives 540 min, shown as 09:00. Hours are not wrapped at 24.
    private fun formatTime(value: Float, maxRange: Int): String {
        val timeInMinutes = (value * maxRange).toInt() / 60

        val hours = timeInMinutes / 60
        val minutes = timeInMinutes % 60
        return "${
            when {
                hours > 9 -> "$hours"
                else -> "0$hours"
            }
        }:${
            when {
                minutes > 9 -> "$minutes"
                else -> "0$minutes"
            }
        }"
    }

    // Converts a time in seconds to a fraction of the group span. buildTicks only passes multiples
    // of the step, so only the first branch applies there.
    private fun tickPosition(position: Int, timeStep: TimeStep, groupDuration: Int): Float =
        if (position % timeStep.seconds == 0) {
            position.toFloat() / groupDuration
        } else (position + when {
            position % timeStep.seconds > 500 -> position.toFloat() - position.toFloat() % timeStep.seconds
            else -> position.toFloat() % timeStep.seconds
        }) / groupDuration

    // Pins the window inside 0..1. Right and bottom stay at least one ulp past left and top, so
    // width() and height() never reach zero in the divisions that use them.
    private fun clampViewPort(viewPort: RectF) {
        viewPort.left = max(0f, viewPort.left)
        viewPort.top = max(0f, viewPort.top)
        viewPort.bottom = max(Math.nextUp(viewPort.top), min(1f, viewPort.bottom))
        viewPort.right = max(Math.nextUp(viewPort.left), min(1f, viewPort.right))
    }

    // Truncates the float coordinates to Int before Rect.contains, whose right and bottom edges
    // are exclusive.
    private fun Pair<Float, Float>.isInside(rect: Rect) = rect.contains(first.toInt(), second.toInt())

    // Allowed viewport widths as a fraction of the whole span
    private fun isOutOfZoomRange(newWidth: Float) = newWidth < 0.027f || newWidth > 1.2f

    // Moves the window so its left edge is x, keeping its width. It clamps left into 0..(1 −
    // width). Example: width 0.3 and x 0.9 give left 0.7. It always posts a redraw on the next
    // animation frame.
    private fun translateViewPort(viewPort: RectF, x: Float) {
        viewPort.apply {
            val width = width()
            var newLeft = (x)
            newLeft = min(newLeft, 1f - width)
            newLeft = max(0f, newLeft)
            set(newLeft, 0f, newLeft + width, 1f)
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Recomputed on each size change, so the pixel mapping and the fling bounds follow the
        // current layout.
        contentRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (!isZoomable) return super.onTouchEvent(event)

        // Both detectors see every event, because both calls run before the result is combined.
        // The `!!` relies on setIsZoomable having set them whenever isZoomable is true.
        val zoomHandled = scaleDetector!!.onTouchEvent(event)
        val flingHandled = gestureDetector!!.onTouchEvent(event)

        // Infix `or` binds tighter than `||`, so View's own handling runs only when neither
        // detector consumed the event.
        return flingHandled or zoomHandled || super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The background fill runs even without a model, so an empty chart still clears to the
        // background colour.
        drawBackground(canvas)

        activitiesModel?.let { model ->
            styles?.let {
                drawTimeAxis(canvas)

                drawDailyRests(canvas, model.rollingDays, it.dailyRest, dailyRestPaint)
                model.rollingDays.forEach { rollingDay ->
                    drawDailyShift(canvas, rollingDay.shift, it.dailyShift, dailyShiftPaint)
                }

                model.rollingWeeks.forEach { rollingWeek ->
                    drawWeeklyRest(canvas, rollingWeek, it.weeklyRest, weeklyRestPaint)
                }

                drawActivities(canvas, model.activities, it)

                // Out-of-scope region parts get a filled band and a duration label with no room
                // test. This offset divides by the view height rather than the canvas height.
                model.regionGroup.oos.forEach { o ->
                    drawPartRect(canvas, o, it.regionOOS, oosPaint)
                    canvas?.drawText(o.readableTime(), toCanvasTime(o.middleXorDefault(activitiesModel?.group?.end ?: o.end, activitiesModel?.group?.start ?: o.start)), toCanvasY(it.regionOOS.middleY(dpToPx(7) / height.toFloat()), canvas), labelPaint)
                }

                // Crew driving spans are drawn as a diagonal line from the band's bottom at the
                // start to its top at the end.
                model.regionGroup.crewDrive.forEach { r ->
                    canvas?.drawLine(toCanvasTime(r.start), toCanvasY(it.crewDrive.minY, canvas), toCanvasTime(r.end), toCanvasY(it.crewDrive.maxY, canvas), countriesPaint)
                }

                model.regionGroup.crewCoDrive.forEach { c ->
                    canvas?.drawLine(
                        toCanvasTime(c.start), toCanvasY(it.crewCoDrive.minY, canvas), toCanvasTime(c.end), toCanvasY(it.crewCoDrive.maxY, canvas),
                        countriesPaint
                    )
                }

                // Each driver-work-period event gets a vertical line through its band. A start
                // icon is shifted left by a quarter of its width; an end icon ends a quarter
                // start-icon width past the timestamp. The country code sits 4 dp above the band
                // top.
                model.eventGroup.dwp.forEach { e ->
                    canvas?.drawLine(toCanvasTime(e.timestamp), toCanvasY(it.eventDwp.minY, canvas), toCanvasTime(e.timestamp), toCanvasY(it.eventDwp.maxY, canvas), countriesPaint)
                    e.type().apply {
                        when (this) {
                            Dwp.START -> canvas?.drawBitmap(shiftStartBitmap, toCanvasTime(e.timestamp) - shiftStartBitmap.width / 4, toCanvasY(it.eventDwp.maxY, canvas), bitmapPaint)
                            Dwp.END -> canvas?.drawBitmap(shiftEndBitmap, toCanvasTime(e.timestamp) - shiftEndBitmap.width + (shiftStartBitmap.width / 4), toCanvasY(it.eventDwp.maxY, canvas), bitmapPaint)
                            else -> null
                        }
                    }
                    canvas?.drawText(e.country(), toCanvasTime(e.timestamp), toCanvasY(it.eventDwp.maxY, canvas) - dpToPx(4), labelPaint)
                }

                // Insert icons are centred on the timestamp at the band top. Remove icons are
                // pushed down by twice the insert icon's height, so the two types do not overlap.
                model.eventGroup.card.forEach { e ->
                    canvas?.drawLine(toCanvasTime(e.timestamp), toCanvasY(it.eventCard.minY, canvas), toCanvasTime(e.timestamp), toCanvasY(it.eventCard.maxY, canvas), countriesPaint)
                    e.type().apply {
                        when (this) {
                            Card.INSERT -> canvas?.drawBitmap(cardInsertBitmap, toCanvasTime(e.timestamp) - cardInsertBitmap.width / 2, toCanvasY(it.eventCard.maxY, canvas), bitmapPaint)
                            Card.REMOVE -> canvas?.drawBitmap(cardRemoveBitmap, toCanvasTime(e.timestamp) - cardRemoveBitmap.width / 2, toCanvasY(it.eventCard.maxY, canvas) + cardInsertBitmap.height * 2, bitmapPaint)
                            else -> null
                        }
                    }
                }

                // The ferry icon is centred on both the timestamp and the band's top edge.
                model.eventGroup.ferry.forEach { e ->
                    canvas?.drawLine(toCanvasTime(e.timestamp), toCanvasY(it.eventFerry.minY, canvas), toCanvasTime(e.timestamp), toCanvasY(it.eventFerry.maxY, canvas), ferryPaint)
                    canvas?.drawBitmap(ferryBitmap, toCanvasTime(e.timestamp) - ferryBitmap.width / 2, toCanvasY(it.eventFerry.maxY, canvas) - ferryBitmap.height / 2, bitmapPaint)
                }

                // Out-of-scope events reuse the shift-start icon, with its left edge at the
                // timestamp, one icon height below the band top.
                model.eventGroup.oos.forEach { e ->
                    canvas?.drawBitmap(shiftStartBitmap, toCanvasTime(e.timestamp), toCanvasY(it.eventOos.maxY, canvas) + shiftStartBitmap.height, bitmapPaint)
                }

                model.eventGroup.system.forEach { e ->
                    canvas?.drawBitmap(systemEventBitmap, toCanvasTime(e.timestamp), toCanvasY(it.eventSystem.maxY, canvas) + systemEventBitmap.height, bitmapPaint)
                }

                // Each violation icon's left edge sits at the violation start, one icon height
                // below the band top. Severities other than the four listed draw nothing.
                model.violations.forEach { v ->
                    Timber.d("I am violation ${v.severity()} at time ${v.start} with x ${toCanvasTime(v.start)}")
                    when (v.severity()) {
                        Severity.MINOR -> canvas?.drawBitmap(minorViolationBitmap, toCanvasTime(v.start), toCanvasY(it.violation.maxY, canvas) + minorViolationBitmap.height, bitmapPaint)
                        Severity.SERIOUS -> canvas?.drawBitmap(seriousViolationBitmap, toCanvasTime(v.start), toCanvasY(it.violation.maxY, canvas) + seriousViolationBitmap.height, bitmapPaint)
                        Severity.VERY_SERIOUS -> canvas?.drawBitmap(verySeriousViolationBitmap, toCanvasTime(v.start), toCanvasY(it.violation.maxY, canvas) + verySeriousViolationBitmap.height, bitmapPaint)
                        Severity.MOST_SERIOUS -> canvas?.drawBitmap(mostSeriousViolationBitmap, toCanvasTime(v.start), toCanvasY(it.violation.maxY, canvas) + mostSeriousViolationBitmap.height, bitmapPaint)
                        else -> {}
                    }
                }
            }
        }
    }

    // Pinch zoom: narrows or widens currentViewPort around the pinch focus. The focus keeps its
    // position on screen.
    private class ZoomGestureListener(private val cyvavan: CyvavanChart) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            with(cyvavan) {
                // A scale factor above 1 (fingers spreading) narrows the window, which zooms in.
                val newWidth = currentViewPort.width() / detector.scaleFactor
                // Returning true when out of range consumes the event without changing the window,
                // so the gesture keeps going.
                if (isOutOfZoomRange(newWidth)) return true
                // Focus point in viewport coordinates
                val focusX = currentViewPort.left + currentViewPort.width() * (detector.focusX - contentRect.left) / contentRect.width()
                // Example: window 0..1, rect 0..1000 px, focus at 250 px, factor 2. focusX = 0.25,
                // ratio = 0.25, new window 0.125..0.625.
                val ratio = (focusX - currentViewPort.left) / currentViewPort.width()
                currentViewPort.set(focusX - newWidth * ratio, 0f, focusX + newWidth * (1 - ratio), 1f)
                clampViewPort(currentViewPort)
                ViewCompat.postInvalidateOnAnimation(this)
            }
            return true
        }
    }

    // Pan and fling: drags move the window directly, and flings hand off to the OverScroller,
    // which computeScroll drains.
    private class ChartGestureListener(private val cyvavan: CyvavanChart) : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            with(cyvavan) {
                // Touches outside contentRect return false, reporting the down as unhandled.
                if (!(e.x to e.y).isInside(contentRect)) return false
                // Snapshots the window and stops any running fling, so a new touch halts the
                // motion at once.
                viewPort.set(currentViewPort)
                scroller?.forceFinished(true)
                ViewCompat.postInvalidateOnAnimation(this)
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            with(cyvavan) {
                // Converts the finger's pixel distance to viewport units. Example: window 0.5 wide
                // on 1000 px, 100 px of drag gives 0.05. Positive distanceX (finger moving left)
                // shifts the window right.
                val delta = distanceX * currentViewPort.width() / contentRect.width()
                translateViewPort(currentViewPort, currentViewPort.left + delta)
            }
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            with(cyvavan) {
                // The fling runs in pixels over the full zoomed chart. Example: window 0.25 wide
                // on 1000 px gives 4000 px of content and a maximum offset of 3000. Velocity is
                // negated so the content follows the finger, and halved. The vertical range is
                // 0..0, so the fling is horizontal only.
                computeContentScale(contentSize)
                viewPort.set(currentViewPort)
                scroller?.apply {
                    forceFinished(true)
                    fling(
                        (viewPort.left * contentSize.x).toInt(), 0, -velocityX.toInt() / 2, 0,
                        0, contentSize.x - contentRect.width(),
                        0, 0
                    )
                }
                ViewCompat.postInvalidateOnAnimation(this)
            }
            return true
        }
    }

    // Tick steps in seconds, listed coarsest first; drawTimeAxis tries them in this order.
    enum class TimeStep(val seconds: Int) {
        HOUR(60 * 60),
        HALF_HOUR(30 * 60),
        FIFTEEN_MINUTES(15 * 60),
        FIVE_MINUTES(5 * 60),
        TWO_MINUTES(2 * 60),
        MINUTE(60),
    }
}
