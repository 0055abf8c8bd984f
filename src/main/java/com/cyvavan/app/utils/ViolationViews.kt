/*
 * Shared view helpers for violations: forSeverity picks the icon drawable for a severity name,
 * applyColor tints an EditText, and showViolation converts a chart Violation into the Violations
 * model that ViolationActivity receives as its "violation" extra. showViolation reads the driver
 * flag from the user preferences on each call.
 */
package com.cyvavan.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.cyvavan.app.App
import com.cyvavan.app.models.activity.Comments
import com.cyvavan.app.models.activity.Descriptions
import com.cyvavan.app.models.activity.Violations
import com.cyvavan.app.models.activitygraph.Severity
import com.cyvavan.app.models.activitygraph.Violation
import com.cyvavan.app.models.activitygraph.severity
import com.cyvavan.app.ui.infringements.detail.ViolationActivity
import com.tachocloud.app.R

/** The violation icon of a severity name ("minor" … "most-serious"); none for any other name. */
fun forSeverity(severity: String, context: Context): Drawable? = when (severity) {
    // Names are compared with each Severity's value by exact string equality, so a different case
    // or spelling gives null.
    Severity.MOST_SERIOUS.value -> ContextCompat.getDrawable(context, R.drawable.most_serious_violation)
    Severity.VERY_SERIOUS.value -> ContextCompat.getDrawable(context, R.drawable.very_serious_violation)
    Severity.SERIOUS.value -> ContextCompat.getDrawable(context, R.drawable.serious_violation)
    Severity.MINOR.value -> ContextCompat.getDrawable(context, R.drawable.minor_violation)
    else -> null
}

/** Tints the field's underline. */
fun EditText.applyColor(color: Int) {
    // ColorStateList.valueOf applies the one colour in every state, focused or not.
    backgroundTintList = ColorStateList.valueOf(color)
}

/**
 * Opens the violation screen for a violation of the chart, with the user's own side of its
 * comment.
 */
fun showViolation(activity: Activity, violation: Violation) {
    // An unset flag counts as false, so the manager's comment is shown.
    val isDriver = App.instance.userPreferencesComponent.userPreferences.getBoolean("is_driver", false)
    val violations = Violations(
        violation.severity().value,
        violation.start.toLong(),
        violation.typeId,
        Descriptions(violation.description.minor, violation.description.major),
        Comments(if (isDriver) violation.comments.driverComment else violation.comments.managerComment, violation.comments.hashId)
    )
    // putExtra accepts the Violations object only as a Parcelable or Serializable value.
    activity.startActivity(Intent(activity, ViolationActivity::class.java).putExtra("violation", violations))
}
