package app.report

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tachocloud.app.R

class ReportListFragmentDirections private constructor() {
    private data class OpenFullReportList(
        private val reportType: String = "overdue"
    ) : NavDirections {
        override val actionId: Int = R.id.openFullReportList

        /**
         * A new Bundle on each read; reportType is always written, even when it is the default.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("reportType", this.reportType)
                return result
            }
    }

    companion object {
        /**
         * The only way to get this action, since both classes are private.
         */
        fun openFullReportList(reportType: String = "overdue"): NavDirections =
            OpenFullReportList(reportType)
    }
}
