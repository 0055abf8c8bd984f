/*
 * Builds the navigation action that opens the full report list. It carries the report type in a
 * Bundle under the key "reportType", which is the key ReportListFragmentArgs reads.
 */
package app.report

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tachocloud.app.R

/**
 * The private constructor means callers can only reach the action through the companion factory.
 */
class ReportListFragmentDirections private constructor() {
    private data class OpenFullReportList(
        private val reportType: String = "overdue"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.openFullReportList

        override fun getArguments(): Bundle =
            run {
                val result = Bundle()
                // Each call returns a new Bundle, so a caller that changes it does not affect the
                // action.
                result.putString("reportType", this.reportType)
                return result
            }
    }

    companion object {
        fun openFullReportList(reportType: String = "overdue"): NavDirections =
            OpenFullReportList(reportType)
    }
}
