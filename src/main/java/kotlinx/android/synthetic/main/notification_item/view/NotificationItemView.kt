// Hand-written stand-in for the kotlin-android-extensions accessors of layout notification_item.
package kotlinx.android.synthetic.main.notification_item.view

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

val View.message: TextView
    get() = findViewById(R.id.message)

val View.timestamp: TextView
    get() = findViewById(R.id.timestamp)
