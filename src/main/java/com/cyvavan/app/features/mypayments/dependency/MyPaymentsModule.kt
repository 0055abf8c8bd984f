/*
 * Supplies the activity-scoped objects for the My Payments screen: its view model, list adapter
 * and decoration manager. The decoration manager keys its delegates by the same view-type
 * constants the adapter registers, so each row's spacing follows its type.
 */
package com.cyvavan.app.features.mypayments.dependency

import androidx.lifecycle.ViewModelProviders

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.mypayments.MyPaymentsActivity
import com.cyvavan.app.features.mypayments.MyPaymentsViewModel
import com.cyvavan.app.features.mypayments.list.MyPaymentsAdapter
import com.cyvavan.app.features.mypayments.list.decorations.ButtonDecorationDelegate
import com.cyvavan.app.features.mypayments.list.decorations.ImageDecorationDelegate

import dagger.Module
import dagger.Provides

@Module
class MyPaymentsModule {

    @ActivityScope
    @Provides
    internal fun viewModel(activity: MyPaymentsActivity): MyPaymentsViewModel =
        ViewModelProviders.of(activity).get(MyPaymentsViewModel::class.java)

    @ActivityScope
    @Provides
    internal fun adapter() = MyPaymentsAdapter()

    @ActivityScope
    @Provides
    internal fun itemDecorationManager() =
        ItemDecorationManager()
            .addDelegate(MyPaymentsAdapter.ViewType.IMAGE_TYPE, ImageDecorationDelegate())
            .addDelegate(MyPaymentsAdapter.ViewType.BUTTON_TYPE, ButtonDecorationDelegate())
}
