// Hand-written stand-in for the kotlin-android-extensions accessors of layout report_item.
package kotlinx.android.synthetic.main.report_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R

/**
 * titleTxt is also declared in the report_title_item package, and the import decides which one
 * runs. Each read searches the receiver with findViewById.
 */
val View.titleTxt: TextView
    get() = findViewById(R.id.titleTxt)

val View.subtitleTxt: TextView
    get() = findViewById(R.id.subtitleTxt)

val View.nextActionLbl: TextView
    get() = findViewById(R.id.nextActionLbl)

val View.dueDateaTxt: TextView
    get() = findViewById(R.id.dueDateaTxt)

val View.typeIcon: ImageView
    get() = findViewById(R.id.typeIcon)

/**
 * Plain View, so only View members are reachable without a cast.
 */
val View.rlReport: View
    get() = findViewById(R.id.rlReport)
