// Hand-written stand-in for the kotlin-android-extensions accessors of layout wtd_day_holder.
package kotlinx.android.synthetic.main.wtd_day_holder.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R

/**
 * rlDay is plain View; each of the other getters carries the class that the view with its id must
 * have.
 */
val View.rlDay: View
    get() = findViewById(R.id.rlDay)

/**
 * Each read walks the row's subtree again and nothing is cached, so keep the result when it is
 * used more than once.
 */
val View.edit: ImageView
    get() = findViewById(R.id.edit)

val View.wtdDate: TextView
    get() = findViewById(R.id.wtdDate)

val View.timeWorked: TextView
    get() = findViewById(R.id.timeWorked)

val View.dayType: TextView
    get() = findViewById(R.id.dayType)

val View.typeOfDay: ImageView
    get() = findViewById(R.id.typeOfDay)
