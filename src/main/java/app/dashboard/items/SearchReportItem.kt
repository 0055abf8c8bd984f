/*
 * Renders one report search result: its name, subtitle, action label, day count and type icon, and
 * pushes the item onto the shared subject when the row is tapped. The type string decides the
 * icon, the label, the date format and the day offset. Each bind adds a click subscription that
 * onRecycled clears, so every bind must be paired with a recycle or subscriptions pile up.
 */
package app.dashboard.items

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util2.DateUtils2
import app.util2.DayCounter
import com.tachocloud.app.R
import com.cyvavan.app.models.report.GenericReportItemModel
import v2.ListItem
import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class SearchReportItem(
  val item: GenericReportItemModel,
  private val click: PublishSubject<SearchReportItem>
) : ListItem {

  private val disposables = CompositeDisposable()
  /**
   * Captured once when the item is built, so day counts use the creation time, not the bind time.
   */
  private val today = Date()

  override val layoutRes: Int get() = R.layout.search_report_item

  override fun bind(rootView: View) {
    rootView.findViewById<TextView>(R.id.txtName).text = item.title
    // A null subtitle shows the dash string. Driver subtitles are parsed as short dates and
    // formatted again.
    rootView.findViewById<TextView>(R.id.txtTeams).text = item
        .subtitle
        ?.let { formatSubtitle(item.type, it) }
        ?: rootView.context.getString(R.string.symbol_dash)
    rootView.findViewById<TextView>(R.id.txtDayType).text =
      nextActionLabel(rootView.context, item.type)
    rootView.findViewById<TextView>(R.id.txtDays).text =
      formatDaysLabel(rootView.context, item.date, item.type, item.group)
    rootView.findViewById<ImageView>(R.id.imgType)
        .setImageDrawable(iconFor(rootView.context, item.type))

    // forwards clicks on the row to the subscriber on the main thread
    (RxView.clicks(rootView.findViewById<ConstraintLayout>(R.id.rlReport))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { click.onNext(this) }).addTo(disposables)
  }

  /**
   * Clears the click subscription so a recycled view stops forwarding taps for this item.
   */
  override fun onRecycled() {
    disposables.clear()
  }

  /**
   * Vehicle types get the car icon and calibration gets the calibrate icon. Every other type,
   * including unknown ones, gets the user icon.
   */
  private fun iconFor(context: Context, type: String): Drawable? = when (type) {
    "vehicle", "vehicles" -> ContextCompat.getDrawable(context, R.drawable.ic_car)
    else -> when (type) {
      "calibration" -> ContextCompat.getDrawable(context, R.drawable.ic_calibrate)
      else -> ContextCompat.getDrawable(context, R.drawable.ic_user)
    }
  }

  private fun nextActionLabel(context: Context, type: String): String =
    if (type == "calibration")
      context.getString(R.string.next_calibration)
    else
      context.getString(R.string.next_download)

  /**
   * Computes today minus thatDay, truncated toward zero. A date 3.5 days in the past gives 3, and
   * one 2.5 days ahead gives -2.
   */
  private fun daysUntil(thatDay: Date): Int =
    TimeUnit.SECONDS.toDays(
        TimeUnit.MILLISECONDS.toSeconds(today.time) - TimeUnit.MILLISECONDS.toSeconds(thatDay.time)
    ).toInt()

  private fun formatDaysLabel(context: Context, date: String?, type: String, group: String) =
    if (date == null) {
      // A missing date shows the unknown-calibration text whatever the type.
      context.getString(R.string.unknown_calibration)
    } else {
      // Calibration and vehicle dates are parsed as short dates and all other types as long dates.
      val dateOfNextCheck = when (type) {
        "calibration", "vehicle", "vehicles" -> DateUtils2.parseShortDate(date)
        else -> DateUtils2.parseLongDate(date)
      }
      var daysUntilCheck = daysUntil(dateOfNextCheck)
      // Drivers subtract 28 and vehicles subtract 90 before DayCounter.abs. For example, a driver
      // date 10 days past gives DayCounter.abs(-18). Calibration and other types keep the raw
      // count.
      when (type) {
        "driver", "drivers" -> daysUntilCheck = DayCounter.abs(daysUntilCheck - 28)
        "vehicle", "vehicles" -> daysUntilCheck = DayCounter.abs(daysUntilCheck - 90)
      }
      // Only the group "overdue" uses the days-ago wording. Every other group, including unknown
      // ones, reads as in-x-days.
      if (group == "overdue")
        context.getString(R.string.x_days_ago, DayCounter.abs(daysUntilCheck))
      else
        context.getString(R.string.in_x_days, DayCounter.abs(daysUntilCheck))
    }

  private fun formatSubtitle(type: String, subtitle: String) = when (type) {
    "driver", "drivers" -> DateUtils2.formatDate(DateUtils2.parseShortDate(subtitle).time)
    else -> subtitle
  }

}
