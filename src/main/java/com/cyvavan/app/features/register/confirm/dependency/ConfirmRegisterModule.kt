package com.cyvavan.app.features.register.confirm.dependency

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.register.confirm.api.repository.ConfirmRepository
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterActivity
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListAdapter
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterViewModel
import app.preferences.UserPreferences as AppPreferences

class ConfirmRegisterModule {
    @ActivityScope
    fun hash(confirmRegisterActivity: Activity): String {
        // Reads the third path segment, so a path like /a/b/XYZ gives XYZ. A missing intent or
        // data fails here with this message. A path with fewer segments fails here with the
        // same message.
        return checkNotNull(confirmRegisterActivity.intent?.data?.pathSegments?.getOrNull(TOKEN_SEGMENT))
        { "Confirm Register Component is not called with correct arguments, Hash is missing." }
    }

    /**
     * ViewModelProvider returns the existing instance for this activity across configuration
     * changes.
     */
    @ActivityScope
    fun viewModel(activity: ConfirmRegisterActivity, factory: ConfirmRegisterViewModel.Factory) =
        ViewModelProvider(activity, factory)[ConfirmRegisterViewModel::class.java]

    @ActivityScope
    fun viewModelFactory(
        userPreferences: AppPreferences,
        confirmRepository: ConfirmRepository,
        hash:String
    ) = ConfirmRegisterViewModel.Factory(userPreferences, confirmRepository, hash)

    /**
     * The older one-list confirm screen's list adapter (ConfirmRegisterModule_RegisterListAdapterFactory).
     */
    fun registerListAdapter(
        activity: com.cyvavan.app.features.register.confirm.ConfirmRegisterActivity,
        viewModel: com.cyvavan.app.features.register.confirm.ConfirmRegisterViewModel
    ) = ConfirmRegisterListAdapter(activity.layoutInflater, viewModel)

    companion object {
        // Index of the hash in the confirmation link's path
        private const val TOKEN_SEGMENT = 2
    }
}
