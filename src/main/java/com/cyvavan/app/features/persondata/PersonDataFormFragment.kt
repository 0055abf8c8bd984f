/*
 * Shows an editable person-details form and keeps it in step with an activity-scoped view model.
 * Typing and clicks flow into the view model, and observers push its LiveData values back into the
 * widgets; the text fields are only rewritten when the incoming text differs, so echoed updates
 * don't disturb typing. A failed load closes the activity, while a failed save shows a snackbar
 * and returns to the form. Field errors from a submit are mapped onto their input layouts, and a
 * successful submit starts the payment flow and closes the activity. Dependencies must be injected
 * in onViewCreated before the listeners and observers are attached.
 */
package com.cyvavan.app.features.persondata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tachocloud.app.R
import com.cyvavan.app.App
import app.android.util.addTextChangedCallback as afterTextChanged
import com.cyvavan.app.core.extensions.errorSnack
import com.cyvavan.app.core.extensions.toast
import com.cyvavan.app.features.payments.PaymentsRouter
import com.cyvavan.app.features.persondata.PersonDataViewModel.AddState
import com.cyvavan.app.features.persondata.api.dependency.DaggerPersonApiComponent
import com.cyvavan.app.features.persondata.api.dependency.PersonApiModule
import com.cyvavan.app.features.persondata.dependency.DaggerPersonDataComponent
import kotlinx.android.synthetic.main.fragment_person_data_form.*
import app.android.util.navigateIfCurrent
import app.resources2.SlackErrorReporter
import app.util2.CountryData
import app.util2.KeyboardHelper
import app.util2.applyProgressBar
import app.util2.hideEndIcons

class PersonDataFormFragment : Fragment() {

    /**
     * Assigned by inject() in injectDependencies; because it is lateinit, reading it before
     * onViewCreated has run throws.
     */
    lateinit var paymentsRouter: PaymentsRouter

    /**
     * Scoped to the host activity, so the values survive navigating to the country and phone
     * screens and back, while this fragment's view is recreated.
     */
    private val viewModel: PersonDataViewModel by activityViewModels()

    private fun injectDependencies() {
        // The network component comes from the application singleton, and the data component is
        // built on top of it.
        val personApiComponent = DaggerPersonApiComponent.builder()
                .networkComponent(App.instance.networkComponent)
                .personApiModule(PersonApiModule())
                .build()

        // The cast requires the host to be a PersonDataActivity; any other host throws
        // ClassCastException here.
        DaggerPersonDataComponent.factory().create(
            personApiComponent,
            App.instance.userPreferencesComponent.userPreferences,
            requireActivity() as PersonDataActivity
        ).inject(this)
    }

    /**
     * Hides the form behind the progress bar, then toasts, reports and closes the activity. The
     * message falls back to the generic server error string when the failure has none.
     */
    private fun renderDataFetchErrorState(state: PersonDataViewModel.State.DataFetchError) {
        person_data_form_fragment_group.visibility = View.GONE
        progress_bar.visibility = View.VISIBLE

        requireContext().toast(
            state.failure.message ?: requireContext().getString(R.string.server_error)
        )

        SlackErrorReporter.postErrorMessage("Failed to fetch person data: ${state.failure.message}")

        requireActivity().finish()
    }

    /**
     * The snackbar uses the same fallback message as a fetch error.
     */
    private fun renderDataSaveErrorState(state: PersonDataViewModel.State.DataSaveError) {
        sv_person_data.errorSnack(
            state.failure.message ?: getString(R.string.server_error)
        )

        SlackErrorReporter.postErrorMessage("Failed to save person data: ${state.failure.message}")

        // Moving back to Success shows the form again. It also stops the same error from being
        // rendered a second time when the current state is delivered again, for example after the
        // view is recreated.
        viewModel.updateState(PersonDataViewModel.State.Success)
    }

    private fun renderLoadingState() {
        person_data_form_fragment_group.visibility = View.GONE
        progress_bar.visibility = View.VISIBLE
    }

    private fun renderSuccessState() {
        progress_bar.visibility = View.GONE
        person_data_form_fragment_group.visibility = View.VISIBLE
    }

