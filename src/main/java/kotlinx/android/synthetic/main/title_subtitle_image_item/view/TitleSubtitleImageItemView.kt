// Hand-written stand-in for the kotlin-android-extensions accessors of layout title_subtitle_image_item.
package kotlinx.android.synthetic.main.title_subtitle_image_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R

val View.image: ImageView
    get() = findViewById(R.id.image)

val View.title1: TextView
    get() = findViewById(R.id.title1)

val View.subtitle1: TextView
    get() = findViewById(R.id.subtitle1)
