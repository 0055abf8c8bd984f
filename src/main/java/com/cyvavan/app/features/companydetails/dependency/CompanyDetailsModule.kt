/*
 * Provides the objects the company details activity needs. The adapter, decoration manager and
 * view-model factory are each held once per activity scope, and the view model itself is supplied
 * through them. The factory gets the provider from the API component, the country pairs bound by
 * the component factory, and language pairs built here from the bound language array. The
 * decoration manager keys its spacing delegates by the same ViewType constants the adapter
 * registers, so the two must stay in step.
 */
package com.cyvavan.app.features.companydetails.dependency

import androidx.lifecycle.ViewModelProvider
import app.util2.getLanguageName
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.companydetails.CompanyDetailsActivity
import com.cyvavan.app.features.companydetails.CompanyDetailsViewModel
import com.cyvavan.app.features.companydetails.api.providers.ICompanyDetailsProvider
import com.cyvavan.app.features.companydetails.list.CompanyDetailsAdapter
import com.cyvavan.app.features.companydetails.list.CompanyDetailsAdapter.ViewType
import com.cyvavan.app.features.companydetails.list.decorations.ButtonDecorationDelegate
import com.cyvavan.app.features.companydetails.list.decorations.FirstInputDecorationDelegate
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class CompanyDetailsModule {

    @ActivityScope
    @Provides
    internal fun adapter() = CompanyDetailsAdapter()

    /**
     * Unscoped, but ViewModelProvider returns the instance already held by the activity's
     * ViewModelStore, so the factory only builds one when none exists yet.
     */
    @Provides
    internal fun viewModel(
        companyDetailsActivity: CompanyDetailsActivity,
        factory: CompanyDetailsViewModel.Factory
    ) = ViewModelProvider(companyDetailsActivity, factory)[CompanyDetailsViewModel::class.java]

    @ActivityScope
    @Provides
    internal fun factory(provider: ICompanyDetailsProvider, countries: List<Pair<String, String>>, @Named("languages") languages: List<Pair<String, String>>) = CompanyDetailsViewModel.Factory(provider, countries, languages)

    @ActivityScope
    @Provides
    internal fun itemDecorationManager() = ItemDecorationManager().apply {
        addDelegate(ViewType.FIRST_INPUT_TYPE, FirstInputDecorationDelegate())
        addDelegate(ViewType.BUTTON_TYPE, ButtonDecorationDelegate())
    }

    @ActivityScope
    @Provides
    @Named("languages")
    internal fun languages(languages: Array<String>, activity: CompanyDetailsActivity) = languages.map {
        it to it.getLanguageName(activity)
    }
}