    private fun setupListeners() {
        name.afterTextChanged {
            viewModel.updateName(it)
        }

        address.afterTextChanged {
            viewModel.updateAddress(it)
        }

        country_dropdown.setOnClickListener {
            navigateIfCurrent(
                R.id.action_personDataFormFragment_to_personDataCountryFragment
            )
        }

        phone_edit_wrapper.setOnClickListener {
            navigateIfCurrent(
                R.id.action_personDataFormFragment_to_personDataPhoneFragment
            )
        }

        phone.afterTextChanged {
            viewModel.updatePhone(it)
        }

        send_button.setOnClickListener {
            // Before submitting, it clears every field error and the phone outline, so only errors
            // returned by this attempt are shown.
            KeyboardHelper.hideKeyboard(requireActivity())

            name_layout?.isErrorEnabled = false

            address_layout?.isErrorEnabled = false

            country_layout?.isErrorEnabled = false

            phone_layout?.isErrorEnabled = false

            viewModel.updatePhoneError(false)

            viewModel.updatePersonData()
        }
    }

    private fun setupObservers() {
        // Each state maps to exactly one render method; Loading and DataFetchError both leave only
        // the progress bar visible.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PersonDataViewModel.State.Loading -> {
                    renderLoadingState()
                }

                is PersonDataViewModel.State.Success -> {
                    renderSuccessState()
                }

                is PersonDataViewModel.State.DataFetchError -> {
                    renderDataFetchErrorState(state)
                }

                is PersonDataViewModel.State.DataSaveError -> {
                    renderDataSaveErrorState(state)
                }
            }
        }

        // Only overwrite the text when it differs, so typing does not reset the field
        viewModel.name.observe(viewLifecycleOwner) { newName ->
            name.also { editText ->
                if (newName != editText.text.toString()) editText.setText(newName)
            }
        }

        viewModel.address.observe(viewLifecycleOwner) { newAddress ->
            address.also { editText ->
                if (newAddress != editText.text.toString()) editText.setText(newAddress)
            }
        }

        // Only the second component of the country value, its display name, is shown. The
        // destructuring is positional.
        viewModel.country.observe(viewLifecycleOwner) { (_, name) ->
            country_dropdown.setText(name)
        }

        // The first component is a country code, used for both the flag image and the dialing
        // prefix.
        viewModel.phoneCode.observe(viewLifecycleOwner) { (code, _) ->
            phone_icon.setImageResource(CountryData.flagResource(code))
            phone_code_text_view.text = CountryData.dialingCode(code)
        }

        viewModel.phone.observe(viewLifecycleOwner) { phoneNumber ->
            phone.also { editText ->
                if (phoneNumber != editText.text.toString()) editText.setText(phoneNumber)
            }
        }

        // Switches between the normal and the error outline. It is set true by a "phone" failure
        // and false on each submit.
        viewModel.phoneError.observe(viewLifecycleOwner) { error ->
            phone_input_container.background =
                if (error) {
                    ContextCompat.getDrawable(requireContext(), R.drawable.phone_input_error_stroke)
                } else {
                    ContextCompat.getDrawable(requireContext(), R.drawable.phone_input_stroke)
                }
        }

        // A null value counts as disabled.
        viewModel.isSubmitButtonEnabled.observe(viewLifecycleOwner) { isEnabled ->
            send_button.isEnabled = isEnabled ?: false
        }

        // The event hands out its content only once, so a past result is not replayed when the
        // observer attaches again to a new view.
        viewModel.addState.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { state ->
                when (state) {
                    is AddState.Success -> renderAddStateSuccess()
                    is AddState.Error -> renderAddStateError(state)
                }
            }
        }
    }

    /**
     * Keys are field names, and unknown keys are ignored. For example, a map of "phone" to
     * "Invalid" puts that message on phone_layout and also turns the phone outline red.
     */
    private fun renderAddStateError(state: AddState.Error) {
        state.failures.forEach { item ->
            when (item.key) {
                "name" -> {
                    name_layout?.isErrorEnabled = true
                    name_layout?.error = item.value
                }

                "address" -> {
                    address_layout?.isErrorEnabled = true
                    address_layout?.error = item.value
                }

                "country" -> {
                    country_layout?.isErrorEnabled = true
                    country_layout?.error = item.value
                }

                "phone" -> {
                    phone_layout?.isErrorEnabled = true
                    phone_layout?.error = item.value
                    viewModel.updatePhoneError(true)
                }
            }
        }
    }

    /**
     * Starts the payment flow while the fragment is still attached, then closes the form's
     * activity.
     */
    private fun renderAddStateSuccess() {
        paymentsRouter.startPaymentFlow(requireContext())
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_person_data_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before setupListeners and setupObservers, because a successful submit reads
        // paymentsRouter.
        injectDependencies()

        progress_bar.applyProgressBar(
            requireContext(),
            R.color.colorPrimary
        )

        hideEndIcons(country_layout)

        setupListeners()
        setupObservers()
    }
}
