/*
 * Static header row for the card expiration list: it only supplies its layout, so bind and
 * onRecycled have nothing to do.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import v2.ListItem

class CardExpirationHeaderHolder : ListItem {

    override fun bind(rootView: View) {
    }

    override val layoutRes: Int
        get() = R.layout.card_expiration_header_holder

    override fun onRecycled() {

    }
}
