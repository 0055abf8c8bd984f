/*
 * Reads the report list screen's arguments back from a Bundle. It falls back to "overdue" when no
 * reportType is given.
 */
package app.report

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReportListFragmentArgs(
    val reportType: String = "overdue"
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportListFragmentArgs {
            bundle.setClassLoader(ReportListFragmentArgs::class.java.classLoader)
            val __reportType : String
            // A missing key selects the default, but a key that is present with a null value
            // throws IllegalArgumentException instead.
            if (bundle.containsKey("reportType")) {
                __reportType = bundle.getString("reportType") ?: throw
                        IllegalArgumentException("Argument \"reportType\" is marked as non-null but was passed a null value.")
            } else {
                __reportType = "overdue"
            }
            return ReportListFragmentArgs(__reportType)
        }
    }
}
