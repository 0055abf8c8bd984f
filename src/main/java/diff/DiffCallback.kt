package diff

import androidx.recyclerview.widget.DiffUtil
import filter.FilterableItem

/**
 * Diff of two lists of filter rows: a row is identified by its filter type.
 */
class DiffCallback(
    private val oldItems: List<FilterableItem>,
    private val newItems: List<FilterableItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].value.type == newItems[newItemPosition].value.type

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].value == newItems[newItemPosition].value
}
