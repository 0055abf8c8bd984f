/*
 * Supplies the delete-account screen's activity-scoped objects: the list adapter, the decoration
 * manager and the view model. The view model is created through a factory built over the
 * delete-account provider, which is how the provider reaches the screen. Decoration delegates are
 * keyed by the adapter's view type constants.
 */
package com.cyvavan.app.features.deleteaccount.dependency

import androidx.lifecycle.ViewModelProviders
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.deleteaccount.DeleteAccountActivity
import com.cyvavan.app.features.deleteaccount.DeleteAccountViewModel
import com.cyvavan.app.features.deleteaccount.api.providers.IDeleteAccountProvider
import com.cyvavan.app.features.deleteaccount.list.DeleteAccountAdapter
import com.cyvavan.app.features.deleteaccount.list.DeleteAccountAdapter.ViewType
import com.cyvavan.app.features.deleteaccount.list.decorations.ButtonDecorationDelegate
import com.cyvavan.app.features.deleteaccount.list.decorations.DescriptionDecorationDelegate
import com.cyvavan.app.features.deleteaccount.list.decorations.TitleDecorationDelegate

class DeleteAccountModule {

    @ActivityScope
    internal fun adapter(): DeleteAccountAdapter {
        return DeleteAccountAdapter()
    }

    /**
     * No decoration delegate is registered here for the company, subtitle or password rows.
     */
    @ActivityScope
    internal fun itemDecorationManager(): ItemDecorationManager {
        val manager = ItemDecorationManager()
        manager.addDelegate(ViewType.TITLE_TYPE, TitleDecorationDelegate())
        manager.addDelegate(ViewType.DESCRIPTION_TYPE, DescriptionDecorationDelegate())
        manager.addDelegate(ViewType.BUTTON_TYPE, ButtonDecorationDelegate())
        return manager
    }

    @ActivityScope
    internal fun factory(provider: IDeleteAccountProvider): DeleteAccountViewModel.Factory {
        return DeleteAccountViewModel.Factory(provider)
    }

    /**
     * ViewModelProviders returns the instance already held for this activity, so the factory
     * builds one only when none exists; after a rotation the same view model is reused.
     */
    @ActivityScope
    internal fun viewModel(
        activity: DeleteAccountActivity, factory: DeleteAccountViewModel.Factory
    ): DeleteAccountViewModel {
        return ViewModelProviders.of(activity, factory).get(DeleteAccountViewModel::class.java)
    }
}
