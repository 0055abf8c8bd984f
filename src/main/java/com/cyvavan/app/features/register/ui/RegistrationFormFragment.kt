/*
 * Drives the registration form screen: edits to the text fields, radio buttons and checkbox are
 * pushed into a RegisterViewModel shared at activity scope, and the fragment redraws itself from
 * that model's LiveData. setupUI runs once the view exists and registers the observers first, then
 * the listeners, then tints the controls. The state stream switches between the form, a progress
 * bar, an error snackbar and the success screen. Separate streams drive the per-field error texts,
 * the company field's visibility, the chosen language and country, the terms checkbox and whether
 * the register button is enabled. Language and country are picked on other screens reached through
 * navigation actions.
 */
package com.cyvavan.app.features.register.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tachocloud.app.R
import com.cyvavan.app.core.extensions.errorSnack
import com.cyvavan.app.features.register.models.UserKind
import com.cyvavan.app.features.register.success.RegisterSuccessActivity
import com.cyvavan.app.features.register.ui.RegisterViewModel.State
import com.cyvavan.app.ui.conditions.TOSActivity
import app.resources2.SlackErrorReporter
import app.android.util.navigateIfCurrent as navigate
import app.android.util.addTextChangedCallback as onTextChanged
import kotlinx.android.synthetic.main.fragment_registration_form.view.*
import app.util2.KeyboardHelper
import app.util2.hideEndIcons
import app.util2.tintButtons

