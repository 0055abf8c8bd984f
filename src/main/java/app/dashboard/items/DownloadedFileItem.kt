/*
 * Renders one downloaded driver file row with the file name, its downloaded and uploaded
 * timestamps, and forwards taps on the row container to a shared subject. Timestamps arrive in
 * seconds, are converted to milliseconds, and are formatted with the user's stored time zone
 * preference; a missing timestamp shows the dash string. The click subscription made in bind is
 * kept in a composite that onRecycled clears, so each bind should be matched by a recycle.
 */
package app.dashboard.items

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.DateUtils2
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.models.download.DriverFile
import java.util.concurrent.TimeUnit
import v2.ListItem
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class DownloadedFileItem(
	val driverFile: DriverFile,
	private val click: PublishSubject<DownloadedFileItem>
) : ListItem {
	private val disposables = CompositeDisposable()

	/**
	 * A null date skips formatting and shows the dash string. Otherwise seconds become
	 * milliseconds, e.g. 1,000 becomes 1,000,000, before formatting with the stored "time_zone"
	 * preference.
	 */
	private fun formatTimestamp(context: Context, date: Long?): String =
		date?.let {
			DateUtils2.formatDateTime(
				TimeUnit.SECONDS.toMillis(it),
				App.instance.userPreferencesComponent.userPreferences.getString("time_zone", "")
			)
		} ?: context.getString(R.string.symbol_dash)

	override fun onRecycled() {
		disposables.clear()
	}

	override fun bind(rootView: View) {
		val context = rootView.context
		rootView.findViewById<TextView>(R.id.fileNameTv).text = driverFile.fileName
		rootView.findViewById<TextView>(R.id.downloadedTv).apply {
			text = formatTimestamp(context, driverFile.downloadedAt)
		}
		rootView.findViewById<TextView>(R.id.uploadedTv).apply {
			text = formatTimestamp(context, driverFile.uploadedAt)
		}

		// Each bind adds a new subscription. Without the clear in onRecycled, a row bound twice
		// would send two clicks for one tap.
		disposables.add(RxView.clicks(rootView.findViewById<LinearLayout>(R.id.containerLayout))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { click.onNext(this@DownloadedFileItem) })
	}

	override val layoutRes: Int get() = R.layout.downloaded_file_row
}
