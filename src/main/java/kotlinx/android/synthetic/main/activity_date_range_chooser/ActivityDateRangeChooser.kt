// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_date_range_chooser.
package kotlinx.android.synthetic.main.activity_date_range_chooser

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import com.tachocloud.app.R

/**
 * Each accessor repeats findViewById on every access, so reads in a loop search the tree each
 * time.
 */
val Activity.tvEndDateLabel: TextView
    get() = findViewById(R.id.tvEndDateLabel)

val Activity.tvStartDate: TextView
    get() = findViewById(R.id.tvStartDate)

val Activity.tvEndDate: TextView
    get() = findViewById(R.id.tvEndDate)

val Activity.tvConfirm: TextView
    get() = findViewById(R.id.tvConfirm)

val Activity.tvCloseChooser: TextView
    get() = findViewById(R.id.tvCloseChooser)

/**
 * Typed as RelativeLayout, so a different container class under this id throws ClassCastException
 * on access.
 */
val Activity.rlDateRangeChooser: RelativeLayout
    get() = findViewById(R.id.rlDateRangeChooser)
