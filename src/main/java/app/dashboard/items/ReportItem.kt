/*
 * Binds one report entry with a title, a formatted subtitle, a next-action label, a due-date
 * phrase and a type icon, and pushes row taps to a shared subject. The type string chooses the
 * date parsing, the day offset, the label and the icon. The group string only chooses between
 * "ago" and "in" wording. Day counts are measured from the moment the item was built, not from
 * when it is bound.
 */
package app.dashboard.items

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import app.util2.DateUtils2
import app.util2.DayCounter
import com.tachocloud.app.R
import com.cyvavan.app.models.report.GenericReportItemModel
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.report_item.view.*
import io.reactivex.rxkotlin.addTo
import v2.ListItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers

class ReportItem(
    val item: GenericReportItemModel,
    private val click: PublishSubject<ReportItem>
) : ListItem {
    private val disposables = CompositeDisposable()
    /**
     * Fixed at construction, so rebinding a long-lived item keeps counting from the same instant.
     */
    private val createdAt = Date()

    private fun dueDateText(
        context: Context,
        date: String?,
        type: String,
        group: String?
    ): String {
        if (date == null) {
            return context.getString(R.string.unknown_calibration)
        }

        // Driver entries, and any unrecognized type, are parsed as long dates; vehicle and
        // calibration entries are parsed as short dates.
        val thatDay = when (type) {
            "drivers", "driver" -> DateUtils2.parseLongDate(date)
            "vehicle", "calibration", "vehicles" -> DateUtils2.parseShortDate(date)
            else -> DateUtils2.parseLongDate(date)
        }

        // Positive when the date lies before createdAt. For example, a driver date 10 days back
        // gives DayCounter.abs(10 - 28) = 18. Calibration gets no offset.
        var days = daysUntil(thatDay)
        // Drivers and vehicles are counted against a 28 and 90 day period respectively
        when (type) {
            "drivers", "driver" -> days = DayCounter.abs(days - 28)
            "vehicles", "vehicle" -> days = DayCounter.abs(days - 90)
        }

        // Only the "overdue" group reads as past; every other group, including null, reads as
        // future.
        return when (group) {
            "overdue" -> context.getString(R.string.x_days_ago, DayCounter.abs(days))
            else -> context.getString(R.string.in_x_days, DayCounter.abs(days))
        }
    }

    // Whole days between the given date and the moment this item was created
    private fun daysUntil(thatDay: Date): Int {
        // Both times are cut to seconds, and the difference is converted to whole days, truncating
        // toward zero. A date 36 hours back gives 1, and one 36 hours ahead gives -1.
        return TimeUnit.SECONDS.toDays(
            TimeUnit.MILLISECONDS.toSeconds(createdAt.time) -
                    TimeUnit.MILLISECONDS.toSeconds(thatDay.time)
        ).toInt()
    }

    private fun nextActionLabel(context: Context, type: String): String {
        return when (type) {
            "calibration" -> context.getString(R.string.next_calibration)
            else -> context.getString(R.string.next_download)
        }
    }

    private fun typeIcon(context: Context, type: String): Drawable? {
        val iconRes = when (type) {
            "drivers", "driver" -> R.drawable.ic_user
            "vehicle", "vehicles" -> R.drawable.ic_car
            "calibration" -> R.drawable.ic_calibrate
            else -> R.drawable.ic_user
        }

        return ContextCompat.getDrawable(context, iconRes)
    }

    /**
     * Only driver subtitles are parsed as short-date text and reformatted; every other type is
     * shown as given.
     */
    private fun formatSubtitle(type: String, subtitle: String): String {
        return when (type) {
            "drivers", "driver" -> {
                val date = DateUtils2.parseShortDate(subtitle)
                DateUtils2.formatDate(date.time)
            }

            else -> subtitle
        }
    }

    override fun onRecycled() {
        disposables.clear()
    }

    override fun bind(rootView: View) {
        with(rootView) {
            titleTxt.text = item.title
            subtitleTxt.text = item.subtitle?.let { formatSubtitle(item.type, it) }
                ?: context.getString(R.string.symbol_dash)
            nextActionLbl.text = nextActionLabel(context, item.type)
            dueDateaTxt.text = dueDateText(context, item.date, item.type, item.group)
            typeIcon.setImageDrawable(typeIcon(context, item.type))

            // The subscription is held in disposables until onRecycled, which keeps repeated binds
            // from stacking handlers.
            RxView.clicks(rlReport)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { click.onNext(this@ReportItem) }
                .addTo(disposables)
        }
    }

    override val layoutRes: Int get() =
        R.layout.report_item
}
