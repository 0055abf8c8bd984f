/*
 * Defines the activity-scoped graph that injects the change-password screen. It is built on top of
 * the API component and the activity instance passed to its factory.
 */
package com.cyvavan.app.features.changepassword.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.changepassword.ChangePasswordActivity
import com.cyvavan.app.features.changepassword.api.dependency.ChangePasswordApiComponent

@ActivityScope
interface ChangePasswordComponent {

    fun inject(target: ChangePasswordActivity)

    interface Factory {
        fun create(
            changePasswordApiComponent: ChangePasswordApiComponent,
            activity: ChangePasswordActivity
        ): ChangePasswordComponent
    }
}
