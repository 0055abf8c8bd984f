// Hand-written stand-in for the kotlin-android-extensions accessors of layout simple_instructions_holder.
package kotlinx.android.synthetic.main.simple_instructions_holder.view

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

val View.instructionText: TextView
    get() = findViewById(R.id.instructionText)
