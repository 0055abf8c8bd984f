/*
 * Supplies the activity-scoped objects for the profile details screen: a view model built from the
 * provider and the bound string-pair list, the list adapter, and an item decoration manager.
 */
package com.cyvavan.app.features.profiledetails.dependency

import androidx.lifecycle.ViewModelProviders
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.profiledetails.ProfileDetailsActivity
import com.cyvavan.app.features.profiledetails.ProfileDetailsViewModel
import com.cyvavan.app.features.profiledetails.api.provider.IProfileDetailsProvider
import com.cyvavan.app.features.profiledetails.list.ProfileDetailsAdapter
import com.cyvavan.app.features.profiledetails.list.ProfileDetailsAdapter.ViewType.BUTTON_TYPE
import com.cyvavan.app.features.profiledetails.list.ProfileDetailsAdapter.ViewType.TITLE_TYPE
import com.cyvavan.app.features.profiledetails.list.decorations.ButtonDecorationDelegate
import com.cyvavan.app.features.profiledetails.list.decorations.TitleDecorationDelegate
import dagger.Module
import dagger.Provides

@Module
class ProfileDetailsModule {

    @Provides
    @ActivityScope
    internal fun factory(provider: IProfileDetailsProvider, countries: List<Pair<String, String>>) = ProfileDetailsViewModel.Factory(provider, countries)

    /**
     * ViewModelProviders returns the ViewModel already kept for this activity if one exists, so
     * the factory and the provider and countries it holds are used only when the view model is
     * first created.
     */
    @Provides
    @ActivityScope
    internal fun viewModel(activity: ProfileDetailsActivity, factory: ProfileDetailsViewModel.Factory) = ViewModelProviders.of(activity, factory).get(ProfileDetailsViewModel::class.java)

    @Provides
    @ActivityScope
    internal fun adapter() = ProfileDetailsAdapter()

    /**
     * Only title and button view types get a decoration delegate here; input and spinner rows have
     * none registered.
     */
    @Provides
    @ActivityScope
    internal fun itemDecorationManager(): ItemDecorationManager {
        val manager = ItemDecorationManager()
        manager.addDelegate(TITLE_TYPE, TitleDecorationDelegate())
        manager.addDelegate(BUTTON_TYPE, ButtonDecorationDelegate())
        return manager
    }
}