class RegistrationFormFragment : Fragment() {
    /**
     * Obtained with activityViewModels, so the instance belongs to the host activity, survives
     * this fragment's view being recreated, and is the same object any other fragment of that
     * activity gets the same way.
     */
    private val viewModel: RegisterViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_form, container, false)
    }

    /**
     * The view must exist before setupUI runs, because every helper below reaches widgets through
     * requireView(), which throws when there is no view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
    }

    private fun openSuccessActivity() {
        startActivity(Intent(requireActivity(), RegisterSuccessActivity::class.java))
    }

    private fun setupChangeListeners() {
        // Each edit forwards the full current text, so the view model always holds the latest
        // value of the field.
        requireView().ietCompany.onTextChanged {
            viewModel.updateCompanyName(it)
        }
        requireView().ietName.onTextChanged {
            viewModel.updateFullName(it)
        }
        requireView().ietEmail.onTextChanged {
            viewModel.updateEmail(it)
        }
        // This listener fires only when the checked state actually changes, so the
        // isPolicyAccepted observer writing back the same value does not loop.
        requireView().tosCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updatePolicyAgreement(isChecked)
        }
    }

    private fun setupClickListeners() {
        // The keyboard is hidden on every change before the checked radio id is mapped to a
        // UserKind; any other id is ignored.
        requireView().kindRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            KeyboardHelper.hideKeyboard(requireActivity())

            when (checkedId) {
                R.id.privateUserKindRadio -> viewModel.updateUserKind(UserKind.PRIVATE)
                R.id.businessUserKindRadio -> viewModel.updateUserKind(UserKind.BUSINESS)
            }
        }

        requireView().registerAccountButton.setOnClickListener {
            viewModel.registerClicked()
        }

        requireView().acEditTextLanguage.setOnClickListener {
            navigate(R.id.action_registrationFormFragment_to_registrationLanguageFragment)
        }

        requireView().acEditTextCountry.setOnClickListener {
            navigate(R.id.action_registrationFormFragment_to_registrationCountryFragment)
        }

        requireView().cookiePolicy.setOnClickListener {
            // This is launched on the host activity, so the result for request code 133 reaches
            // that activity's onActivityResult, not this fragment.
            activity?.startActivityForResult(Intent(requireActivity(), TOSActivity::class.java), 133)
        }
    }

    private fun setupErrorObservers() {
        // Each of these five observers treats null or empty text as no error and turns that
        // field's error display off; any other text is shown under its field.
        viewModel.errorCompanyName.observe(viewLifecycleOwner) { error ->
            if (error.isNullOrEmpty()) {
                requireView().ilCompany.isErrorEnabled = false
            } else {
                requireView().ilCompany.error = error
            }
        }

        viewModel.errorFullName.observe(viewLifecycleOwner) { error ->
            if (error.isNullOrEmpty()) {
                requireView().tilFullName.isErrorEnabled = false
            } else {
                requireView().tilFullName.error = error
            }
        }

        viewModel.errorEmail.observe(viewLifecycleOwner) { error ->
            if (error.isNullOrEmpty()) {
                requireView().tilEmail.isErrorEnabled = false
            } else {
                requireView().tilEmail.error = error
            }
        }

        viewModel.errorLanguage.observe(viewLifecycleOwner) { error ->
            if (error.isNullOrEmpty()) {
                requireView().ilLanguage.isErrorEnabled = false
            } else {
                requireView().ilLanguage.error = error
            }
        }

        viewModel.errorCountry.observe(viewLifecycleOwner) { error ->
            if (error.isNullOrEmpty()) {
                requireView().ilCountry.isErrorEnabled = false
            } else {
                requireView().ilCountry.error = error
            }
        }
    }

    private fun setupObservers() {
        // An Error with a null message only restores the form, with no snackbar and no report.
        // Success starts RegisterSuccessActivity without finishing anything here.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                State.Idle -> showRegistrationForm()
                is State.Error -> state.failure.message?.let { showErrorSnackBar(it) } ?: showRegistrationForm()
                State.Loading -> showLoading()
                State.Success -> openSuccessActivity()
            }
        }

        // A null or unmatched kind leaves the company field's visibility as it was.
        viewModel.userKind.observe(viewLifecycleOwner) { userKind ->
            when (userKind) {
                UserKind.PRIVATE -> showCompanyName(false)
                UserKind.BUSINESS -> showCompanyName(true)
                else -> {}
            }
        }

        // The second element of the pair is shown, and null clears the field.
        viewModel.language.observe(viewLifecycleOwner) { language ->
            requireView().acEditTextLanguage.setText(language?.second ?: "")
        }

        viewModel.country.observe(viewLifecycleOwner) { country ->
            requireView().acEditTextCountry.setText(country?.second ?: "")
        }

        viewModel.isPolicyAccepted.observe(viewLifecycleOwner) {
            requireView().tosCheckbox.isChecked = it
        }

        viewModel.isRegisterButtonEnabled.observe(viewLifecycleOwner) {
            requireView().registerAccountButton.isEnabled = it
        }
    }

    private fun setupUI() {
        hideEndIcons(*arrayOf(
            requireView().ilCountry,
            requireView().ilLanguage
        ))

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again if the view is recreated.
        setupObservers()
        setupErrorObservers()
        setupClickListeners()
        setupChangeListeners()

        tintButtons(requireContext(), arrayOf(
            requireView().privateUserKindRadio,
            requireView().businessUserKindRadio,
            requireView().tosCheckbox
        ))
    }

    private fun showCompanyName(shown: Boolean) {
        // GONE rather than INVISIBLE, so the hidden field takes up no space for private users.
        requireView().ilCompany.visibility = if (shown) View.VISIBLE else View.GONE
    }

    private fun showErrorSnackBar(message: String) {
        // The form is made visible first, because an error can arrive after showLoading has hidden
        // it; the same text is then passed to SlackErrorReporter.
        showRegistrationForm()
        requireView().frameLayoutRegister.errorSnack(message)
        SlackErrorReporter.postErrorMessage(message)
    }

    private fun showLoading() {
        // showLoading and showRegistrationForm each set both views, so after either call exactly
        // one of the form and the progress bar is visible.
        requireView().swRegisterForm.visibility = View.GONE
        requireView().progress_bar.visibility = View.VISIBLE
    }

    private fun showRegistrationForm() {
        requireView().swRegisterForm.visibility = View.VISIBLE
        requireView().progress_bar.visibility = View.GONE
    }
}
