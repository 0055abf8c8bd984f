/*
 * Row for one working-time day that shows the date, the total time worked, and a label and icon
 * for the day type. bind subscribes to taps on the row and forwards them to the shared click
 * subject, but only for days that are not working days. Those are also the only days that show the
 * edit marker. Subscriptions stay in disposables until onRecycled clears them.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import com.cyvavan.app.models.wtd.WTDDay
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.wtd_day_holder.view.*
import v2.ListItem
import app.util2.DateUtils2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class WtdDayHolder(private val wtdDay: WTDDay,
                   private val click: PublishSubject<WtdDayHolder>) : ListItem{

    /**
     * Collects the tap subscriptions from each bind. They are cleared in onRecycled so that a
     * reused view stops emitting this holder.
     */
    private val disposables = CompositeDisposable()

    override fun bind(rootView: View) {
        val ctx = rootView.context

        val clicks = RxView.clicks(rootView.rlDay)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onDayClicked(this)
            }
        clicks.addTo(disposables)

        // The edit marker is shown for exactly the day types that onDayClicked lets through.
        if (wtdDay.dayTypeId.contentEquals("workingDay"))
            rootView.edit.visibility = View.GONE
        else
            rootView.edit.visibility = View.VISIBLE

        // localDayId is parsed as a short date string and then reformatted for display.
        val dayDate = DateUtils2.parseShortDate(wtdDay.localDayId)
        rootView.wtdDate.text = DateUtils2.formatDate(dayDate.time)

        // workingTime is in seconds. For example, 9000 gives 2 hours, and 150 - 120 = 30 minutes.
        val workingTimeHours = TimeUnit.SECONDS.toHours(wtdDay.workingTime.toLong())
        val workingTimeMinutes = TimeUnit.SECONDS.toMinutes(wtdDay.workingTime.toLong()) -
                60 * workingTimeHours

        rootView.timeWorked.text = ctx.getString(R.string.total_work_xh_xm,
            workingTimeHours, workingTimeMinutes)

        var dayTypeStr: String
        var dayTypeDrawable: Int

        when (wtdDay.dayTypeId) {
            "workingDay" -> {
                dayTypeStr = ctx.getString(R.string.working_day)
                dayTypeDrawable = R.drawable.ic_work_wtd
            }
            "holiday" -> {
                dayTypeStr = ctx.getString(R.string.holiday)
                dayTypeDrawable = R.drawable.ic_holiday
            }
            "idleDay" -> {
                dayTypeStr = ctx.getString(R.string.day_off)
                dayTypeDrawable = R.drawable.ic_day_off
            }
            "sickDay" -> {
                dayTypeStr = ctx.getString(R.string.sick_day)
                dayTypeDrawable = R.drawable.ic_sick
            }
            else -> {
                // Any unknown day type is shown with the holiday label and icon.
                dayTypeStr = ctx.getString(R.string.holiday)
                dayTypeDrawable = R.drawable.ic_holiday
            }
        }

        rootView.dayType.text = dayTypeStr
        rootView.typeOfDay.setImageResource(dayTypeDrawable)
    }

    private fun onDayClicked(holder: WtdDayHolder) {
        // Working days are dropped here, so subscribers only receive holders for days of other
        // types.
        if (!holder.wtdDay.dayTypeId.contentEquals("workingDay"))
            click.onNext(holder)
    }

    override val layoutRes: Int
        get() = R.layout.wtd_day_holder

    fun getWtdDay(): WTDDay = wtdDay

    override fun onRecycled() {
        disposables.clear()
    }
}
