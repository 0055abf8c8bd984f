// Hand-written stand-in for the kotlin-android-extensions accessors of layout holder_violation_detail_private.
package kotlinx.android.synthetic.main.holder_violation_detail_private.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tachocloud.app.R

/**
 * violation_time is also declared on Activity for the detail screen; with a View receiver and this
 * package's import, this one runs.
 */
val View.violation_time: TextView
    get() = findViewById(R.id.violation_time)

val View.violation_detail_text: TextView
    get() = findViewById(R.id.violation_detail_text)

val View.violation_text: TextView
    get() = findViewById(R.id.violation_text)

/**
 * severity_box is declared as a TextView, so the view with this id must be one.
 */
val View.severity_box: TextView
    get() = findViewById(R.id.severity_box)

val View.violation_root: LinearLayout
    get() = findViewById(R.id.violation_root)
