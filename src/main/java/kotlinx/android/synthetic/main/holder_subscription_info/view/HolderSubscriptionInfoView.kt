// Hand-written stand-in for the kotlin-android-extensions accessors of layout holder_subscription_info.
package kotlinx.android.synthetic.main.holder_subscription_info.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tachocloud.app.R

/**
 * Each getter looks its id up in this view and its children on every read, and nothing is cached.
 */
val View.date_title: TextView
    get() = findViewById(R.id.date_title)

val View.subscription_info_type: TextView
    get() = findViewById(R.id.subscription_info_type)

val View.subscription_info_interval: TextView
    get() = findViewById(R.id.subscription_info_interval)

val View.active_till_text: TextView
    get() = findViewById(R.id.active_till_text)

/**
 * edit_btn must be a Button in the layout, since the declared type sets the class the lookup
 * returns.
 */
val View.edit_btn: Button
    get() = findViewById(R.id.edit_btn)
