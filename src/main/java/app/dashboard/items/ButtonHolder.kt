/*
 * Binds a single hollow-style button whose label comes from a string resource and whose click
 * behaviour is the replaceable clickListener.
 */
package app.dashboard.items

import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import com.tachocloud.app.R
import v2.ListItem

class ButtonHolder(val tag: String = "", @StringRes val textRes: Int) : ListItem {

    /**
     * bind attaches whatever this field holds at that moment; the default routes to onButtonClick,
     * whose body is empty.
     */
    var clickListener: View.OnClickListener = View.OnClickListener { onButtonClick(it) }

    private fun onButtonClick(view: View) {
    }

    override fun bind(itemView: View) {
        itemView.findViewById<Button>(R.id.hollowButton).text = itemView.context.getString(textRes)
        itemView.findViewById<Button>(R.id.hollowButton).setOnClickListener(clickListener)
    }

    override fun onRecycled() {

    }

    override val layoutRes: Int get() {
        return R.layout.holder_hollow_button
    }

}
