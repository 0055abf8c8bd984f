/*
 * Activity-scoped graph that injects the delete-account screen; its factory takes the feature's
 * API component, which supplies the provider, and the activity instance itself.
 */
package com.cyvavan.app.features.deleteaccount.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.deleteaccount.DeleteAccountActivity
import com.cyvavan.app.features.deleteaccount.api.dependency.DeleteAccountApiComponent

@ActivityScope
interface DeleteAccountComponent {

    fun inject(activity: DeleteAccountActivity)

    interface Factory {
        fun create(
            deleteAccountApiComponent: DeleteAccountApiComponent,
            activity: DeleteAccountActivity
        ): DeleteAccountComponent
    }
}
