/*
 * Blank list row whose bind and recycle do nothing; only its layout resource matters.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import v2.ListItem

class FakeDividerHolder : ListItem {

    override fun onRecycled() { }

    override fun bind(rootView: View) { }

    override val layoutRes: Int get() {
        return R.layout.holder_fake_divider
    }
}
