/*
 * Wraps a Violation as NavDirections for action_chartFragment_to_violationDetailDialog, putting it
 * in the arguments as "violation".
 */
package graphdetails

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cyvavan.app.models.activitygraph.Violation
import com.tachocloud.app.R

/**
 * Directions from the activity graph details screen to the violation detail dialog.
 */
object ViolationDirections {

    /**
     * As a data class, directions built from equal violations compare equal.
     */
    private data class ChartFragmentToViolationDetailDialog(private val violation: Violation) : NavDirections {
        override fun getActionId(): Int = R.id.action_chartFragment_to_violationDetailDialog

        override fun getArguments(): Bundle = Bundle().apply { putParcelable("violation", violation) }
    }

    fun toDirection(violation: Violation): NavDirections = ChartFragmentToViolationDetailDialog(violation)
}
