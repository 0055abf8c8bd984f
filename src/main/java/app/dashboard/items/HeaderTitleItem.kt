/*
 * Binds a list header row. It sets the title and subtitle text, shows or hides the action button,
 * and gives the button its label and click handler.
 */
package app.dashboard.items

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R
import v2.ListItem

class HeaderTitleItem(
  private val title: String,
  private val subtitle: String,
  private val btnText: String,
  private val showButton: Boolean = true,
  private val clickListener: View.OnClickListener = View.OnClickListener { }
) : ListItem {

  override val layoutRes: Int get() = R.layout.header_title_holder

  override fun bind(rootView: View) {
    // With GONE the button takes up no layout space, but the lines below still set its text and
    // listener.
    rootView.findViewById<View>(R.id.btnHeaderAction).visibility =
      if (showButton) View.VISIBLE else View.GONE
    rootView.findViewById<TextView>(R.id.txtHeaderTitle).text = title
    rootView.findViewById<TextView>(R.id.txtHeaderSubTitle).text = subtitle
    rootView.findViewById<TextView>(R.id.btnHeaderAction).text = btnText
    rootView.findViewById<TextView>(R.id.btnHeaderAction)
        .setOnClickListener(clickListener)
  }

  // There is nothing to release, because each bind replaces the listener.
  override fun onRecycled() {}
}
