/*
 * Shows a button labeled from a string resource whose taps go to clickListener, a no-op by
 * default. Bind reads the listener once, so assign it before the row is bound.
 */
package app.dashboard.items

import android.view.View
import androidx.annotation.StringRes
import com.tachocloud.app.R
import kotlinx.android.synthetic.main.holder_filled_button.view.*
import v2.ListItem

class FilledButtonItem(
    private val tag: String = "",
    @StringRes private val textRes: Int
) : ListItem {
    var clickListener: View.OnClickListener = View.OnClickListener {}

    override fun bind(rootView: View) {
        rootView.button1.text = rootView.context.getString(textRes)
        rootView.button1.setOnClickListener(clickListener)
    }

    override fun onRecycled() = Unit

    override val layoutRes: Int get() = R.layout.holder_filled_button
}
