/*
 * Tells DiffUtil how two SearchReportItem lists differ. Rows match by item id, and a matched row
 * counts as unchanged only when its title, subtitle, date, group and type are all equal.
 */
package app.search

import androidx.recyclerview.widget.DiffUtil
import app.dashboard.items.SearchReportItem

class ItemDiffCallback(
    private val oldItems: List<SearchReportItem>, private val newItems: List<SearchReportItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].item.id == newItems[newItemPosition].item.id
    }


    /**
     * Fields outside these five are not compared here; id is already covered by areItemsTheSame.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].item.title == newItems[newItemPosition].item.title &&
            oldItems[oldItemPosition].item.subtitle == newItems[newItemPosition].item.subtitle &&
            oldItems[oldItemPosition].item.date == newItems[newItemPosition].item.date &&
            oldItems[oldItemPosition].item.group == newItems[newItemPosition].item.group &&
            oldItems[oldItemPosition].item.type == newItems[newItemPosition].item.type
    }
}
