/*
 * Row for one notification that shows its message and its time, formatted in the given time zone.
 * The getters let list code read back the id, the message and the raw time.
 */
package app.dashboard.items

import android.view.View
import com.tachocloud.app.R
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.notification_item.view.*
import v2.ListItem
import app.util2.DateUtils2

class NotificationHolder(
    private val message: String,
    private val time: Long,
    private val notificationId: Int,
    private val timeZone: String
) : ListItem {

    override fun bind(rootView: View) {
        rootView.message.text = message
        // time is in seconds and is converted to milliseconds before formatting, e.g. 60 becomes
        // 60000.
        rootView.timestamp.text = DateUtils2.formatDateTime(TimeUnit.SECONDS
            .toMillis(time), timeZone)
    }

    override val layoutRes: Int
        get() = R.layout.notification_item

    fun getNotificationId() = notificationId

    fun getMessage() = message

    fun getTime() = time

    override fun onRecycled() {

    }
}
