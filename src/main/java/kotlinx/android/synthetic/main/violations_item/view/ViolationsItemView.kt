// Hand-written stand-in for the kotlin-android-extensions accessors of layout violations_item.
package kotlinx.android.synthetic.main.violations_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R

/**
 * mainLayout and seriousness are plain View, so only View members are reachable through them.
 * title shares its name with properties in other item packages and is chosen by import.
 */
val View.mainLayout: View
    get() = findViewById(R.id.mainLayout)

val View.seriousness: View
    get() = findViewById(R.id.seriousness)

val View.title: TextView
    get() = findViewById(R.id.title)

val View.startTime: TextView
    get() = findViewById(R.id.startTime)

val View.icComment: ImageView
    get() = findViewById(R.id.icComment)
