package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import listitem.ListItem

/**
 * Layout-only row with no data to bind or release.
 */
class FakeDividerHolder : ListItem {

    override fun unbind() { }

    override fun bind(rootView: View) { }

    override fun getLayoutRes(): Int {
        return R.layout.holder_fake_divider
    }
}
