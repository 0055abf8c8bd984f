// Hand-written stand-in for the kotlin-android-extensions accessors of layout holder_phone.
package kotlinx.android.synthetic.main.holder_phone.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R

val View.iv_icon: ImageView
    get() = findViewById(R.id.iv_icon)

val View.tv_name: TextView
    get() = findViewById(R.id.tv_name)

val View.tv_code: TextView
    get() = findViewById(R.id.tv_code)
