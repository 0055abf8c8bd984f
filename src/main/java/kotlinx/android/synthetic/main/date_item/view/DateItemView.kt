// Hand-written stand-in for the kotlin-android-extensions accessors of layout date_item.
package kotlinx.android.synthetic.main.date_item.view

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

val View.date: TextView
    get() = findViewById(R.id.date)
