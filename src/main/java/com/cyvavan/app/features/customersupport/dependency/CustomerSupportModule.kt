/*
 * Supplies the customer support screen's objects to the activity subcomponent. The email read from
 * the launching intent feeds the view model factory, which feeds the view model. The list adapter
 * and a decoration manager keyed by the adapter's view types are built on their own. Every binding
 * is activity-scoped, so each is created once per component.
 */
package com.cyvavan.app.features.customersupport.dependency

import androidx.lifecycle.ViewModelProviders
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.customersupport.CustomerSupportActivity
import com.cyvavan.app.features.customersupport.CustomerSupportViewModel
import com.cyvavan.app.features.customersupport.list.CustomerSupportAdapter
import com.cyvavan.app.features.customersupport.list.decorations.CustomerSupportMessageDecorationDelegate
import com.cyvavan.app.features.customersupport.list.decorations.CustomerSupportSubmitDecorationDelegate
import dagger.Module
import dagger.Provides

@Module
class CustomerSupportModule {

    @Provides
    @ActivityScope
    internal fun email(activity: CustomerSupportActivity): String =
            activity.intent.getStringExtra("extra_email")
                    ?: throw IllegalArgumentException("CustomerSupportActivity started without email")

    @Provides
    @ActivityScope
    internal fun factory(email: String): CustomerSupportViewModel.Factory =
        CustomerSupportViewModel.Factory(email)

    @Provides
    @ActivityScope
    internal fun viewModel(
        activity: CustomerSupportActivity,
        factory: CustomerSupportViewModel.Factory
    ): CustomerSupportViewModel =
            ViewModelProviders.of(activity, factory).get(CustomerSupportViewModel::class.java)

    @Provides
    @ActivityScope
    internal fun itemDecorationManager(): ItemDecorationManager =
            ItemDecorationManager().apply {
                addDelegate(CustomerSupportAdapter.ViewType.MESSAGE_TYPE, CustomerSupportMessageDecorationDelegate())
                addDelegate(CustomerSupportAdapter.ViewType.SUBMIT_TYPE, CustomerSupportSubmitDecorationDelegate())
            }

    @Provides
    @ActivityScope
    internal fun adapter(): CustomerSupportAdapter = CustomerSupportAdapter()
}
