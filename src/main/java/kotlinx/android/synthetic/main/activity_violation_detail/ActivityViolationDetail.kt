/*
 * Typed Activity properties for the violation detail screen's views. Each read runs findViewById
 * again and stores nothing, so the Activity must have this layout as its content view before any
 * property is read.
 */
package kotlinx.android.synthetic.main.activity_violation_detail

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R

/** Views of layout activity_violation_detail, looked up by id. */
val Activity.container_layout: View
    get() = findViewById(R.id.container_layout)

val Activity.etComment: EditText
    get() = findViewById(R.id.etComment)

val Activity.icSubmit: ImageView
    get() = findViewById(R.id.icSubmit)

val Activity.icEdit: ImageView
    get() = findViewById(R.id.icEdit)

val Activity.violation_time: TextView
    get() = findViewById(R.id.violation_time)

/**
 * ic_violations is declared as plain View, so only View members are reachable through it without a
 * cast at the call site.
 */
val Activity.ic_violations: View
    get() = findViewById(R.id.ic_violations)

val Activity.violation_title: TextView
    get() = findViewById(R.id.violation_title)

val Activity.violation_description: TextView
    get() = findViewById(R.id.violation_description)
