package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import v2.ListItem

class EmptyStateHolder(private val layoutType: EmptyLayoutType) : ListItem {
    override fun getLayoutId(): Int {
        // This when is exhaustive over the enum, so a new EmptyLayoutType must add its layout
        // here. bindView stays empty because these layouts are static.
        return when (layoutType) {
            EmptyLayoutType.REPORT -> R.layout.empty_report_layout
            EmptyLayoutType.VIOLATION -> R.layout.empty_violation_layout
            EmptyLayoutType.UPLOAD -> R.layout.empty_upload_layout
            EmptyLayoutType.EXPIRATION -> R.layout.empty_expiration_layout
        }
    }

    override fun release() {
    }

    override fun bindView(rootView: View) {
    }

    enum class EmptyLayoutType {
        REPORT,
        VIOLATION,
        UPLOAD,
        EXPIRATION
    }
}
