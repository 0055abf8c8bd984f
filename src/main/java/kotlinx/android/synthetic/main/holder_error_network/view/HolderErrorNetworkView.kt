// Hand-written stand-in for the kotlin-android-extensions accessors of layout holder_error_network.
package kotlinx.android.synthetic.main.holder_error_network.view

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

val View.errorMessage: TextView
    get() = findViewById(R.id.errorMessage)
