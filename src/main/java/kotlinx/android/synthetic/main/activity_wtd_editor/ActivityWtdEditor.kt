// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_wtd_editor.
package kotlinx.android.synthetic.main.activity_wtd_editor

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.tachocloud.app.R

val Activity.editorLayout: View get() = findViewById(R.id.editorLayout)
val Activity.editorProgressLayout: View get() = findViewById(R.id.editorProgressLayout)
val Activity.rlEditor: View get() = findViewById(R.id.rlEditor)
val Activity.editorClose: View get() = findViewById(R.id.editorClose)
val Activity.editorSave: View get() = findViewById(R.id.editorSave)
val Activity.dayTypeRG: RadioGroup get() = findViewById(R.id.dayTypeRG)
val Activity.dayOffR: RadioButton get() = findViewById(R.id.dayOffR)
val Activity.holidayR: RadioButton get() = findViewById(R.id.holidayR)
val Activity.sickR: RadioButton get() = findViewById(R.id.sickR)
