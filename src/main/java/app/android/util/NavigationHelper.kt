package app.android.util

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigates by the action only when the name read from the current destination equals this
 * fragment's class name, and otherwise does nothing.
 */
fun Fragment.navigateIfCurrent(
    actionId: Int
) {
    val navController = NavHostFragment.findNavController(this)
    val fdn = navController.currentDestination as? FragmentNavigator.Destination
    var fullName = fdn?.className
    if (fullName == null) {
        val dn = navController.currentDestination as? DialogFragmentNavigator.Destination
        fullName = dn?.className
    }

    if(fullName == javaClass.name){
        navController.navigate(actionId)
    }
}

/**
 * Uses the same current-destination guard as the action id form above.
 */
fun Fragment.navigateIfCurrent(
    action: NavDirections
) {
    val navController = NavHostFragment.findNavController(this)
    val fdn = navController.currentDestination as? FragmentNavigator.Destination
    var fullName = fdn?.className
    if (fullName == null) {
        val dn = navController.currentDestination as? DialogFragmentNavigator.Destination
        fullName = dn?.className
    }

    if(fullName == javaClass.name){
        navController.navigate(action)
    }
}
