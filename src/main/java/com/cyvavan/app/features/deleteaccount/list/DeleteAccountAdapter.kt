/*
 * Renders the delete-account screen as a list of displayable items. Each item is dispatched to a
 * delegate by view type, and list changes are computed off the main thread by an async differ.
 * Several delegates and items come from the change-password feature. The diff callback decides
 * which row changes trigger a rebind.
 */
package com.cyvavan.app.features.deleteaccount.list

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.delegates.ButtonDelegate
import com.cyvavan.app.features.changepassword.list.delegates.PasswordDelegate
import com.cyvavan.app.features.changepassword.list.delegates.TitleDelegate
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import com.cyvavan.app.features.changepassword.list.items.PasswordItem
import com.cyvavan.app.features.deleteaccount.list.delegates.CompanyDeleteAccountDelegate
import com.cyvavan.app.features.deleteaccount.list.delegates.DescriptionDelegate
import com.cyvavan.app.features.deleteaccount.list.delegates.SubtitleDelegate

class DeleteAccountAdapter : AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {

    init {
        delegatesManager
            .addDelegate(ViewType.COMPANY_DELETE_ACCOUNT_TYPE, CompanyDeleteAccountDelegate())
            .addDelegate(ViewType.TITLE_TYPE, TitleDelegate())
            .addDelegate(ViewType.SUBTITLE_TYPE, SubtitleDelegate())
            .addDelegate(ViewType.DESCRIPTION_TYPE, DescriptionDelegate())
            .addDelegate(ViewType.PASSWORD_TYPE, PasswordDelegate())
            .addDelegate(ViewType.BUTTON_TYPE, ButtonDelegate())
    }

    /**
     * Each constant must be unique, because the decoration manager reuses the same numbers to pick
     * per-row decorations.
     */
    object ViewType {
        const val COMPANY_DELETE_ACCOUNT_TYPE = 0
        const val TITLE_TYPE = 1
        const val SUBTITLE_TYPE = 2
        const val DESCRIPTION_TYPE = 3
        const val PASSWORD_TYPE = 4
        const val BUTTON_TYPE = 5
    }

    /**
     * Rows are first matched by itemId and then checked for changed content.
     */
    private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {
        override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean {
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem) =
            when {
                // For password rows only the error is compared. Two items with the same id and the
                // same error but other differing fields are treated as unchanged and are not
                // rebound.
                oldItem is PasswordItem && newItem is PasswordItem -> oldItem.error == newItem.error
                // Button rows rebind only when isEnabled changes; every other pair of items falls
                // back to comparing itemHash.
                oldItem is ButtonItem && newItem is ButtonItem -> oldItem.isEnabled == newItem.isEnabled
                else -> oldItem.itemHash == newItem.itemHash
            }
    }
}
