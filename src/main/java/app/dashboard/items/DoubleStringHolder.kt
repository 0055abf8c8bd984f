package app.dashboard.items

import android.view.View
import android.widget.TextView
import app.resources2.ResourceIds
import com.tachocloud.app.R
import recycler.ListItem

/**
 * first fills administrationTv and second fills maidenTv; swapping the arguments swaps what the
 * two views show.
 */
class DoubleStringHolder(val first: String, val second: String) : ListItem {

    override fun bindView(itemView: View) {
        itemView.findViewById<TextView>(ResourceIds.administrationTv).text = first
        itemView.findViewById<TextView>(ResourceIds.maidenTv).text = second
    }

    override fun onViewRecycled() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.double_string_holder
    }

}
