// Hand-written stand-in for the kotlin-android-extensions accessors of layout vehicle_holder.
package kotlinx.android.synthetic.main.vehicle_holder.view

import android.view.View
import android.widget.TextView
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.tachocloud.app.R

/**
 * Each getter searches this view and its children on every read, so binding all six values means
 * six tree walks.
 */
val View.reg_number: TextView
    get() = findViewById(R.id.reg_number)

val View.vin_number: TextView
    get() = findViewById(R.id.vin_number)

val View.calibration_date: TextView
    get() = findViewById(R.id.calibration_date)

/**
 * pbCalibration and pbDownload must be RoundCornerProgressBar views in the layout, because the
 * declared type fixes the class the lookup returns.
 */
val View.pbCalibration: RoundCornerProgressBar
    get() = findViewById(R.id.pbCalibration)

val View.download_date: TextView
    get() = findViewById(R.id.download_date)

val View.pbDownload: RoundCornerProgressBar
    get() = findViewById(R.id.pbDownload)
