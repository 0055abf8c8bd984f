package app.android.util

import androidx.fragment.app.Fragment

/**
 * Pops only when the name read from the current destination equals this fragment's class name, and
 * otherwise does nothing.
 */
fun Fragment.popBackStackTo(
    destinationId: Int
) {
    val navController = p0.d_2.a(this)
    val fdn = navController.B() as? p0.e_2.b_2
    var fullName = fdn?.M()
    if (fullName == null) {
        val dn = navController.B() as? p0.c_2.b_2
        fullName = dn?.M()
    }

    if(fullName == javaClass.name){
        navController.L(destinationId)
    }
}

/**
 * Uses the same current-destination guard as popBackStackTo.
 */
fun Fragment.navigateIfCurrent(
    action: n0.s_2
) {
    val navController = p0.d_2.a(this)
    val fdn = navController.B() as? p0.e_2.b_2
    var fullName = fdn?.M()
    if (fullName == null) {
        val dn = navController.B() as? p0.c_2.b_2
        fullName = dn?.M()
    }

    if(fullName == javaClass.name){
        navController.Q(action)
    }
}
