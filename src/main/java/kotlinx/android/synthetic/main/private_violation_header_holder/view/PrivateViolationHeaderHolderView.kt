// Hand-written stand-in for the kotlin-android-extensions accessors of layout private_violation_header_holder.
package kotlinx.android.synthetic.main.private_violation_header_holder.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R

val View.violations_text: TextView
    get() = findViewById(R.id.violations_text)

val View.ic_help: ImageView
    get() = findViewById(R.id.ic_help)
