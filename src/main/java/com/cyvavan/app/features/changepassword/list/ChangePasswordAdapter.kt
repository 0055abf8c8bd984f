/*
 * Renders the change-password list as title, password and button rows, each drawn by its own
 * delegate. AsyncListDiffer compares each new list with the old one on a background thread.
 */
package com.cyvavan.app.features.changepassword.list

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.delegates.ButtonDelegate
import com.cyvavan.app.features.changepassword.list.delegates.PasswordDelegate
import com.cyvavan.app.features.changepassword.list.delegates.TitleDelegate
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import com.cyvavan.app.features.changepassword.list.items.PasswordItem

class ChangePasswordAdapter :
    AsyncListDifferDelegationAdapter<DisplayableItem>(ChangePasswordAdapter.DIFF) {

    /**
     * These IDs also key the decorations registered in ChangePasswordModule, so a change to one of
     * them must be made in both places.
     */
    object ViewType {
        const val TITLE_TYPE = 1
        const val PASSWORD_TYPE = 2
        const val BUTTON_TYPE = 3
    }

    init {
        delegatesManager
            .addDelegate(ViewType.BUTTON_TYPE, ButtonDelegate())
            .addDelegate(ViewType.PASSWORD_TYPE, PasswordDelegate())
            .addDelegate(ViewType.TITLE_TYPE, TitleDelegate())
    }

    private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {
        override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean {
            // Rows are matched by itemId, so each item in a list needs a distinct itemId for moves
            // and changes to be detected correctly.
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(
            oldItem: DisplayableItem,
            newItem: DisplayableItem
        ): Boolean {
            // Any other pairing, such as two title rows or rows of different kinds, falls back to
            // comparing itemHash.
            return when {
                oldItem is PasswordItem && newItem is PasswordItem -> {
                    // For password rows only type and error are compared, so a change in any other
                    // field does not trigger a rebind.
                    oldItem.type == newItem.type && oldItem.error == newItem.error
                }
                oldItem is ButtonItem && newItem is ButtonItem -> {
                    // Button rows rebind only when isEnabled flips, for example when the form
                    // becomes valid.
                    oldItem.isEnabled == newItem.isEnabled
                }
                else -> oldItem.itemHash == newItem.itemHash
            }
        }
    }
}
