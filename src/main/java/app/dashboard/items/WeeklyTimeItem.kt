/*
 * Binds one week of working-time data: the week number, the date range, total and average working
 * time as hours and minutes, and a progress bar with a 48-hour threshold on a 60-hour scale. Times
 * arrive in seconds and are split into whole hours plus leftover minutes. Taps on the weekly
 * schedule container go to a shared subject, and the subscription is held until onRecycled clears
 * it.
 */
package app.dashboard.items

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util2.DateUtils
import app.util2.DateUtils2
import app.util2.formatTwo
import com.tachocloud.app.R
import com.cyvavan.app.models.wtd.WTDWeek
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.wtd_holder.view.*
import io.reactivex.rxkotlin.addTo
import v2.ListItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView

class WeeklyTimeItem (
	val week: WTDWeek,
	private val click: PublishSubject<WeeklyTimeItem>
) : ListItem {
	private val disposables = CompositeDisposable()

	override fun onRecycled() {
		disposables.clear()
	}

	override fun bind(rootView: View) {
		RxView.clicks(rootView.findViewById<RelativeLayout>(R.id.weeklySchedule))
			.subscribe { click.onNext(this@WeeklyTimeItem) }
			.addTo(disposables)

		rootView.findViewById<TextView>(R.id.title_week_tv).text =
			String.format(rootView.context.getString(R.string.week_x), DateUtils.weekNumber(week.from))

		// Week bounds are in seconds and are converted to milliseconds for the range text.
		rootView.findViewById<TextView>(R.id.title_range_tv).text = DateUtils2.formatRange(TimeUnit.SECONDS.toMillis(week.from), TimeUnit.SECONDS.toMillis(week.to))

		val timeInHours = TimeUnit.SECONDS.toHours(week.workingTime.toLong())
		// Minutes left after the whole hours. For example, 9,000 s gives 2 h, and 150 − 120 = 30
		// min.
		val timeInMinutes = TimeUnit.SECONDS.toMinutes(week.workingTime.toLong()) - TimeUnit.HOURS.toMinutes(timeInHours)
		with(rootView.timeTv) { text = context.formatTwo(R.string.xh_xm, timeInHours.toInt(), timeInMinutes.toInt()) }

		val averageInHours = TimeUnit.SECONDS.toHours(week.averageWorkingTime.toLong())
		// Same split as above, applied to the average working time.
		val averageInMinutes = TimeUnit.SECONDS.toMinutes(week.averageWorkingTime.toLong()) - TimeUnit.HOURS.toMinutes(averageInHours)
		with(rootView.averageTimeTv) { text = context.formatTwo(R.string.xh_xm, averageInHours.toInt(), averageInMinutes.toInt()) }

		// Hours above 48 are shown as secondary progress in a warning color
		if (timeInHours > 48) {
			// Above the threshold, the primary bar stops at 48 and the secondary bar reaches the
			// full total. For example, 52 h shows 48 primary and 52 secondary in tomato.
			rootView.progressBar.progress = 48f
			rootView.progressBar.secondaryProgress = timeInHours.toFloat()
			rootView.progressBar.secondaryProgressColor = ContextCompat.getColor(rootView.context, R.color.tomato)
		} else {
			// At or under the threshold, the secondary bar marks 48 behind the actual hours. Only
			// whole hours are compared, so 48 h 59 min stays in this branch.
			rootView.progressBar.progress = timeInHours.toFloat()
			rootView.progressBar.secondaryProgress = 48f
			rootView.progressBar.secondaryProgressColor = ContextCompat.getColor(rootView.context, R.color.pale_olive_green)
		}
		rootView.progressBar.max = 60f
		// The three marks show 60, 0 and 48, matching the bar's max and the threshold used above.
		rootView.mark1Tv.text = String.format(rootView.context.getString(R.string._1_dh), 60)
		rootView.mark2Tv.text = String.format(rootView.context.getString(R.string._1_dh), 0)
		rootView.mark3Tv.text = String.format(rootView.context.getString(R.string._1_dh), 48)
	}

	override val layoutRes: Int get() = R.layout.wtd_holder
}
