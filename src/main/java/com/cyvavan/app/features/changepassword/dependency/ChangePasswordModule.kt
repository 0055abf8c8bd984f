/*
 * Supplies the screen's activity-scoped objects: a factory holding the change-password provider,
 * the view model obtained through that factory, a decoration manager and the list adapter.
 */
package com.cyvavan.app.features.changepassword.dependency

import androidx.lifecycle.ViewModelProviders
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.changepassword.ChangePasswordActivity
import com.cyvavan.app.features.changepassword.ChangePasswordViewModel
import com.cyvavan.app.features.changepassword.api.provider.IChangePasswordProvider
import com.cyvavan.app.features.changepassword.list.ChangePasswordAdapter
import com.cyvavan.app.features.changepassword.list.ChangePasswordAdapter.ViewType
import com.cyvavan.app.features.changepassword.list.decorations.ButtonDecorationDelegate
import com.cyvavan.app.features.changepassword.list.decorations.TitleDecorationDelegate

class ChangePasswordModule {
    @ActivityScope
    internal fun viewModel(
        factory: ChangePasswordViewModel.Factory,
        activity: ChangePasswordActivity
    ): ChangePasswordViewModel =
        ViewModelProviders.of(activity, factory).get(ChangePasswordViewModel::class.java)


    @ActivityScope
    internal fun factory(provider: IChangePasswordProvider): ChangePasswordViewModel.Factory =
        ChangePasswordViewModel.Factory(provider)


    @ActivityScope
    internal fun itemDecorationManager(): ItemDecorationManager {
        // Decorations are keyed by the adapter's ViewType constants, so button and title rows each
        // get their own decoration delegate.
        return ItemDecorationManager().apply {
            addDelegate(ViewType.BUTTON_TYPE, ButtonDecorationDelegate())
            addDelegate(ViewType.TITLE_TYPE, TitleDecorationDelegate())
        }
    }

    /**
     * The adapter registers its row delegates in its own init block, so nothing needs to be passed
     * in here.
     */
    @ActivityScope
    internal fun adapter(): ChangePasswordAdapter = ChangePasswordAdapter()
}
