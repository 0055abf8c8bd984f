/*
 * Fills a subscription card from a Subscription and three flags. isCurrent picks the heading,
 * isExpired changes the plan name rule and the expiry line, and showEdit controls the edit button.
 * The name, interval and expiry lines each show or hide depending on whether the matching
 * subscription field is null.
 */
package app.dashboard.items

import android.view.View
import androidx.core.content.ContextCompat
import app.util2.DateUtils2
import com.tachocloud.app.R
import com.cyvavan.app.features.subscriptions.models.Subscription
import com.cyvavan.app.features.subscriptions.models.billedEveryId
import com.cyvavan.app.features.subscriptions.models.nameId
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.holder_subscription_info.view.*
import v2.ListItem

class SubscriptionInfoHolder(
    private val subscription: Subscription,
    private val isCurrent: Boolean,
    private val isExpired: Boolean,
    private val showEdit: Boolean
) : ListItem {

    /**
     * Assign this before bind runs: bind hands the current listener to edit_btn, so a later
     * reassignment does not reach a view that is already bound.
     */
    var clickListener = View.OnClickListener {}

    override val layoutRes: Int get() = R.layout.holder_subscription_info

    override fun bind(rootView: View) {
        with (rootView) {
            val context = context
            date_title.text =
                if (isCurrent) context.getString(R.string.current_subscription_plan)
                else context.getString(R.string.next_subscription)

            // A null nameId hides the plan name whether or not the plan has expired.
            subscription.nameId?.let { nameId ->
                if (isExpired) {
                    // An expired plan only shows its name when it was a trial
                    if (nameId == R.string.trial) {
                        subscription_info_type.text = context.getString(nameId)
                        subscription_info_type.visibility = View.VISIBLE
                    } else {
                        subscription_info_type.visibility = View.GONE
                    }
                } else {
                    subscription_info_type.text = context.getString(nameId)
                    subscription_info_type.visibility = View.VISIBLE
                }
            } ?: run { subscription_info_type.visibility = View.GONE }

            // Visibility and text both follow billedEveryId, so a null value hides the line and
            // leaves its old text in place.
            subscription_info_interval.visibility = if (subscription.billedEveryId != null) View.VISIBLE else View.GONE
            subscription.billedEveryId?.let {
                subscription_info_interval.text = context.getString(it)
            }

            // expiresAt is in seconds and is scaled to milliseconds for formatDate, so
            // 1_700_000_000 becomes 1_700_000_000_000. A null expiresAt leaves active_till_text as
            // it was.
            subscription.expiresAt?.let { expiresAt ->
                val expiresAtMillis = TimeUnit.SECONDS.toMillis(expiresAt.toLong())
                // An expired plan shows the expiry date in bright red, and an active one shows it
                // in cool grey.
                if (isExpired) {
                    active_till_text.setTextColor(ContextCompat.getColor(context, R.color.bright_red))
                    active_till_text.text = context.getString(R.string.subscription_has_expired,
                        DateUtils2.instance.formatDate(expiresAtMillis))
                } else {
                    active_till_text.setTextColor(ContextCompat.getColor(context, R.color.cool_grey))
                    active_till_text.text = context.getString(R.string.subscription_active_till,
                        DateUtils2.instance.formatDate(expiresAtMillis))
                }
            }

            edit_btn.apply {
                // Hiding the button also clears its listener, so a hidden button holds no
                // reference to clickListener.
                if (showEdit) {
                    setOnClickListener(clickListener)
                    visibility = View.VISIBLE
                } else {
                    setOnClickListener(null)
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onRecycled() {}
}
