// Hand-written stand-in for the kotlin-android-extensions accessors of layout simple_string_holder.
package kotlinx.android.synthetic.main.simple_string_holder.view

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

val View.title: TextView
    get() = findViewById(R.id.title)
