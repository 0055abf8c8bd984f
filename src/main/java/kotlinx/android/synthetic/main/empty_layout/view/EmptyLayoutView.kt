// Hand-written stand-in for the kotlin-android-extensions accessors of layout empty_layout.
package kotlinx.android.synthetic.main.empty_layout.view

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

val View.tv_description: TextView
    get() = findViewById(R.id.tv_description)
