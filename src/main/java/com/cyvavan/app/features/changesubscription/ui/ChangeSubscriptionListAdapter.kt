/*
 * Renders the change-subscription list with three kinds of row: subscriptions, a choose button and
 * a cancel button. Each sealed item subclass maps to a view type, the view type maps to a layout,
 * and the layout goes into a matching holder. Every holder gets the shared
 * ChangeSubscriptionCallback to forward its clicks. When a list is submitted through ListAdapter,
 * it is diffed off the main thread using the private diff callback, which decides which rows are
 * rebound.
 */
package com.cyvavan.app.features.changesubscription.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tachocloud.app.R
import com.cyvavan.app.features.subscriptions.models.Subscription

class ChangeSubscriptionListAdapter(
    private val layoutInflater: LayoutInflater,
    private val changeSubscriptionCallback: ChangeSubscriptionCallback
) : ListAdapter<ChangeSubscriptionListItem, ChangeSubscriptionListViewHolder<*>>(ChangeSubscriptionListItemDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so adding a subclass won't compile until
        // it is given a view type here.
        return when (getItem(position)) {
            is ChangeSubscriptionListItem.SubscriptionItem -> TYPE_SUBSCRIPTION
            is ChangeSubscriptionListItem.ChooseButtonItem -> TYPE_CHOOSE_BUTTON
            is ChangeSubscriptionListItem.CancelButtonItem -> TYPE_CANCEL_BUTTON
        }
    }

    override fun onBindViewHolder(holder: ChangeSubscriptionListViewHolder<*>, position: Int) {
        // These casts hold only while getItemViewType and onCreateViewHolder agree, so that each
        // holder was created for its item's type.
        when (val item = getItem(position)) {
            is ChangeSubscriptionListItem.SubscriptionItem -> {
                (holder as ChangeSubscriptionListViewHolder.SubscriptionViewHolder).bind(item)
            }
            is ChangeSubscriptionListItem.ChooseButtonItem -> {
                (holder as ChangeSubscriptionListViewHolder.ChooseButtonViewHolder).bind(item)
            }
            is ChangeSubscriptionListItem.CancelButtonItem -> {
                (holder as ChangeSubscriptionListViewHolder.CancelButtonViewHolder).bind(item)
            }
            else -> {
                throw IllegalArgumentException("Unknown item provided, item = $item")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeSubscriptionListViewHolder<*> {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies the layout params.
        val view = layoutInflater.inflate(getLayoutResId(viewType), parent, false)

        return when (viewType) {
            TYPE_SUBSCRIPTION -> {
                ChangeSubscriptionListViewHolder.SubscriptionViewHolder(view, changeSubscriptionCallback)
            }
            TYPE_CHOOSE_BUTTON -> {
                ChangeSubscriptionListViewHolder.ChooseButtonViewHolder(view, changeSubscriptionCallback)
            }
            TYPE_CANCEL_BUTTON -> {
                ChangeSubscriptionListViewHolder.CancelButtonViewHolder(view, changeSubscriptionCallback)
            }
            else -> {
                throw IllegalArgumentException("Unknown viewType provided, viewType = $viewType")
            }
        }
    }

    companion object {

        const val TYPE_SUBSCRIPTION = 0
        const val TYPE_CHOOSE_BUTTON = 1
        const val TYPE_CANCEL_BUTTON = 2

        /**
         * Each view type constant needs an entry here, because getValue throws
         * NoSuchElementException for a missing key.
         */
        private val typeToLayoutResId = mapOf(
            TYPE_SUBSCRIPTION to R.layout.holder_change_susbcription_list_subscription,
            TYPE_CHOOSE_BUTTON to R.layout.holder_list_button,
            TYPE_CANCEL_BUTTON to R.layout.holder_list_secondary_button
        )

        @LayoutRes
        private fun getLayoutResId(type: Int): Int {
            return typeToLayoutResId.getValue(type)
        }
    }

    interface ChangeSubscriptionCallback {
        fun onSubscriptionSelected(subscription: Subscription?)

        fun onSubscriptionChanged(subscription: Subscription)

        fun onCancelClicked()
    }

    private object ChangeSubscriptionListItemDiffCallback : DiffUtil.ItemCallback<ChangeSubscriptionListItem>() {
        override fun areItemsTheSame(oldItem: ChangeSubscriptionListItem, newItem: ChangeSubscriptionListItem): Boolean {
            // Ids are one constant per subclass, so every subscription row counts as the same item
            // as every other. Their differences only show up through areContentsTheSame.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ChangeSubscriptionListItem, newItem: ChangeSubscriptionListItem): Boolean {
            return when {
                oldItem is ChangeSubscriptionListItem.SubscriptionItem
                        && newItem is ChangeSubscriptionListItem.SubscriptionItem -> {
                    // Two subscription rows with the same type and current flag are treated as
                    // unchanged, even if other Subscription fields differ.
                    oldItem.subscription.type == newItem.subscription.type
                            && oldItem.isCurrent == newItem.isCurrent
                }
                oldItem is ChangeSubscriptionListItem.ChooseButtonItem
                        && newItem is ChangeSubscriptionListItem.ChooseButtonItem -> {
                    // Title is ignored; only a change in the enabled state or the subscription
                    // triggers a rebind.
                    oldItem.isEnabled == newItem.isEnabled
                            && oldItem.subscription == newItem.subscription
                }
                else -> {
                    // Only cancel buttons reach this branch with matching ids. That means it is
                    // always true, and a changed cancel title alone never rebinds.
                    oldItem.id == newItem.id
                }
            }
        }
    }
}
