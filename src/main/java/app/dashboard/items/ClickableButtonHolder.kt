package app.dashboard.items

import android.view.View
import android.widget.Button
import app.resources2.ResourceIds
import com.tachocloud.app.R
import v2.ListItem

class ClickableButtonHolder(val title: String, var click: id.b_2<Any>?, var enabled: Boolean, val clickListener: View.OnClickListener? = null) : ListItem {

    private fun onButtonClick(view: View) {
        // The argument carries no data; only the call itself matters to the receiver.
        click?.a(Any())
    }

    override fun bind(itemView: View) {
        itemView.findViewById<Button>(ResourceIds.button).isEnabled = enabled
        itemView.findViewById<Button>(ResourceIds.button).text = title
        // A supplied clickListener takes precedence over click; if both are null, tapping the
        // button does nothing.
        val cl = clickListener
        if (cl == null) {
            itemView.findViewById<Button>(ResourceIds.button).setOnClickListener { onButtonClick(it) }
        } else {
            itemView.findViewById<Button>(ResourceIds.button).setOnClickListener(cl)
        }
    }

    override fun onRecycled() {
    }

    override val layoutRes: Int get() {
        return R.layout.simple_button_holder
    }

}
