/*
 * Static divider row: bind and onRecycled do nothing and only the layout resource is supplied.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import v2.ListItem

class ReportDividerItem() : ListItem {

    override fun onRecycled() {
        // nothing to unbind
    }

    override fun bind(rootView: View) {
        // nothing to bind
    }

    override val layoutRes: Int get() {
        return R.layout.report_divider_item
    }
}
