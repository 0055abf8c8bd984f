// Hand-written stand-in for the kotlin-android-extensions accessors of layout holder_language.
package kotlinx.android.synthetic.main.holder_language.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R

val View.icon: ImageView
    get() = findViewById(R.id.icon)

val View.title: TextView
    get() = findViewById(R.id.title)

val View.check: ImageView
    get() = findViewById(R.id.check)
