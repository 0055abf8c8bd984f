/*
 * Activity properties that look up the wtd editor's views by id each time they are read. Nothing
 * is stored, so reading one in a loop repeats the tree walk. The layout must be the Activity's
 * content view first.
 */
package kotlinx.android.synthetic.main.activity_wtd_editor

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.tachocloud.app.R

/** Views of layout activity_wtd_editor, looked up by id. */
val Activity.rlEditor: RelativeLayout
    get() = findViewById(R.id.rlEditor)

val Activity.editorLayout: LinearLayout
    get() = findViewById(R.id.editorLayout)

/**
 * editorProgressLayout is declared as plain View, so without a cast callers can only use View
 * members such as visibility.
 */
val Activity.editorProgressLayout: View
    get() = findViewById(R.id.editorProgressLayout)

val Activity.dayTypeRG: RadioGroup
    get() = findViewById(R.id.dayTypeRG)

val Activity.dayOffR: RadioButton
    get() = findViewById(R.id.dayOffR)

val Activity.holidayR: RadioButton
    get() = findViewById(R.id.holidayR)

val Activity.sickR: RadioButton
    get() = findViewById(R.id.sickR)

val Activity.editorClose: ImageView
    get() = findViewById(R.id.editorClose)

val Activity.editorSave: Button
    get() = findViewById(R.id.editorSave)
