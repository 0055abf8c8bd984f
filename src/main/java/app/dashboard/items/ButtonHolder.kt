package app.dashboard.items

import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import app.resources2.ResourceIds
import com.tachocloud.app.R
import recycler.ListItem

class ButtonHolder(val tag: String = "", @StringRes val textRes: Int) : ListItem {

    /**
     * Read only inside bindView, so assigning a new listener takes effect after the item is bound
     * again.
     */
    var clickListener: View.OnClickListener = View.OnClickListener { onButtonClick(it) }

    private fun onButtonClick(view: View) {
    }

    override fun bindView(itemView: View) {
        itemView.findViewById<Button>(ResourceIds.hollowButton).text = itemView.context.getString(textRes)
        itemView.findViewById<Button>(ResourceIds.hollowButton).setOnClickListener(clickListener)
    }

    override fun onViewRecycled() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.holder_hollow_button
    }

}
