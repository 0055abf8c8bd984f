// Hand-written stand-in for the kotlin-android-extensions accessors of layout holder_filled_button.
package kotlinx.android.synthetic.main.holder_filled_button.view

import android.view.View
import com.google.android.material.button.MaterialButton
import com.tachocloud.app.R

val View.button1: MaterialButton
    get() = findViewById(R.id.button1)
