/*
 * Fills the two text views of a row, putting first into administrationTv and second into maidenTv,
 * with no formatting.
 */
package app.dashboard.items

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R
import v2.ListItem

class DoubleStringHolder(val first: String, val second: String) : ListItem {

    override fun bind(itemView: View) {
        itemView.findViewById<TextView>(R.id.administrationTv).text = first
        itemView.findViewById<TextView>(R.id.maidenTv).text = second
    }

    override fun onRecycled() {
    }

    override val layoutRes: Int get() {
        return R.layout.double_string_holder
    }

}
