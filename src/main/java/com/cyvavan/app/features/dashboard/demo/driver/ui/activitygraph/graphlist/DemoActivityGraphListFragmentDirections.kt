/*
 * Builds the navigation action from the demo activity list to the chart screen and carries one
 * ActivityData as its argument. The companion factory wraps the data in a private NavDirections.
 * That object supplies the action id and packs the data into a Bundle under "activity_data" when
 * the arguments are requested.
 */
package com.cyvavan.app.features.dashboard.demo.driver.ui.activitygraph.graphlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tachocloud.app.R
import com.cyvavan.app.models.activitygraph.activity.ActivityData
import java.io.Serializable

class DemoActivityGraphListFragmentDirections private constructor() {
  /**
   * Being a data class, two actions holding equal ActivityData compare equal.
   */
  private data class ActionInfringementListDemoFragmentToChartDemoFragment(
    val activityData: ActivityData
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_infringementListDemoFragment_to_chartDemoFragment

    override fun getArguments(): Bundle =
      @Suppress("UNCHECKED_CAST")
      run {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable; if it implements neither, the exception is thrown only when getArguments is
        // called.
        if (Parcelable::class.java.isAssignableFrom(ActivityData::class.java)) {
          result.putParcelable("activity_data", this.activityData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivityData::class.java)) {
          result.putSerializable("activity_data", this.activityData as Serializable)
        } else {
          throw UnsupportedOperationException(ActivityData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionInfringementListDemoFragmentToChartDemoFragment(activityData: ActivityData):
        NavDirections = ActionInfringementListDemoFragmentToChartDemoFragment(activityData)
  }
}
