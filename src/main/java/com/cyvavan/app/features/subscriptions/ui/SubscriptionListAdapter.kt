/*
 * Shows a mixed list of notice, title and subscription rows in a RecyclerView, with ListAdapter
 * diffing each submitted list through SubscriptionListItemDiffCallback. For each position,
 * getItemViewType maps the item's sealed subtype to a type constant. onCreateViewHolder inflates
 * the layout registered for that constant and wraps it in the matching holder. onBindViewHolder
 * casts the holder back to that class and binds the item, and the constructor's callback is handed
 * only to subscription holders.
 */
package com.cyvavan.app.features.subscriptions.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tachocloud.app.R

class SubscriptionListAdapter(
    private val inflater: LayoutInflater,
    private val subscriptionCallback: SubscriptionCallback,
) : ListAdapter<SubscriptionListItem, SubscriptionListViewHolder<out SubscriptionListItem>>(
    SubscriptionListItemDiffCallback
) {

    companion object {
        /**
         * These constants are the keys of typeToLayoutResId and the values of getItemViewType, so
         * a new row kind needs an entry in both and in onCreateViewHolder.
         */
        const val TYPE_NOTICE = 0
        const val TYPE_TITLE = 1
        const val TYPE_SUBSCRIPTION = 2

        /**
         * getValue throws NoSuchElementException for a type missing from typeToLayoutResId, so an
         * unregistered type fails here, before the when below.
         */
        @get:LayoutRes
        private val Int.layoutResId: Int
            get() = typeToLayoutResId.getValue(this)

        private val typeToLayoutResId = mapOf(
            TYPE_NOTICE to R.layout.holder_notice,
            TYPE_TITLE to R.layout.holder_big_title_with_subtitle,
            TYPE_SUBSCRIPTION to R.layout.holder_subscription_list_subscription,
        )
    }

    interface SubscriptionCallback {
        fun onSubscriptionCantBeChanged()
    }

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is SubscriptionListItem.NoticeItem -> TYPE_NOTICE
        is SubscriptionListItem.BigTitleItem -> TYPE_TITLE
        is SubscriptionListItem.SubscriptionItem -> TYPE_SUBSCRIPTION
    }

    override fun onBindViewHolder(holder: SubscriptionListViewHolder<out SubscriptionListItem>, position: Int) {
        when (val item = getItem(position)) {
            is SubscriptionListItem.NoticeItem -> (holder as SubscriptionListViewHolder.NoticeViewHolder).bind(item)
            is SubscriptionListItem.BigTitleItem -> (holder as SubscriptionListViewHolder.TitleViewHolder).bind(item)
            is SubscriptionListItem.SubscriptionItem -> (holder as SubscriptionListViewHolder.SubscriptionViewHolder).bind(item)
            else -> throw IllegalArgumentException("Unknown item provided, item = $item")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubscriptionListViewHolder<out SubscriptionListItem> {
        // attachToRoot is false because RecyclerView adds the view itself, and the parent only
        // resolves the root's layout params.
        val contentView = inflater.inflate(viewType.layoutResId, parent, false)

        return when (viewType) {
            TYPE_NOTICE -> SubscriptionListViewHolder.NoticeViewHolder(contentView)
            TYPE_TITLE -> SubscriptionListViewHolder.TitleViewHolder(contentView)
            TYPE_SUBSCRIPTION -> SubscriptionListViewHolder.SubscriptionViewHolder(
                itemView = contentView,
                subscriptionCallback = subscriptionCallback,
            )
            else -> throw IllegalArgumentException("Unknown viewType provided, viewType = $viewType")
        }
    }

    private object SubscriptionListItemDiffCallback : DiffUtil.ItemCallback<SubscriptionListItem>() {

        /**
         * Ids come from the item kind, so items of different kinds never match, while all items of
         * one kind share an id.
         */
        override fun areItemsTheSame(oldItem: SubscriptionListItem, newItem: SubscriptionListItem): Boolean =
            oldItem.id == newItem.id

        /**
         * Titles reach the else branch and compare ids only, so a title whose text alone changed
         * is not rebound.
         */
        override fun areContentsTheSame(oldItem: SubscriptionListItem, newItem: SubscriptionListItem): Boolean =
            when {
                oldItem is SubscriptionListItem.NoticeItem && newItem is SubscriptionListItem.NoticeItem ->
                    oldItem.noticeResId == newItem.noticeResId
                // Only type and isCurrent count, so a list that changes just a subscription's
                // price or canChangeSubscription leaves the row as it was.
                oldItem is SubscriptionListItem.SubscriptionItem && newItem is SubscriptionListItem.SubscriptionItem ->
                    oldItem.subscription.type == newItem.subscription.type &&
                        oldItem.isCurrent == newItem.isCurrent
                else -> oldItem.id == newItem.id
            }
    }
}
