/*
 * Returns extras from the supplied function when one is given, otherwise the host activity's
 * default creation extras; requireActivity throws if the fragment is detached.
 */
package com.cyvavan.app.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val provider: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return provider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
