package callbacks

import androidx.recyclerview.widget.DiffUtil
import app.dashboard.items.WtdDayHolder

/**
 * Diff of two lists of working-time day rows: a row is identified by its day id and unchanged
 * while its day is equal.
 */
class ItemDiffCallback(
    private val oldItems: List<WtdDayHolder>,
    private val newItems: List<WtdDayHolder>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].getWtdDay().dayId == newItems[newItemPosition].getWtdDay().dayId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].getWtdDay() == newItems[newItemPosition].getWtdDay()
}
