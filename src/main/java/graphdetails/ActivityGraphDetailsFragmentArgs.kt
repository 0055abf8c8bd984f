/*
 * Reads and writes the details screen's ActivityData argument in a Bundle, using the same key both
 * ways.
 */
package graphdetails

import android.os.Bundle
import androidx.navigation.NavArgs
import com.cyvavan.app.models.activitygraph.activity.ActivityData

/**
 * Navigation arguments of the activity graph details screen (destination chartFragment): the day
 * to draw, under the key "activity_data".
 */
data class ActivityGraphDetailsFragmentArgs(val activitiesModel: ActivityData) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("activity_data", activitiesModel) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivityGraphDetailsFragmentArgs {
            // Uses the app's class loader so that unparcelling can load the ActivityData class.
            bundle.setClassLoader(ActivityGraphDetailsFragmentArgs::class.java.classLoader)
            // A missing or null entry throws IllegalArgumentException rather than passing null on.
            @Suppress("DEPRECATION")
            val activitiesModel = bundle.getParcelable<ActivityData>("activity_data")
                ?: throw IllegalArgumentException("Required argument \"activity_data\" is missing or null")
            return ActivityGraphDetailsFragmentArgs(activitiesModel)
        }
    }
}
