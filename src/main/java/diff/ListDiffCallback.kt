/*
 * Compares two lists of ListItems for DiffUtil, which calls areItemsTheSame to match rows and then
 * calls areContentsTheSame only on matched rows to decide whether a row needs rebinding.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import app.dashboard.items.NotificationHolder
import v2.ListItem

/**
 * Diff of two lists of rows: notifications are identified by their id, other rows by equality.
 */
class ListDiffCallback(
    private val oldItems: MutableList<ListItem>,
    private val newItems: MutableList<ListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // Both sides must be notifications to be compared by id; a notification set against any
        // other row falls back to equality.
        if (old is NotificationHolder && new is NotificationHolder) {
            return old.getNotificationId() == new.getNotificationId()
        }
        return old == new
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        if (old is NotificationHolder && new is NotificationHolder) {
            // A kept notification is redrawn only when its message or time changed.
            return old.getMessage() == new.getMessage() && old.getTime() == new.getTime()
        }
        return old == new
    }
}
