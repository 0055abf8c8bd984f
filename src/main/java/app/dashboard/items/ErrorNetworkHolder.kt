/*
 * Row that shows a network error message chosen by the kind of the failure.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import com.cyvavan.app.core.networking.Failure
import kotlinx.android.synthetic.main.holder_error_network.view.*
import v2.ListItem

class ErrorNetworkHolder(private val failure: Failure? = null) : ListItem {

    override fun bind(rootView: View) {
        // With no failure, the message view keeps whatever text it already has. A connection
        // failure shows the no-internet text, and any other kind shows the server error text.
        failure?.run {
            if (kind == Failure.Kind.CONNECTION) rootView.errorMessage.text = rootView.context.getString(R.string.no_internet)
            else rootView.errorMessage.text = rootView.context.getText(R.string.server_error)
        }
    }

    override val layoutRes: Int
        get() = R.layout.holder_error_network

    override fun onRecycled() {

    }
}
