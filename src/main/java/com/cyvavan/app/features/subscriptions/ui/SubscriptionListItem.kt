package com.cyvavan.app.features.subscriptions.ui

import androidx.annotation.StringRes
import com.cyvavan.app.features.subscriptions.models.Subscription

/**
 * Items which is later displayed in the [androidx.recyclerview.widget.RecyclerView].
 *
 * @property id For faster item update using [androidx.recyclerview.widget.DiffUtil].
 */
sealed class SubscriptionListItem(val id: Int = NO_ID) {

    /**
     * Each subtype has one fixed id, so every SubscriptionItem shares id 2 and DiffUtil cannot
     * match two subscriptions by id alone.
     */
    companion object {
        private const val NOTICE_ID = 0
        private const val TITLE_ID = 1
        private const val SUBSCRIPTION_ID = 2

        /**
         * Constructor default only; each subtype below passes its own id instead.
         */
        private const val NO_ID = -1
    }

    /**
     * A simple notice item.
     *
     * @property noticeResId A string res id to be shown as a text.
     */
    data class NoticeItem(
        @StringRes
        val noticeResId: Int,
    ) : SubscriptionListItem(NOTICE_ID)

    /**
     * A simple title with subtitle item.
     *
     * @property titleResId A string res id to be shown as the title text.
     * @property subtitleResId A string res id to be shown as the subtitle text.
     */
    data class BigTitleItem(
        @StringRes
        val titleResId: Int,
        @StringRes
        val subtitleResId: Int,
    ) : SubscriptionListItem(TITLE_ID)

    /**
     * A simple subscription info item.
     *
     * @property subscription The subscription to be shown.
     * @property isCurrent Indicates whether the [subscription] is the current one or not.
     */
    data class SubscriptionItem(
        val subscription: Subscription,
        val isCurrent: Boolean,
        val canChangeSubscription: Boolean,
    ) : SubscriptionListItem(SUBSCRIPTION_ID)

}
