/*
 * Spacer row whose size comes from a GapSize. Bind replaces the root view's layout params with
 * that width and height, and the width defaults to wrap content.
 */
package app.dashboard.items

import android.view.View
import android.view.ViewGroup
import com.tachocloud.app.R
import v2.ListItem

class GapItem(private val listener: GapSize): ListItem {
    override fun bind(rootView: View) {
        rootView.layoutParams = ViewGroup.LayoutParams(listener.gapWidth, listener.gapHeight)
    }

    override fun onRecycled() = Unit

    override val layoutRes: Int get() = R.layout.holder_gap

    interface GapSize {
        val gapWidth: Int
            get() = ViewGroup.LayoutParams.WRAP_CONTENT
        val gapHeight: Int
    }
}
