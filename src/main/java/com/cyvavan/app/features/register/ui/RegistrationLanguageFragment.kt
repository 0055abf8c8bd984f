/*
 * Shows the language list during registration with the language held by the activity-scoped
 * RegisterViewModel preselected. A tap stores the chosen language back into that view model and
 * returns to the previous screen. The enter transition waits until the list has its adapter.
 */
package com.cyvavan.app.features.register.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import com.cyvavan.app.features.language.models.Language
import com.cyvavan.app.flaglists.language.LanguageAdapter2
import com.cyvavan.app.flaglists.language.LanguageBaseFragment
import app.android.util.observeOnce
import app.util2.getSupportedLanguages

class RegistrationLanguageFragment : LanguageBaseFragment() {

    private val viewModel by activityViewModels<RegisterViewModel>()

    override fun initRecyclerView(langId: String?) {
        languageAdapter = LanguageAdapter2(langId)
        // The click position is used as an index into getSupportedLanguages(), so it only picks
        // the right language while the adapter lists languages in that same order.
        languageAdapter.setOnItemClickListener { position ->
            val selectedLanguage = Language(getSupportedLanguages()[position])
            // Stores a pair of the language code and its display name, resolved from the current
            // context's resources.
            viewModel.updateLanguage(selectedLanguage.code to requireContext().getString(selectedLanguage.nameId))
            findNavController().navigateUp()
        }
        view!!.findViewById<RecyclerView>(R.id.country_list).adapter = languageAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Held until the language arrives and the adapter is set, then released on the parent's
        // next pre-draw so the list is laid out before the transition runs.
        postponeEnterTransition()

        viewModel.language.observeOnce(viewLifecycleOwner) {
            // A null language pair passes a null langId to the adapter.
            initRecyclerView(it?.first)
            (view.parent as? ViewGroup)?.doOnPreDraw { startPostponedEnterTransition() }
        }
    }
}
