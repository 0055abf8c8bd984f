// Hand-written stand-in for the kotlin-android-extensions accessors of layout title_image_holder.
package kotlinx.android.synthetic.main.title_image_holder.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R

val View.titleText: TextView
    get() = findViewById(R.id.titleText)

val View.image: ImageView
    get() = findViewById(R.id.image)
