// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_register_completed.
package kotlinx.android.synthetic.main.activity_register_completed

import android.app.Activity
import android.widget.Button
import com.tachocloud.app.R

val Activity.button__main_action: Button
    get() = findViewById(R.id.button__main_action)
