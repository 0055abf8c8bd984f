package adapters

import com.cyvavan.app.core.networking.Failure
import dispatcher.ItemDispatcher
import v2.ListItem
import app.dashboard.items.DescriptionHolder
import app.dashboard.items.EmptyStateHolder
import app.dashboard.items.ErrorNetworkHolder
import app.dashboard.items.ProgressHolder

/**
 * Implementation of an adapter with dispatcher.
 * This class allows adding and removing items.
 */
class FlexibleItemAdapter<T: ListItem> : ItemDispatcher<T>() {

    /**
     * This is a live view of the dispatcher's list, so it reflects later additions and removals.
     */
    val items: MutableList<T>
        get() = flexibleItems

    fun appendItem(item: T) {
        addItems(listOf(item))
    }

    /**
     * pos may equal the size to append; anything outside 0..size throws IndexOutOfBoundsException.
     */
    fun insertItem(item: T, pos: Int) {
        flexibleItems.add(pos, item)
        notifyDataSetChanged()
    }

    fun addLoadingItem() {
        appendItem(
            ProgressHolder() as T
        )
    }

    fun addTypedItem(type: EmptyStateHolder.ItemType) {
        appendItem(
            EmptyStateHolder(type) as T
        )
    }

    fun addEmptyItem() {
        appendItem(DescriptionHolder() as T)
    }

    fun addErrorItem(failure: Failure? = null) {
        appendItem(ErrorNetworkHolder(failure) as T)
    }

    /**
     * This sends no change notification.
     */
    fun removeAllItems() {
        flexibleItems.clear()
    }

    /**
     * Matches by equals and returns the first index, or -1 when the item is absent.
     */
    fun indexOfItem(item: T): Int {
        for ((index, t) in flexibleItems.withIndex()) {
            if (t == item) return index
        }
        return -1
    }

    /*
    * Fetches all the dynamically added Description items, and removes them
    */
    fun removeEmptyItems() {
        // Removed in one pass: removing by index while iterating threw ConcurrentModificationException.
        flexibleItems.removeAll { it is DescriptionHolder }
    }

    fun removeItemAt(index: Int) {
        flexibleItems.removeAt(index)
    }

    /*
    * Fetches all the dynamically added progress items, and removes them
    */
    private fun removeLoadingItems() {
        // Removed in one pass: removing by index while iterating threw ConcurrentModificationException.
        flexibleItems.removeAll { it is ProgressHolder }
    }

    /**
     * Progress rows are dropped first, then description rows.
     */
    fun removeTransientItems() {
        removeLoadingItems()
        removeEmptyItems()
    }

    /**
     * Removing then inserting at pos keeps the size unchanged; pos must be an existing index.
     */
    fun replaceItem(item: T, pos: Int) {
        removeItemAt(pos)
        insertItem(item, pos)
        notifyItemChanged(pos)
    }
}
