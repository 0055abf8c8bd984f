/*
 * Row that shows one title text, resolved from its string resource through the view's context each
 * time it is bound.
 */
package app.dashboard.items

import android.view.View
import androidx.annotation.StringRes
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.simple_string_holder.view.*
import v2.ListItem

class SimpleStringHolder(@StringRes private val stringId: Int) : ListItem {

    override val layoutRes: Int
        get() = R.layout.simple_string_holder

    override fun bind(rootView: View) {
        rootView.title.text = rootView.context.getString(stringId)
    }

    override fun onRecycled() {

    }
}
