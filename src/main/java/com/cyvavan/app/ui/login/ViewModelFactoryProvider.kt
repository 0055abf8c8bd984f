/*
 * Gives createViewModelLazy the host activity's default factory; requireActivity throws if the
 * fragment is unattached when the view model is first read.
 */
package com.cyvavan.app.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
