/*
 * Binds a button with a title and enabled state, sending clicks either to a supplied listener or
 * into a PublishSubject.
 */
package app.dashboard.items

import android.view.View
import android.widget.Button
import com.tachocloud.app.R
import v2.ListItem
import io.reactivex.subjects.PublishSubject

class ClickableButtonHolder(val title: String, var click: PublishSubject<Any>?, var enabled: Boolean, val clickListener: View.OnClickListener? = null) : ListItem {

    private fun onButtonClick(view: View) {
        click?.onNext(Any())
    }

    override fun bind(itemView: View) {
        itemView.findViewById<Button>(R.id.button).isEnabled = enabled
        itemView.findViewById<Button>(R.id.button).text = title
        // A non-null clickListener takes precedence; otherwise each click emits a new Any into
        // click, and nothing is emitted while click is null.
        val cl = clickListener
        if (cl == null) {
            itemView.findViewById<Button>(R.id.button).setOnClickListener { onButtonClick(it) }
        } else {
            itemView.findViewById<Button>(R.id.button).setOnClickListener(cl)
        }
    }

    override fun onRecycled() {
    }

    override val layoutRes: Int get() {
        return R.layout.simple_button_holder
    }

}
