/*
 * Puts an optional description into the empty-state layout.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.empty_layout.view.*
import v2.ListItem

class DescriptionHolder(private val descriptionText: String? = null) : ListItem {

    override fun bind(rootView: View) {
        // With null text, tv_description is not touched, so a reused view keeps its earlier text.
        descriptionText?.let {
            rootView.tv_description.text = descriptionText
        }
    }

    override fun onRecycled() {
    }

    override val layoutRes: Int get() = R.layout.empty_layout
}
