/*
 * Draws a day-long timeline of a driver's activity on a custom View, mapping fractions of a day in
 * a normalized viewport onto pixels inside `bounds` and drawing each list from ActivityData as
 * bars, lines, labels or icons in fixed horizontal lanes. setActivityData stores the data, keeps
 * the day start that every second-based timestamp is measured from, and builds the per-state
 * paints from the metadata. onDraw then paints the axis labels and hour ticks, followed by every
 * data layer clipped to `bounds`. Touch handling and computeScroll run only after
 * setIsZoomable(true), which creates the detectors, the OverScroller and the ScrollAnimator that
 * move the viewport. TickCalculator picks a label interval that fits the width and fills a
 * reusable TickBuffer.
 */
package com.cyvavan.app.views.graph

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.OverScroller

import androidx.appcompat.widget.i_2
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat

import com.tachocloud.app.R
import com.cyvavan.app.models.activity.ActivityData
import com.cyvavan.app.models.activity.ActivityMetaData
import com.cyvavan.app.models.activity.DriverStates

/**
 * The five state paints are set only in applyBarStyles, which setActivityData calls right after
 * storing activityData. The draw methods return early while activityData is null, so their
 * non-null assertions on those paints only run once data and paints both exist.
 */
class ScrollableGraph(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object {
        private const val ZOOM_STEP = 0.25f
        /**
         * Limits on viewport width as a fraction of a day. A zoom frame whose new width is below
         * 0.027 (about 39 minutes) or above 1.2 is dropped in computeScroll.
         */
        private const val MIN_ZOOM_WIDTH = 0.027f
        private const val MAX_ZOOM_WIDTH = 1.2f
        /**
         * Sample text that is measured, never shown. It sets labelWidth for the axis and the
         * minimum bar width that still gets a duration label.
         */
        private const val PLACEHOLDER_TIME = "00:00"

        /**
         * Compared against DriverStates.state in drawDriverStates. A state string matching none of
         * these draws nothing.
         */
        private const val STATE_UNKNOWN = "UNKNOWN"
        private const val STATE_AVAILABLE = "AVAILABLE"
        private const val STATE_WORK = "WORK"
        private const val STATE_DRIVING = "DRIVING"
        private const val STATE_REST = "REST"
        private const val STATE_FERRY_REST = "FERRYREST"

        /**
         * Matched against the first component of each violation. Any other value falls through to
         * the very-serious icon.
         */
        private const val SEVERITY_VERY_SERIOUS = "very-serious"
        private const val SEVERITY_SERIOUS = "serious"
        private const val SEVERITY_MINOR = "minor"

        /**
         * Second counts used for grid spacing, tick intervals and converting timestamps to day
         * fractions.
         */
        private const val SECONDS_PER_HOUR = 3600
        private const val SECONDS_HALF_HOUR = SECONDS_PER_HOUR / 2
        private const val SECONDS_PER_DAY = 24 * 3600
        private const val SECONDS_QUARTER_HOUR = SECONDS_HALF_HOUR / 2
        private const val SECONDS_FIVE_MINUTES = 300
        private const val SECONDS_TWO_MINUTES = 120
        private const val SECONDS_ONE_MINUTE = 60

        private const val MINUTES_PER_DAY = 24 * 60
        /**
         * Viewport x runs from 0 to 1 as a fraction of the day starting at startTime. Its y span
         * stays 0 to 1 in every set call here.
         */
        private const val VIEWPORT_RIGHT = 1f
        private const val VIEWPORT_LEFT = 0f
        private const val VIEWPORT_BOTTOM = 0f
        private const val VIEWPORT_TOP = 1f

        /**
         * Lane positions as fractions of canvas height measured up from the bottom: laneTopY maps
         * v to (1 - v) * height. On a 400 px canvas, DRIVING_LANE_Y 0.23 lands at 308 px, so
         * larger values sit higher on screen.
         */
        private const val MAJOR_TICK_LENGTH = 0.02f
        private const val MINOR_TICK_LENGTH = 0.01f
        private const val REST_LANE_TOP = 0.1f
        private const val DRIVING_LANE_Y = 0.23f
        private const val UNKNOWN_LANE_Y = 0.29f
        private const val REST_LANE_Y = 0.41f
        private const val AVAILABLE_LANE_Y = 0.52f
        private const val WORK_LANE_Y = 0.64f
        private const val EVENT_LANE_Y = 0.82f
        private const val SHIFT_LANE_Y = 0.91f
        private const val OUT_OF_SCOPE_LANE_Y = 1f
        private const val ICON_LANE_Y = 0.98f
        private const val SECOND_DRIVING_LANE_Y = 0.255f
        private const val COUNTRY_LANE_Y = 0.89f

        /**
         * Keeps no fields of its own; each view passes its own tickBuffer, so sharing one instance
         * through the companion does not mix results between views.
         */
        private val TICK_CALCULATOR = TickCalculator()
    }

    /**
     * Absolute value of the axis font's top metric. Used to reserve room below `bounds` and to
     * place axis labels under it.
     */
    private var labelHeight: Int = 0
    private var scaleDetector: ScaleGestureDetector? = null
    private var panDetector: GestureDetectorCompat? = null
    private var scroller: OverScroller? = null
    private var scrollAnimator: ScrollAnimator? = null
    /**
     * Gates onTouchEvent and computeScroll. The detectors, scroller and scrollAnimator are created
     * only when this is set true, and the code that asserts them non-null checks this flag first.
     */
    private var zoomEnabled = false

    private var activityData: ActivityData? = null
    private var activityMetaData: ActivityMetaData? = null
    /**
     * Day start taken from the data's meta. It is subtracted from every timestamp before dividing
     * by SECONDS_PER_DAY.
     */
    private var startTime: Long = 0
    private var restBackgroundPaint: Paint? = null
    private var restPaint: Paint? = null
    private var unknownPaint: Paint? = null
    private var drivingPaint: Paint? = null
    private var workPaint: Paint? = null
    private var availablePaint: Paint? = null
    private var shiftPaint: Paint? = null
    private var outOfScopePaint: Paint? = null
    private var labelPaint: Paint? = null
    private var drivingLinePaint: Paint? = null
    private var eventLinePaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var axisLabelPaint: Paint? = null
    private var bitmapPaint: Paint? = null
    private var gridPaint: Paint? = null

    /**
     * Pixel width of the placeholder time in the axis paint. drawAxis divides the plot width by it
     * to cap the tick count.
     */
    private var labelWidth: Int = 0

    /**
     * Visible part of the day in day fractions; drawing, fling and zoom all read and write this
     * rectangle.
     */
    private val viewport = RectF(VIEWPORT_LEFT, VIEWPORT_BOTTOM, VIEWPORT_RIGHT, VIEWPORT_TOP)
    /**
     * Pixel rectangle for the plot area. It is filled in onSizeChanged and stays empty before the
     * first layout.
     */
    private val bounds = Rect()
    /**
     * Zoom focus in viewport coordinates. computeScroll keeps this x at the same relative position
     * while the zoom animates.
     */
    private val touchPoint = PointF()
    /**
     * Viewport copy taken when a gesture starts. Zoom frames derive their width from it rather
     * than from the live viewport, so scales do not compound.
     */
    private val viewportSnapshot = RectF()

    /**
     * Pixel x of each tick label. The array only grows, so onDraw normally reuses it without
     * allocating.
     */
    private var tickPositions = FloatArray(0)
    private val tickBuffer = TickBuffer()
    /**
     * Output holder for computeScrollRange, shared by fling and computeScroll.
     */
    private val scrollRange = Point()
    private val zoomListener = ZoomListener(this)
    private val panListener = PanListener(this)

    /**
     * Only paints that need no metadata are built here. The state paints wait for setActivityData.
     */
    init {
        initPaints()
    }

    /**
     * Draws hour ticks, then half-hour ticks, along the bottom of the canvas for the visible
     * range; the x positions come from secondsToPixelX, so they count seconds from the day start.
     */
    private fun drawGrid(canvas: Canvas) {
        val range = (viewport.right - viewport.left).toDouble() * SECONDS_PER_DAY
        val leftSeconds = viewport.left.toDouble() * SECONDS_PER_DAY

        // Rounds the left edge up to an hour boundary. For example, viewport.left 0.1 gives 8640
        // s, remainder 1440, so i becomes 10800. Because i advances before each draw, the first
        // line lands at 14400.
        var i = if (leftSeconds % SECONDS_PER_HOUR == 0.0) leftSeconds
                else SECONDS_PER_HOUR - leftSeconds % SECONDS_PER_HOUR + leftSeconds
        // Local loop limit, the rounded start plus the visible span. Inside this method it hides
        // the startTime field.
        var startTime = range + i

        while (i < startTime) {
            i += SECONDS_PER_HOUR
            gridPaint?.apply {
                canvas.drawLine(
                    secondsToPixelX(i.toFloat()),
                    laneTopY(canvas, 0f),
                    secondsToPixelX(i.toFloat()),
                    laneTopY(canvas, MAJOR_TICK_LENGTH),
                    this
                )
            }
        }

        // Second pass with half-hour spacing and a shorter tick; on whole hours it draws over the
        // hour ticks.
        i = leftSeconds
        if (i % SECONDS_HALF_HOUR != 0.0) {
            i += SECONDS_HALF_HOUR - i % SECONDS_HALF_HOUR
        }
        startTime = range + i

        while (i < startTime) {
            i += SECONDS_HALF_HOUR
            gridPaint?.apply {
                canvas.drawLine(
                    secondsToPixelX(i.toFloat()),
                    laneTopY(canvas, 0f),
                    secondsToPixelX(i.toFloat()),
                    laneTopY(canvas, MINOR_TICK_LENGTH),
                    this
                )
            }
        }
    }

    /**
     * Each insertion's first component is its time and its second a direction string. A line runs
     * from the driving lane up to the event lane, topped by an icon.
     */
    private fun drawCardInsertions(canvas: Canvas) {
        activityData?.cardInsertions?.forEach { insertion ->
            canvas.drawLine(
                startToPixelX(insertion.component1()),
                laneTopY(canvas, DRIVING_LANE_Y),
                startToPixelX(insertion.component1()),
                laneTopY(canvas, EVENT_LANE_Y),
                eventLinePaint!!
            )
            // An exact match on "IN" picks the insert icon; every other value, including an empty
            // string, gets the extract icon.
            if(insertion.component2().contentEquals("IN")) {
                canvas.drawBitmap(
                    drawableToBitmap(context, R.drawable.ic_card_insert),
                    startToPixelX(insertion.component1()) - resources.getDimension(R.dimen.left_margin),
                    laneTopY(canvas, EVENT_LANE_Y),
                    bitmapPaint
                )
            } else {
                canvas.drawBitmap(
                    drawableToBitmap(context, R.drawable.ic_card_extract),
                    startToPixelX(insertion.component1()) - resources.getDimension(R.dimen.left_margin),
                    laneTopY(canvas, EVENT_LANE_Y),
                    bitmapPaint
                )
            }
        }
    }

    /**
     * Marks each country record with a line up to the country lane and a start or end icon. Each
     * icon is shifted left by its own dimension.
     */
    private fun drawCountries(canvas: Canvas) {
        activityData?.countries?.forEach { country ->
            canvas.drawLine(
                startToPixelX(country.time),
                laneTopY(canvas, DRIVING_LANE_Y),
                startToPixelX(country.time),
                laneTopY(canvas, COUNTRY_LANE_Y),
                eventLinePaint!!
            )
            // Only the exact action "START" gets the start icon; anything else is drawn as an end.
            if(country.action.contentEquals("START")) {
                canvas.drawBitmap(
                    drawableToBitmap(context, R.drawable.ic_shift_start),
                    startToPixelX(country.time) - resources.getDimension(R.dimen.shift_start),
                    laneTopY(canvas, COUNTRY_LANE_Y),
                    bitmapPaint
                )
            } else {
                canvas.drawBitmap(
                    drawableToBitmap(context, R.drawable.ic_shift_end),
                    startToPixelX(country.time) - resources.getDimension(R.dimen.shift_end),
                    laneTopY(canvas, COUNTRY_LANE_Y),
                    bitmapPaint
                )
            }
        }
    }

    /**
     * Horizontal lines over each crew driving span. Slot 1 draws one line on the driving lane; any
     * other slot adds a second line slightly higher, at SECOND_DRIVING_LANE_Y.
     */
    private fun drawCrewDriving(canvas: Canvas) {
        activityData?.crewDriving?.forEach { crew ->
            if(crew.slot == 1) {
                canvas.drawLine(
                    startToPixelX(crew.start),
                    laneTopY(canvas, DRIVING_LANE_Y),
                    endToPixelX(crew.end),
                    laneTopY(canvas, DRIVING_LANE_Y),
                    drivingLinePaint!!
                )
            } else {
                canvas.drawLine(
                    startToPixelX(crew.start),
                    laneTopY(canvas, DRIVING_LANE_Y),
                    endToPixelX(crew.end),
                    laneTopY(canvas, DRIVING_LANE_Y),
                    drivingLinePaint!!
                )
                canvas.drawLine(
                    startToPixelX(crew.start),
                    laneTopY(canvas, SECOND_DRIVING_LANE_Y),
                    endToPixelX(crew.end),
                    laneTopY(canvas, SECOND_DRIVING_LANE_Y),
                    drivingLinePaint!!
                )
            }
        }
    }

    /**
     * Components 1 to 3 of each rest period are start, end and label text, and component 5 is a
     * ferry flag. The rectangle spans from the driving lane down to REST_LANE_TOP, so it sits
     * under the state bars.
     */
    private fun drawRestPeriods(canvas: Canvas) {
        activityData?.restPeriods?.forEach { rest ->
            canvas.drawRect(
                startToPixelX(rest.component1()),
                laneTopY(canvas, DRIVING_LANE_Y),
                endToPixelX(rest.component2()),
                laneBottomY(canvas, REST_LANE_TOP),
                restBackgroundPaint!!
            )
            // Passing 0 as resId makes drawDurationLabel draw text only. The label is centred
            // between the driving lane and 0.07 below it.
            drawDurationLabel(
                rest.component3(),
                0,
                endToPixelX(rest.component2()),
                startToPixelX(rest.component1()),
                midpointX(rest.component1(), rest.component2()),
                centerTextY(canvas, labelPaint!!, DRIVING_LANE_Y, (DRIVING_LANE_Y - 0.07f)),
                canvas
            )
            // For flagged periods, a ship icon goes at the period's midpoint and then every ferry
            // in activityData is drawn. onDraw also draws all ferries on its own.
            if(rest.component5()) {
                canvas.drawBitmap(
                    drawableToBitmap(context, R.drawable.ic_ship),
                    midpointX(rest.component1(), rest.component2()) - resources.getDimension(R.dimen.left_margin),
                    centerTextY(canvas, labelPaint!!, REST_LANE_Y, REST_LANE_Y) - resources.getDimension(R.dimen.graph_triangle_width),
                    bitmapPaint
                )
                drawFerries(canvas)
            }
        }
    }

    /**
     * Shift bars fill the band between EVENT_LANE_Y and SHIFT_LANE_Y, with the shift's label
     * centred in it.
     */
    private fun drawDriverShifts(canvas: Canvas) {
        activityData?.driverShifts?.forEach { shift ->
            canvas.drawRect(
                startToPixelX(shift.component1()),
                laneTopY(canvas, SHIFT_LANE_Y),
                endToPixelX(shift.component2()),
                laneBottomY(canvas, EVENT_LANE_Y),
                shiftPaint!!
            )
            drawDurationLabel(
                shift.component3(),
                0,
                endToPixelX(shift.component2()),
                startToPixelX(shift.component1()),
                midpointX(shift.component1(), shift.component2()),
                centerTextY(canvas, labelPaint!!, SHIFT_LANE_Y, EVENT_LANE_Y),
                canvas
            )
        }
    }

    /**
     * Every state bar shares DRIVING_LANE_Y as its lower edge and differs only in its upper lane:
     * driving reaches EVENT_LANE_Y, then work, available, rest and unknown in falling height.
     */
    private fun drawDriverStates(canvas: Canvas) {
        activityData?.driverStates?.forEach { state ->
            if (state.state == STATE_REST) {
                drawDriverState(state, R.drawable.ic_rest, REST_LANE_Y, DRIVING_LANE_Y, restPaint!!, canvas)
            } else if (state.state == STATE_DRIVING) {
                drawDriverState(state, R.drawable.ic_driving, EVENT_LANE_Y, DRIVING_LANE_Y, drivingPaint!!, canvas)
            } else if (state.state == STATE_WORK) {
                drawDriverState(state, R.drawable.ic_work, WORK_LANE_Y, DRIVING_LANE_Y, workPaint!!, canvas)
            } else if (state.state == STATE_AVAILABLE) {
                drawDriverState(state, R.drawable.ic_available, AVAILABLE_LANE_Y, DRIVING_LANE_Y, availablePaint!!, canvas)
            } else if (state.state == STATE_UNKNOWN) {
                drawDriverState(state, R.drawable.ic_unknown, UNKNOWN_LANE_Y, DRIVING_LANE_Y, unknownPaint!!, canvas)
            } else if (state.state == STATE_FERRY_REST) {
                drawDriverState(state, R.drawable.ic_rest, REST_LANE_Y, DRIVING_LANE_Y, restPaint!!, canvas)
                canvas.drawBitmap(
                    drawableToBitmap(context, R.drawable.ic_ship),
                    midpointX(state.start, state.end) - resources.getDimension(R.dimen.left_margin),
                    centerTextY(canvas, labelPaint!!, REST_LANE_Y, REST_LANE_Y) - resources.getDimension(R.dimen.graph_triangle_width),
                    bitmapPaint
                )
            }
        }
    }

    /**
     * Draws the label only when the bar is wider than the placeholder time plus one vertical
     * margin. For example, with a 40 px placeholder and an 8 px margin, a bar must exceed 48 px.
     * Narrower bars stay unlabelled.
     */
    private fun drawDurationLabel(durationTxt: String, resId: Int, right: Float, left: Float, centerX: Float, centerY: Float, canvas: Canvas) {
        if (labelPaint!!.measureText(PLACEHOLDER_TIME) +
            resources.getDimension(R.dimen.graph_vertical_margin) < (right - left)) {
            // With an icon, the text is lifted by the vertical margin and the icon drawn near the
            // centre point; without one, the text sits at the centre.
            if (resId != 0) {
                canvas.drawText(
                    durationTxt,
                    centerX,
                    centerY - resources.getDimension(R.dimen.graph_vertical_margin),
                    labelPaint!!
                )
                canvas.drawBitmap(
                    drawableToBitmap(context, resId),
                    centerX - resources.getDimension(R.dimen.graph_vertical_margin),
                    centerY - resources.getDimension(R.dimen.graph_horizontal_margin),
                    bitmapPaint
                )
            } else {
                // labelPaint is centre-aligned, so centerX is the middle of the text, not its left
                // edge.
                canvas.drawText(durationTxt, centerX, centerY, labelPaint!!)
            }
        }
    }

    /**
     * One icon per event, its left edge at the event's start time, in the icon lane near the top
     * of the canvas.
     */
    private fun drawEvents(canvas: Canvas) {
        activityData?.events?.forEach { event ->
            canvas.drawBitmap(
                drawableToBitmap(
                    context,
                    R.drawable.ic_infringement_2
                ),
                startToPixelX(event.component1()),
                laneTopY(canvas, ICON_LANE_Y),
                bitmapPaint
            )
        }
    }

    /**
     * Same placement as drawEvents with a different icon, so an event and a fault at the same
     * second overlap.
     */
    private fun drawFaults(canvas: Canvas) {
        activityData?.faults?.forEach { fault ->
            canvas.drawBitmap(
                drawableToBitmap(
                    context,
                    R.drawable.ic_infringement_3
                ),
                startToPixelX(fault.component1()),
                laneTopY(canvas, ICON_LANE_Y),
                bitmapPaint
            )
        }
    }

    /**
     * Each ferry gets a line from the driving lane up to the country lane and a water icon beside
     * its start.
     */
    private fun drawFerries(canvas: Canvas) {
        activityData?.ferries?.forEach { ferry ->
            canvas.drawLine(
                startToPixelX(ferry.component1()),
                laneTopY(canvas, DRIVING_LANE_Y),
                startToPixelX(ferry.component1()),
                laneTopY(canvas, COUNTRY_LANE_Y),
                eventLinePaint!!
            )
            canvas.drawBitmap(
                drawableToBitmap(context, R.drawable.ic_water),
                startToPixelX(ferry.component1()) - resources.getDimension(R.dimen.shift_start),
                laneTopY(canvas, COUNTRY_LANE_Y),
                bitmapPaint
            )
        }
    }

    /**
     * Out-of-scope spans fill from SHIFT_LANE_Y to the very top of the canvas (lane value 1 maps
     * to y 0) and carry a centred label.
     */
    private fun drawOutOfScopes(canvas: Canvas) {
        activityData?.outOfScopes?.forEach { outOfScope ->
            canvas.drawRect(
                startToPixelX(outOfScope.component1()),
                laneTopY(canvas, OUT_OF_SCOPE_LANE_Y),
                endToPixelX(outOfScope.component2()),
                laneBottomY(canvas, SHIFT_LANE_Y),
                outOfScopePaint!!
            )
            drawDurationLabel(
                outOfScope.component3(),
                0,
                endToPixelX(outOfScope.component2()),
                startToPixelX(outOfScope.component1()),
                midpointX(outOfScope.component1(), outOfScope.component2()),
                centerTextY(canvas, labelPaint!!, OUT_OF_SCOPE_LANE_Y, SHIFT_LANE_Y),
                canvas
            )
        }
    }

    /**
     * Shared by every state branch: a filled bar from start to end between two lanes, then its
     * duration label with the state icon.
     */
    private fun drawDriverState(driverState: DriverStates, resId: Int, top: Float, bottom: Float, paint: Paint, canvas: Canvas) {
        canvas.drawRect(
            startToPixelX(driverState.start),
            laneTopY(canvas, top),
            endToPixelX(driverState.end),
            laneBottomY(canvas, bottom),
            paint
        )
        drawDurationLabel(
            driverState.durationTxt,
            resId,
            endToPixelX(driverState.end),
            startToPixelX(driverState.start),
            midpointX(driverState.start, driverState.end),
            centerTextY(canvas, labelPaint!!, top, bottom),
            canvas
        )
    }

    /**
     * The first component of each violation is its severity and the second its time; the severity
     * only chooses the icon.
     */
    private fun drawViolations(canvas: Canvas) {
        activityData?.violations?.forEach { severity ->
            canvas.drawBitmap(
                drawableToBitmap(
                    context,
                    when {
                        severity.component1() == SEVERITY_MINOR -> R.drawable.ic_violation_1
                        severity.component1() == SEVERITY_SERIOUS -> R.drawable.ic_violation_2
                        severity.component1() == SEVERITY_VERY_SERIOUS -> R.drawable.ic_violation_3
                        else -> R.drawable.ic_violation_3
                    }
                ),
                startToPixelX(severity.component2()),
                laneTopY(canvas, ICON_LANE_Y),
                bitmapPaint
            )
        }
    }

    /**
     * Converts the viewport's left edge into the scroller's pixel space and starts a fling there.
     * For example, a 1000 px plot at viewport width 0.25 gives a 4000 px range, so left 0.5 starts
     * at x 2000 with a maximum of 3000.
     */
    private fun fling(velocityX: Int, velocityY: Int) {
        computeScrollRange(scrollRange)
        viewportSnapshot.set(viewport)

        val x = (scrollRange.x * (viewportSnapshot.left - VIEWPORT_LEFT) /
                (VIEWPORT_RIGHT - VIEWPORT_LEFT)).toInt()
        val y = (scrollRange.y * (VIEWPORT_TOP - viewportSnapshot.bottom) /
                (VIEWPORT_TOP - VIEWPORT_BOTTOM)).toInt()

        // Stops any running fling first, so the new one starts from the snapshot position.
        scroller?.forceFinished(true)
        scroller?.fling(
            x, y,
            velocityX, velocityY,
            0, scrollRange.x - bounds.width(),
            0, scrollRange.y - bounds.height(),
            bounds.width() / 2, bounds.height() / 2
        )
        // Schedules a frame, and with it computeScroll, which reads the scroller's progress back
        // into the viewport.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Same formula as laneTopY: a lane value of 0.1 on a 400 px canvas gives 360 px.
     */
    private fun laneBottomY(canvas: Canvas, max: Float): Float {
        return (viewport.height() - max) * canvas.height
    }

    /**
     * Pixel x halfway between the start and end positions. Labels and ship icons are centred here.
     */
    private fun midpointX(start: Long, end: Long): Float {
        return (endToPixelX(end) - startToPixelX(start)) / 2 + startToPixelX(start)
    }

    /**
     * Midpoint of two lane y positions, shifted by half of (descent + ascent). Since ascent is
     * negative, this lowers the baseline so the text's visual centre sits on the midpoint.
     */
    private fun centerTextY(canvas: Canvas, paint: Paint, max: Float, min: Float): Float {
        return (laneTopY(canvas, max) - laneBottomY(canvas, min)) / 2 + laneBottomY(canvas, min) - (paint.descent() + paint.ascent()) / 2
    }

    /**
     * Linear map from day fraction to pixel. For example, viewport 0.25 to 0.5 on a 1000 px plot
     * starting at x 0 puts 0.375 at 500 px.
     */
    private fun toPixelX(x: Float): Float {
        return bounds.left + bounds.width() * (x - viewport.left) / viewport.width()
    }

    /**
     * Six hours after startTime is 21600 s, or 0.25 of a day, which toPixelX then places.
     */
    private fun startToPixelX(start: Long): Float {
        return toPixelX((start - startTime).toFloat().div(SECONDS_PER_DAY))
    }

    /**
     * Takes seconds already measured from the day start, so startTime is not subtracted; the grid
     * uses this.
     */
    private fun secondsToPixelX(start: Float): Float {
        return toPixelX((start).toFloat().div(SECONDS_PER_DAY))
    }

    /**
     * Same conversion as startToPixelX; kept separate for the end edges of spans.
     */
    private fun endToPixelX(end: Long): Float {
        return toPixelX((end - startTime).toFloat().div(SECONDS_PER_DAY))
    }

    private fun laneTopY(canvas: Canvas, max: Float): Float {
        return (viewport.height() - max) * canvas.height
    }

    /**
     * Returns false and leaves dest unchanged for points outside bounds. y is flipped, so the
     * plot's bottom pixel maps to viewport.top.
     */
    private fun screenToViewport(x: Float, y: Float, dest: PointF): Boolean {
        if (bounds.contains(x.toInt(), y.toInt())) {
            dest.set(
                viewport.left + viewport.width() * (x - bounds.left) / bounds.width(),
                viewport.top + viewport.height() * (y - bounds.bottom) / -bounds.height()
            )
            return true
        }
        return false
    }

    /**
     * State paints are absent here because their colours come from metadata in applyBarStyles.
     */
    private fun initPaints() {
        initRestBackgroundPaint()
        initShiftPaint()
        initOutOfScopePaint()
        initLabelPaint()
        initDrivingLinePaint()
        initEventLinePaint()
        initBackgroundPaint()
        initAxisLabelPaint()
        initGridPaint()
        bitmapPaint = Paint()
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    private fun initAvailablePaint(color: String) {
        availablePaint = Paint()
        availablePaint!!.style = Paint.Style.FILL
        availablePaint!!.color = Color.parseColor(color)
    }

    private fun initGridPaint() {
        gridPaint = Paint()
        gridPaint!!.strokeWidth = resources.getDimension(R.dimen.graph_data_thickness)
        gridPaint!!.color = ContextCompat.getColor(context, android.R.color.black)
    }

    private fun initBackgroundPaint() {
        backgroundPaint = Paint()
        backgroundPaint!!.color = ContextCompat.getColor(context, R.color.graph_bg)
    }

    private fun initEventLinePaint() {
        eventLinePaint = Paint()
        eventLinePaint!!.strokeWidth =
            resources.getDimension(R.dimen.graph_lines_stroke_width)
        eventLinePaint!!.color = ContextCompat.getColor(context, android.R.color.black)
    }

    private fun initDrivingLinePaint() {
        drivingLinePaint = Paint()
        drivingLinePaint!!.strokeWidth =
            resources.getDimension(R.dimen.graph_lines_stroke_width)
        drivingLinePaint!!.color = ContextCompat.getColor(context, android.R.color.black)
    }

    /**
     * Fixed colour for the band behind rest periods, independent of metadata.
     */
    private fun initRestBackgroundPaint() {
        restBackgroundPaint = Paint()
        restBackgroundPaint!!.style = Paint.Style.FILL
        restBackgroundPaint!!.color = Color.parseColor("#8bc7ff")
    }

    private fun initDrivingPaint(color: String) {
        drivingPaint = Paint()
        drivingPaint!!.style = Paint.Style.FILL
        drivingPaint!!.color = Color.parseColor(color)
    }

    private fun initOutOfScopePaint() {
        outOfScopePaint = Paint()
        outOfScopePaint!!.style = Paint.Style.FILL
        outOfScopePaint!!.color = Color.parseColor("#dddddd")
    }

    /**
     * Rebuilds the five state paints from the metadata's bar styles on every setActivityData call.
     * It does nothing if no metadata is stored. A bad colour string throws after the data fields
     * are already replaced.
     */
    private fun applyBarStyles() {
        val metaData = activityMetaData ?: return

            initRestPaint(metaData.barStyles.REST.color)
            initAvailablePaint(metaData.barStyles.AVAILABLE.color)
            initWorkPaint(metaData.barStyles.WORK.color)
            initDrivingPaint(metaData.barStyles.DRIVING.color)
            initUnknownPaint(metaData.barStyles.UNKNOWN.color)

    }

    private fun initRestPaint(color: String) {
        restPaint = Paint()
        restPaint!!.style = Paint.Style.FILL
        restPaint!!.color = Color.parseColor(color)
    }

    private fun initShiftPaint() {
        shiftPaint = Paint()
        shiftPaint!!.style = Paint.Style.FILL
        shiftPaint!!.color = Color.parseColor("#bce29e")
    }

    /**
     * Centre alignment pairs with the midpoint x passed to every duration label.
     */
    private fun initLabelPaint() {
        labelPaint = Paint()
        labelPaint!!.color = ContextCompat.getColor(context, android.R.color.black)
        labelPaint!!.textSize =
            resources.getDimension(R.dimen.graph_label_textsize)
        labelPaint!!.textAlign = Paint.Align.CENTER
        labelPaint!!.isAntiAlias = true
    }

    private fun initUnknownPaint(color: String) {
        unknownPaint = Paint()
        unknownPaint!!.style = Paint.Style.FILL
        unknownPaint!!.color = Color.parseColor(color)
    }

    private fun initWorkPaint(color: String) {
        workPaint = Paint()
        workPaint!!.style = Paint.Style.FILL
        workPaint!!.color = Color.parseColor(color)
    }

    /**
     * Font metrics read here fix labelHeight and labelWidth once, at construction. Changing the
     * text size later would not update them.
     */
    private fun initAxisLabelPaint() {
        this.axisLabelPaint = Paint()
        this.axisLabelPaint!!.color = ContextCompat.getColor(context, R.color.graph_label)
        this.axisLabelPaint!!.isAntiAlias = true
        this.axisLabelPaint!!.textSize =
            this.resources.getDimension(R.dimen.graph_label_textsize)
        this.axisLabelPaint!!.style = Paint.Style.STROKE

        // fontMetrics.top is negative, measured above the baseline. Drawing at bounds.bottom +
        // labelHeight therefore puts the label's top near the plot's bottom edge.
        labelHeight = Math.abs(this.axisLabelPaint!!.fontMetrics.top).toInt()
        labelWidth = this.axisLabelPaint!!.measureText(PLACEHOLDER_TIME).toInt()
        resources.getDimensionPixelSize(R.dimen.graph_label_separation)
    }

    /**
     * Width is in day fractions; both limits are exclusive, so exactly 0.027 or 1.2 is allowed.
     */
    private fun isZoomOutOfBounds(newWidth: Float): Boolean {
        return newWidth < MIN_ZOOM_WIDTH || newWidth > MAX_ZOOM_WIDTH
    }

    /**
     * Moves the viewport keeping its width, clamped so it stays inside 0..1. With width 0.25, a
     * requested x of 0.9 becomes 0.75. The y span is reset to the full range.
     */
    private fun setViewportBottomLeft(x: Float) {
        val currentWidth = viewport.width()
        val adjustedX = Math.max(
            VIEWPORT_LEFT,
            Math.min(x, VIEWPORT_RIGHT - currentWidth)
        )

        viewport.set(adjustedX, VIEWPORT_BOTTOM, adjustedX + currentWidth, VIEWPORT_TOP)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Pixel size the whole day would have at the current zoom. A 1000 px plot with viewport width
     * 0.25 yields 4000.
     */
    private fun computeScrollRange(out: Point) {
        val scrollWidth = (bounds.width() * (VIEWPORT_RIGHT - VIEWPORT_LEFT) / viewport.width()).toInt()
        val scrollHeight = (bounds.height() * (VIEWPORT_TOP - VIEWPORT_BOTTOM) / viewport.height()).toInt()
        out.set(scrollWidth, scrollHeight)
    }

    /**
     * Keeps left at 0 or more and right at 1 or less. right is at least nextUp(left) so width
     * stays positive and the divisions in toPixelX never hit zero. top and bottom follow the same
     * pattern within 0 and 1.
     */
    private fun clampViewport() {
        viewport.left = Math.max(VIEWPORT_LEFT, viewport.left)
        viewport.top = Math.max(VIEWPORT_BOTTOM, viewport.top)
        viewport.bottom = Math.max(
            Math.nextUp(viewport.top),
            Math.min(VIEWPORT_TOP, viewport.bottom)
        )
        viewport.right = Math.max(
            Math.nextUp(viewport.left),
            Math.min(VIEWPORT_RIGHT, viewport.right)
        )
    }

    /**
     * Fills the whole canvas with the background colour, so it must run first in onDraw. It then
     * lays out time labels under the plot.
     */
    private fun drawAxis(canvas: Canvas) {
        canvas.drawColor(backgroundPaint!!.color)

        // The tick cap is plot width over label width over 2, using integer division. For example,
        // 1000 / 40 / 2 = 12, which keeps a label's width of space between labels.
        TICK_CALCULATOR.selectInterval(
            viewport.left,
            viewport.right,
            bounds.width() / labelWidth / 2,
            tickBuffer
        )


        // Grows only when more ticks are needed; entries past tickBuffer.count are stale and never
        // read.
        if (tickPositions.size < tickBuffer.count) {
            tickPositions = FloatArray(tickBuffer.count)
        }

        for (i in 0 until tickBuffer.count) {
            tickPositions[i] = toPixelX(tickBuffer.values[i])
        }

        axisLabelPaint!!.textAlign = Paint.Align.CENTER

        for (i in 0 until tickBuffer.count) {
            val label = tickBuffer.labels[i]
            // Null labels are skipped, though fillTicks writes a label for every counted tick.
            if (label != null) {
                canvas.drawText(
                    label,
                    tickPositions[i],
                    (bounds.bottom + labelHeight).toFloat(),
                    axisLabelPaint!!
                )
            }
        }
    }

    /**
     * Creates a new ARGB_8888 bitmap at the drawable's intrinsic size and renders the drawable
     * into it. The draw methods call this for every icon on every frame. A drawable with no
     * intrinsic size reports -1, which createBitmap rejects with an exception.
     */
    fun drawableToBitmap(context: Context, drawableId: Int): Bitmap {
        val drawable: Drawable = i_2.b().c(context, drawableId)
        var ab: Drawable?

        if (Build.VERSION.SDK_INT < 21) {
            ab = DrawableCompat.wrap(drawable).mutate()
        } else {
            ab = drawable
        }

        val bitmap = Bitmap.createBitmap(
            ab!!.intrinsicWidth,
            ab.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        ab.setBounds(0, 0, canvas.width, canvas.height)
        ab.draw(canvas)

        return bitmap
    }

    /**
     * The framework calls this while drawing. It advances a running fling and a running zoom
     * animation into the viewport, and does nothing while zoom is disabled.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (!zoomEnabled) return

        var needsInvalidate = false

        // True while the fling is still moving. currX is then a pixel offset within the scroll
        // range computed for the current zoom.
        if (scroller!!.computeScrollOffset()) {
            computeScrollRange(scrollRange)
            val currX = scroller!!.currX


            val scrollableX = viewport.left > VIEWPORT_LEFT || viewport.right < VIEWPORT_RIGHT
            val scrollableY = viewport.top > VIEWPORT_BOTTOM || viewport.bottom < VIEWPORT_TOP

            // Set only when the scroller has run past an edge of a scrollable axis;
            // setViewportBottomLeft below posts its own redraw anyway.
            needsInvalidate = needsInvalidate || (scrollableX && currX < 0)
                    || (scrollableX && currX > scrollRange.x - bounds.width())

            needsInvalidate = needsInvalidate || (scrollableY && (scroller!!.currY) < 0)
                    || (scrollableY && (scroller!!.currY) > scrollRange.y - bounds.height())

            // Converts the pixel offset back to a day fraction. For example, currX 2000 of a 4000
            // px range gives left 0.5, which is then clamped.
            setViewportBottomLeft(VIEWPORT_LEFT + (VIEWPORT_RIGHT - VIEWPORT_LEFT) * currX / scrollRange.x)
        }

        if (scrollAnimator!!.isRunning()) {
            // currentScale shrinks the snapshot width: a snapshot width of 0.4 and scale 0.5 give
            // 0.2. A negative scale widens it.
            val newWidth = viewportSnapshot.width() * (1 - scrollAnimator!!.currentScale())

            // Leaves the viewport as is for this frame and returns before the invalidate below.
            if (isZoomOutOfBounds(newWidth)) return

            // Relative position of the focus in the snapshot. With a snapshot of 0.2..0.6 and
            // focus 0.3, this is 0.25, so new width 0.2 gives 0.25..0.45 with the focus still a
            // quarter in.
            val pivotX = (touchPoint.x - viewportSnapshot.left) / viewportSnapshot.width()

            viewport.set(
                touchPoint.x - newWidth * pivotX,
                VIEWPORT_BOTTOM,
                touchPoint.x + newWidth * (1 - pivotX),
                VIEWPORT_TOP
            )

            clampViewport()
            needsInvalidate = true
        }

        if (needsInvalidate) {
            invalidate()
        }
    }

    /**
     * Later calls paint over earlier ones. The axis and grid are drawn unclipped; every data layer
     * is clipped to bounds, then the save is undone so later drawing is unclipped.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawAxis(canvas)
        drawGrid(canvas)

        val clipToken = canvas.save()
        canvas.clipRect(bounds)
        drawDriverStates(canvas)
        drawRestPeriods(canvas)
        drawDriverShifts(canvas)
        drawOutOfScopes(canvas)
        drawCrewDriving(canvas)
        drawCountries(canvas)
        drawCardInsertions(canvas)
        drawFaults(canvas)
        drawEvents(canvas)
        drawViolations(canvas)
        drawFerries(canvas)
        canvas.restoreToCount(clipToken)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Desired size is the minimum chart dimension plus padding and room for axis labels.
        // resolveSize then honours the parent's constraints, and the result never drops below the
        // suggested minimum.
        val freeSpace = resources.getDimensionPixelSize(R.dimen.min_chart_size)

        setMeasuredDimension(
            Math.max(
                suggestedMinimumWidth,
                View.resolveSize(
                    paddingLeft + freeSpace + labelWidth + paddingRight,
                    widthSpec
                )
            ),
            Math.max(
                suggestedMinimumHeight,
                View.resolveSize(
                    freeSpace + paddingTop + labelHeight + paddingBottom,
                    heightSpec
                )
            )
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The plot area leaves out the padding, the axis label height and a further 25 px at the
        // bottom. The axis labels are drawn in the space below the plot.
        bounds.set(
            paddingLeft,
            paddingTop,
            width - paddingRight,
            height - paddingBottom - labelHeight - 25
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With zoom disabled, events go straight to View's default handling.
        if (!zoomEnabled) return super.onTouchEvent(event)

        // Both detectors see every event, scale first. The event counts as handled if either one
        // takes it.
        val scaleHandled = scaleDetector!!.onTouchEvent(event)
        val panHandled = panDetector!!.onTouchEvent(event) || scaleHandled

        return panHandled || super.onTouchEvent(event)
    }

    /**
     * Shows the whole day again and redraws on the next frame.
     */
    fun resetViewport() {
        viewport.set(VIEWPORT_LEFT, VIEWPORT_BOTTOM, VIEWPORT_RIGHT, VIEWPORT_TOP)
        clampViewport()
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Both fields must be stored before applyBarStyles, which reads the stored metadata. startTime
     * is replaced too, so all positions shift to the new day.
     */
    fun setActivityData(activityData: ActivityData, activityMetaData: ActivityMetaData) {
        this.activityData = activityData
        this.activityMetaData = activityMetaData
        this.startTime = activityData.meta.start
        applyBarStyles()

        // When zoomable, any fling in progress is stopped so it cannot carry the old position into
        // the new data.
        if (zoomEnabled) {
            this.scroller!!.forceFinished(true)
            resetViewport()
        }
    }

    /**
     * Each true call builds new gesture and animation objects. A false call keeps the old ones but
     * the flag blocks their use.
     */
    fun setIsZoomable(zoomable: Boolean) {
        zoomEnabled = zoomable

        if (zoomable) {
            scaleDetector = ScaleGestureDetector(context, zoomListener)
            panDetector = GestureDetectorCompat(context, panListener)
            scroller = OverScroller(context)
            scrollAnimator = ScrollAnimator(context)
        }
    }

    /**
     * Output of TickCalculator. Arrays may be longer than count, and only the first count entries
     * are valid.
     */
    internal class TickBuffer {
        var values: FloatArray = FloatArray(0)
        var labels: Array<String?> = arrayOfNulls(0)
        var count: Int = 0
    }

    class TickCalculator {
        /**
         * Picks the coarsest interval, from one hour down to one minute, for which the visible
         * span holds more intervals than maxTicks. fillTicks then spaces ticks at a multiple of
         * it. If even one-minute intervals fit within maxTicks, the buffer is left as it was.
         */
        internal fun selectInterval(left: Float, right: Float, maxTicks: Int, buffer: TickBuffer) {
            val range = ((right - left).toDouble() * SECONDS_PER_DAY)

            // A zero tick cap or an empty or inverted range empties the buffer.
            if (maxTicks == 0 || range <= 0) {
                buffer.values = FloatArray(0)
                buffer.labels = arrayOfNulls(0)
                buffer.count = 0
                return
            }

            val start = (left.toDouble() * SECONDS_PER_DAY)

            // A full day of 86400 s with maxTicks 12 has 24 hours, more than 12, so hourly ticks
            // are chosen.
            if (range / SECONDS_PER_HOUR > maxTicks) {
                //1 hora
                fillTicks(buffer, range, start, maxTicks, SECONDS_PER_HOUR)
            } else if (range / SECONDS_HALF_HOUR > maxTicks) {
                //1/2 hora
                fillTicks(buffer, range, start, maxTicks, SECONDS_HALF_HOUR)
            } else if (range / SECONDS_QUARTER_HOUR > maxTicks) {
                //1/4 hora
                fillTicks(buffer, range, start, maxTicks, SECONDS_QUARTER_HOUR)
            } else if (range / SECONDS_FIVE_MINUTES > maxTicks) {
                //5 min
                fillTicks(buffer, range, start, maxTicks, SECONDS_FIVE_MINUTES)
            } else if (range / SECONDS_TWO_MINUTES > maxTicks) {
                //2 min
                fillTicks(buffer, range, start, maxTicks, SECONDS_TWO_MINUTES)
            } else if (range / SECONDS_ONE_MINUTE > maxTicks) {
                //1 min
                fillTicks(buffer, range, start, maxTicks, SECONDS_ONE_MINUTE)
            }

        }

        private fun fillTicks(buffer: TickBuffer, range: Double, start: Double, maxTicks: Int, interval: Int) {
            // Multiplier on the interval. The caller only chooses an interval where range /
            // interval exceeds maxTicks, so this rounds to at least 1 and the loops below always
            // advance. For example, 86400 / 3600 / 12 rounds to 2, giving labels every two hours.
            val step = Math.round(range / interval / maxTicks)
            // Rounds the first tick up to the next interval boundary, the same way drawGrid aligns
            // its ticks.
            var position = if (start % interval != 0.0) start + (interval - start % interval) else start
            val end = range + position
            var index = 0
            var count = 0

            var tick = position
            // First pass only counts ticks, so the arrays can be sized before filling.
            while (tick < end) {
                count++
                tick += interval * step
            }

            buffer.count = count

            // Both arrays grow together and are never shrunk; leftover entries past count keep old
            // values.
            if (buffer.values.size < count) {
                buffer.values = FloatArray(count)
                buffer.labels = arrayOfNulls(count)
            }

            while (index < count) {
                // Stored as day fractions, the unit toPixelX expects.
                buffer.values[index] = snapToInterval(position.toFloat(), interval)
                buffer.labels[index] = formatTime(snapToInterval(position.toFloat(), interval))
                index++
                position += interval * step
            }
        }

        /**
         * Rounds seconds to a multiple of the interval, up when the remainder exceeds 500 and down
         * otherwise. The result is returned as a day fraction. For example, 7300 with interval
         * 3600 has remainder 100 and becomes 7200, or about 0.0833.
         */
        private fun snapToInterval(seconds: Float, interval: Int): Float {
            var snapped = seconds
            val remainder = snapped % interval.toFloat()

            if (remainder > 500) {
                snapped += interval - remainder
            } else if (remainder != 0f) {
                snapped -= remainder
            }

            return snapped / SECONDS_PER_DAY
        }

        /**
         * Turns a day fraction into zero-padded hours and minutes, truncating partial minutes. For
         * example, 0.5 gives 720 minutes, "12:00", and 1.0 gives "24:00".
         */
        private fun formatTime(dayFraction: Float): String {
            val totalMinutes = (dayFraction * MINUTES_PER_DAY).toInt()
            val hour = totalMinutes / 60
            val minutes = totalMinutes % 60
            val hourS = if (hour > 9) hour.toString() else "0$hour"
            val minutesS = if (minutes > 9) minutes.toString() else "0$minutes"
            return "$hourS:$minutesS"
        }
    }
}
