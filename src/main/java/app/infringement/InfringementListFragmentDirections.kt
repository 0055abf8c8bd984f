/*
 * Supplies two navigation actions from the infringement list: one to the chart screen with
 * activity data, and one to a violation detail dialog with a violation. Each action returns a
 * fixed action id and packs its argument into a Bundle under a fixed key. It picks putParcelable
 * or putSerializable from the argument's declared class. Only the companion factories create these
 * private actions.
 */
package app.infringement

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tachocloud.app.R
import com.cyvavan.app.models.activitygraph.Violation
import com.cyvavan.app.models.activitygraph.activity.ActivityData
import java.io.Serializable

class InfringementListFragmentDirections {
  private data class ActionInfringementListFragmentToChartFragment(
    private val activityData: ActivityData
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_infringementListFragment_to_chartFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle
      {
        val result = Bundle()
        // The test is on the declared class, not the instance, so every call takes the same
        // branch. If a type implements both interfaces, Parcelable wins.
        if (Parcelable::class.java.isAssignableFrom(ActivityData::class.java)) {
          result.putParcelable("activity_data", this.activityData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityData::class.java)) {
          result.putSerializable("activity_data", this.activityData as Serializable)
        } else {
          // This is reached only when the class implements neither interface, so building the
          // arguments fails instead of navigating.
          throw UnsupportedOperationException(ActivityData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionInfringementListFragmentToViolationDetailDialog(
    private val violation: Violation
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_infringementListFragment_to_violationDetailDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle
      {
        val result = Bundle()
        // Uses the same Parcelable-first rule as the chart action, under the key violation.
        if (Parcelable::class.java.isAssignableFrom(Violation::class.java)) {
          result.putParcelable("violation", this.violation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Violation::class.java)) {
          result.putSerializable("violation", this.violation as Serializable)
        } else {
          throw UnsupportedOperationException(Violation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toChartFragment(activityData: ActivityData): NavDirections =
        ActionInfringementListFragmentToChartFragment(activityData)

    public fun toViolationDetailDialog(violation: Violation): NavDirections =
        ActionInfringementListFragmentToViolationDetailDialog(violation)
  }
}
