/*
 * Binds a vehicle row with its registration and VIN, plus calibration and download status as text
 * and progress bars. Each date string is parsed with parseShortDate and turned into a count of
 * days relative to baseDay, the day this holder was created. Calibration is measured against its
 * expiry date over a 720-day bar. Downloads fall due 90 days after the last one, over a 90-day
 * bar. A full bar is coloured vermillion, and a partial bar returns to the colour the layout first
 * gave it, which is cached on the bar's tag.
 */
package app.dashboard.items

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.util2.DateUtils2
import app.util2.DayCounter
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.tachocloud.app.R
import java.util.Date
import kotlinx.android.synthetic.main.vehicle_holder.view.*
import v2.ListItem

class VehicleHolder(
    private val regNumber: String,
    private val vinNumber: String,
    private val calibration: String?,
    private val download: String?
) : ListItem {

    /**
     * Captured once per holder, so a holder that outlives midnight still counts days from its
     * creation day.
     */
    private val baseDay = DayCounter.dayOf(Date())

    /** The bar's colour as inflated from the layout, kept on the view for later binds. */
    private fun layoutColor(progressBar: RoundCornerProgressBar): Int =
        progressBar.tag as? Int ?: progressBar.progressColor.also { progressBar.tag = it }

    /**
     * daysLeft is the expiry day minus baseDay. Expiry on day 105 with baseDay 100 gives "in 5
     * days". An expiry today gives 0 and takes the "days ago" branch, showing 0 days ago.
     */
    private fun formatCalibration(context: Context, calibrationExpires: String?): String {
        if (calibrationExpires == null) {
            return context.getString(R.string.unknown_calibration)
        }

        val dateCalibration = DateUtils2.instance.parseShortDate(calibrationExpires)
        val daysLeft = DayCounter.dayOf(dateCalibration) - baseDay
        val dateString = DateUtils2.instance.formatDate(dateCalibration.time)

        return if (daysLeft > 0) {
            "$dateString (${context.getString(R.string.in_x_days, daysLeft)})"
        } else {
            "$dateString (${context.getString(R.string.x_days_ago, DayCounter.abs(daysLeft.toInt()))})"
        }
    }

    private fun updateCalibrationBar(context: Context, calibrationExpiry: String?, progressBar: RoundCornerProgressBar) {
        // The layout colour is read before any recolouring, so the first call caches the inflated
        // colour on the tag instead of vermillion.
        val normalColor = layoutColor(progressBar)
        when (calibrationExpiry) {
            // With no calibration date the bar shows 1 of 1, which is full and vermillion.
            null -> {
                with (progressBar) {
                    max = 1f
                    progress = 1f
                    progressColor = ContextCompat.getColor(context, R.color.vermillion)
                    invalidate()
                }
            }
            else -> {
                val expirationDate = DateUtils2.instance.parseShortDate(calibrationExpiry)
                val daysLeft = DayCounter.dayOf(expirationDate) - baseDay

                // The bar fills as expiry nears: with 120 days left it shows 600 of 720.
                if (daysLeft > 0) {
                    progressBar.apply {
                        max = 720f
                        progress = (720 - daysLeft.toInt()).toFloat()
                    }
                } else {
                    progressBar.apply {
                        max = 720f
                        progress = 720f
                    }
                }

                // Only a full bar is recoloured vermillion. A partial bar gets the layout's
                // colour.
                if (progressBar.max <= progressBar.progress) {
                    // invalidate forces a redraw after the colour change.
                    progressBar.apply {
                        progressColor = ContextCompat.getColor(context, R.color.vermillion)
                        invalidate()
                    }
                } else {
                    progressBar.apply {
                        progressColor = normalColor
                        invalidate()
                    }
                }
            }
        }
    }

    private fun formatDownload(context: Context, lastDownload: String?): String {
        if (lastDownload == null) {
            return context.getString(R.string.unknown_calibration)
        }

        val lastDownloadDate = DateUtils2.instance.parseShortDate(lastDownload)
        // The next download is due 90 days after the last one. A last download on day 50 with
        // baseDay 100 gives 50 + 90 - 100 = 40, so it reads "next download in 40 days".
        val daysLeft = DayCounter.dayOf(lastDownloadDate) + 90 - baseDay
        val dateString = DateUtils2.instance.formatDate(lastDownloadDate.time)

        return if (daysLeft > 0) {
            "$dateString (${context.getString(R.string.next_download_in_x_days, daysLeft)})"
        } else {
            "$dateString (${context.getString(R.string.next_download_x_days_ago, DayCounter.abs(daysLeft.toInt()))})"
        }
    }

    private fun updateDownloadBar(context: Context, lastDownload: String?, progressBar: RoundCornerProgressBar) {
        val normalColor = layoutColor(progressBar)
        when (lastDownload) {
            null -> {
                with (progressBar) {
                    max = 1f
                    progress = 1f
                    progressColor = ContextCompat.getColor(context, R.color.vermillion)
                    invalidate()
                }
            }
            else -> {
                val lastDownloadDate = DateUtils2.instance.parseShortDate(lastDownload)
                // Uses the same due-date arithmetic as formatDownload, so the text and the bar
                // always agree on daysLeft.
                val daysLeft = DayCounter.dayOf(lastDownloadDate) + 90 - baseDay

                if (daysLeft > 0) {
                    progressBar.apply {
                        max = 90f
                        // With 40 days left the bar shows 50 of 90.
                        progress = (90 - daysLeft.toInt()).toFloat()
                    }
                } else {
                    progressBar.apply {
                        max = 90f
                        progress = 90f
                    }
                }

                // Same colouring rule as the calibration bar: only a full bar turns vermillion,
                // and otherwise the layout colour cached on this bar's own tag comes back.
                if (progressBar.max <= progressBar.progress) {
                    progressBar.apply {
                        progressColor = ContextCompat.getColor(context, R.color.vermillion)
                        invalidate()
                    }
                } else {
                    progressBar.apply {
                        progressColor = normalColor
                        invalidate()
                    }
                }
            }
        }
    }

    /**
     * Each bind sets text and bars for both dates, so a recycled row shows no values from an
     * earlier vehicle.
     */
    override fun bind(rootView: View) {
        val context = rootView.context
        rootView.reg_number.text = regNumber
        rootView.vin_number.text = vinNumber

        rootView.calibration_date.text = formatCalibration(context, calibration)

        updateCalibrationBar(context, calibration, rootView.pbCalibration)

        rootView.download_date.text = formatDownload(context, download)

        updateDownloadBar(context, download, rootView.pbDownload)
    }

    override fun onRecycled() {}

    override val layoutRes: Int get() = R.layout.vehicle_holder

   companion object {
       private const val RECALIBRATION_PERIOD = 720
       private const val DOWNLOAD_PERIOD = 90
   }
}
