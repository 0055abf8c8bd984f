// Hand-written stand-in for the kotlin-android-extensions accessors of layout holder_two_simple_texts.
package kotlinx.android.synthetic.main.holder_two_simple_texts.view

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

val View.tv_1: TextView
    get() = findViewById(R.id.tv_1)

val View.tv_second_black_line: TextView
    get() = findViewById(R.id.tv_second_black_line)
