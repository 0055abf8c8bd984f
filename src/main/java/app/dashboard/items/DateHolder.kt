/*
 * Row that shows a date heading from a string resource. The text is resolved through the view's
 * context on each bind, so it follows the current locale.
 */
package app.dashboard.items

import android.view.View
import androidx.annotation.StringRes
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.date_item.view.*
import v2.ListItem

class DateHolder(@StringRes private val resId: Int) : ListItem {

    override fun bind(rootView: View) {
        rootView.date.text = rootView.context.getString(resId)
    }

    override val layoutRes: Int
        get() = R.layout.date_item

    override fun onRecycled() {

    }
}
