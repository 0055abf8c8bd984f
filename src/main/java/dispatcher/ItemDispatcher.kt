/*
 * RecyclerView adapter over flexibleItems, where each item's layout resource is its view type.
 * onCreateViewHolder inflates that layout, onBindViewHolder stores the item in the holder and lets
 * it bind the view, and onViewRecycled tells the stored item it was recycled and clears the
 * holder.
 */
package dispatcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import v2.ListItem

/**
 * RecyclerView adapter over ListItems: each item's layout is its view type, the item binds the
 * inflated view and is told when its view is recycled.
 */
open class ItemDispatcher<T : ListItem> : RecyclerView.Adapter<ItemDispatcher.ItemViewHolder>() {

    val flexibleItems: MutableList<T> = mutableListOf()

    fun addItems(items: List<T>) {
        flexibleItems.addAll(items)
        // Redraws the whole list instead of only the added range.
        notifyDataSetChanged()
    }

    fun setItems(items: List<T>) {
        flexibleItems.clear()
        addItems(items)
    }

    override fun getItemCount(): Int = flexibleItems.size

    override fun getItemViewType(position: Int): Int = flexibleItems[position].layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = flexibleItems[position]
        // Kept so that onViewRecycled reaches the item that bound this view, for example to drop
        // its click subscriptions.
        holder.item = item
        item.bind(holder.itemView)
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        holder.item?.onRecycled()
        holder.item = null
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var item: ListItem? = null
    }
}
