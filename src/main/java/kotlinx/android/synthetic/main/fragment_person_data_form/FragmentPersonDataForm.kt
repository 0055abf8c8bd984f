// Hand-written stand-in for the kotlin-android-extensions accessors of layout fragment_person_data_form.
package kotlinx.android.synthetic.main.fragment_person_data_form

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvavan.app.views.custom.PhoneTextInputLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tachocloud.app.R

/** Views of layout fragment_person_data_form, looked up by id in the fragment's view. */
val Fragment.person_data_form_fragment_group: View
    get() = requireView().findViewById(R.id.person_data_form_fragment_group)

/**
 * Like every getter here, this calls requireView() and then findViewById on each read. It throws
 * IllegalStateException if the fragment has no view yet or no longer has one, and nothing is
 * cached.
 */
val Fragment.progress_bar: ProgressBar
    get() = requireView().findViewById(R.id.progress_bar)

val Fragment.sv_person_data: View
    get() = requireView().findViewById(R.id.sv_person_data)

/**
 * name and name_layout are separate lookups of two views: the edit text that holds the typed value
 * and the TextInputLayout around it.
 */
val Fragment.name: TextInputEditText
    get() = requireView().findViewById(R.id.name)

val Fragment.name_layout: TextInputLayout
    get() = requireView().findViewById(R.id.name_layout)

val Fragment.address: TextInputEditText
    get() = requireView().findViewById(R.id.address)

val Fragment.address_layout: TextInputLayout
    get() = requireView().findViewById(R.id.address_layout)

/**
 * Typed as MaterialAutoCompleteTextView, so the view with this id must be of that class.
 */
val Fragment.country_dropdown: MaterialAutoCompleteTextView
    get() = requireView().findViewById(R.id.country_dropdown)

val Fragment.country_layout: TextInputLayout
    get() = requireView().findViewById(R.id.country_layout)

/**
 * phone_input_container and phone_edit_wrapper are plain View, so only View members are reachable
 * through them.
 */
val Fragment.phone_input_container: View
    get() = requireView().findViewById(R.id.phone_input_container)

val Fragment.phone_edit_wrapper: View
    get() = requireView().findViewById(R.id.phone_edit_wrapper)

val Fragment.phone_icon: ImageView
    get() = requireView().findViewById(R.id.phone_icon)

val Fragment.phone_code_text_view: TextView
    get() = requireView().findViewById(R.id.phone_code_text_view)

val Fragment.phone: TextInputEditText
    get() = requireView().findViewById(R.id.phone)

/**
 * The app's own PhoneTextInputLayout, so the view with this id must be that class, not a plain
 * TextInputLayout.
 */
val Fragment.phone_layout: PhoneTextInputLayout
    get() = requireView().findViewById(R.id.phone_layout)

val Fragment.send_button: Button
    get() = requireView().findViewById(R.id.send_button)
