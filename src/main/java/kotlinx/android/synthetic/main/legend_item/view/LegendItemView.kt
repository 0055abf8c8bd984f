// Hand-written stand-in for the kotlin-android-extensions accessors of layout legend_item.
package kotlinx.android.synthetic.main.legend_item.view

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

val View.circle: View
    get() = findViewById(R.id.circle)

val View.legendTitle: TextView
    get() = findViewById(R.id.legendTitle)
