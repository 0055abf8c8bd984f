package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import v2.ListItem

class EmptyStateHolder(private val layoutType: ItemType) : ListItem {
    override val layoutRes: Int get() {
        // This when is exhaustive over the enum, so a new ItemType must add its layout
        // here. bindView stays empty because these layouts are static.
        return when (layoutType) {
            ItemType.REPORT -> R.layout.empty_report_layout
            ItemType.VIOLATION -> R.layout.empty_violation_layout
            ItemType.UPLOAD -> R.layout.empty_upload_layout
            ItemType.EXPIRATION -> R.layout.empty_expiration_layout
        }
    }

    override fun onRecycled() {
    }

    override fun bind(rootView: View) {
    }

    enum class ItemType {
        REPORT,
        VIOLATION,
        UPLOAD,
        EXPIRATION
    }
}
