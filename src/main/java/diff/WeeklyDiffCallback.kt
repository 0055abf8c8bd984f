package diff

import androidx.recyclerview.widget.DiffUtil
import app.dashboard.items.WeeklyTimeItem

/**
 * Diff of two lists of weekly working-time rows: a row is identified by its week's start and
 * unchanged while its week is equal.
 */
class WeeklyDiffCallback(
    private val oldItems: List<WeeklyTimeItem>,
    private val newItems: List<WeeklyTimeItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].week.from == newItems[newItemPosition].week.from

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].week == newItems[newItemPosition].week
}
