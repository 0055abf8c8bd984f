package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import listitem.ListItem

/**
 * Spacer row between graph items; it holds no data, so bind and unbind do nothing.
 */
class ViolationGraphDivider : ListItem {

    override fun unbind() {
        // nothing to unbind
    }

    override fun bind(rootView: View) {
        // nothing to bind
    }

    override fun getLayoutRes(): Int {
        return R.layout.violation_graph_divider
    }
}
