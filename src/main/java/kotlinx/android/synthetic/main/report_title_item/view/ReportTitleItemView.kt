// Hand-written stand-in for the kotlin-android-extensions accessors of layout report_title_item.
package kotlinx.android.synthetic.main.report_title_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R

val View.titleTxt: TextView
    get() = findViewById(R.id.titleTxt)

val View.iconImg: ImageView
    get() = findViewById(R.id.iconImg)
