/*
 * Dagger subcomponent that scopes the My Payments dependencies to one activity: the factory binds
 * the activity instance so providers can use it, and inject then fills that activity's fields.
 */
package com.cyvavan.app.features.mypayments.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.mypayments.MyPaymentsActivity

import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [MyPaymentsModule::class])
interface MyPaymentsComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance activity: MyPaymentsActivity): MyPaymentsComponent
    }

    fun inject(activity: MyPaymentsActivity)
}
