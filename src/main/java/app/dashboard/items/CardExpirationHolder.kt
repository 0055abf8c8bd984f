/*
 * Shows one driver's card expiry: the name, the days left on a colour-coded badge, and the expiry
 * date. The badge colour is picked from daysLeft in bands, and the date comes from validTo.
 */
package app.dashboard.items

import android.view.View
import androidx.core.content.ContextCompat
import com.tachocloud.app.R
import com.cyvavan.app.models.dashboard.business.DriverCardExpiration
import kotlinx.android.synthetic.main.card_expiration_item.view.*
import v2.ListItem
import app.util2.DateUtils2

class CardExpirationHolder(private val cardExpiration: DriverCardExpiration)
    : ListItem {

    override fun bind(rootView: View) {
        rootView.driverName.text = cardExpiration.name
        val daysLeft = cardExpiration.daysLeft
        rootView.daysLeft.text = rootView.context.getString(R.string.x_days, daysLeft)
        // Bands are checked from the top down: 10 or fewer (negatives included) is red, 11 to 15
        // is pumpkin, 16 to 25 is orange and above 25 is blue. For example, 12 gives pumpkin.
        when{
            daysLeft <= 10 -> rootView.daysLeft.background = ContextCompat.getDrawable(
                rootView.context, R.drawable.red_rectangle)
            daysLeft <= 15 -> rootView.daysLeft.background = ContextCompat.getDrawable(
                rootView.context, R.drawable.pumpkin_rectangle)
            daysLeft <= 25 -> rootView.daysLeft.background = ContextCompat.getDrawable(
                rootView.context, R.drawable.orange_rectangle)
            else -> rootView.daysLeft.background = ContextCompat.getDrawable(
                rootView.context, R.drawable.blue_rectangle)
        }
        // validTo is in seconds. Multiplying by 1000 gives the milliseconds formatDate takes, e.g.
        // 1_600_000_000 becomes 1_600_000_000_000.
        val expiresTime = cardExpiration.validTo*1000
        val dateStr = DateUtils2.
            formatDate(expiresTime)
        rootView.expirationDate.text = rootView.context.getString(R.string
            .card_expires_date, dateStr)
    }

    override val layoutRes: Int
        get() = R.layout.card_expiration_item

    override fun onRecycled() {

    }
}
