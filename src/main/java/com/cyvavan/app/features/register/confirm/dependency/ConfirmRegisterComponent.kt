/*
 * Defines the activity-scoped graph of the confirmation screen. It is built through Factory from
 * the api component, the activity and the user preferences, and it hands out the screen's view
 * model and injects the activity.
 */
package com.cyvavan.app.features.register.confirm.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.register.confirm.api.dependency.ConfirmApiComponent
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterActivity
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterViewModel
import app.preferences.UserPreferences as AppPreferences

@ActivityScope
interface ConfirmRegisterComponent {
    fun getViewModel(): ConfirmRegisterViewModel


    /**
     * Fills the activity's injected members from this graph, so call it before those members are
     * used.
     */
    fun inject(activity: ConfirmRegisterActivity)

    interface Factory {
        fun create(
            confirmApiComponent: ConfirmApiComponent,
            registerActivity: ConfirmRegisterActivity,

            userPreferences: AppPreferences
        ): ConfirmRegisterComponent
    }
}
