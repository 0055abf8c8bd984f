// Hand-written stand-in for the kotlin-android-extensions accessors of layout fragment_registration_form.
package kotlinx.android.synthetic.main.fragment_registration_form.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tachocloud.app.R

/**
 * These run findViewById on the receiver view, searching it and its children on every read. Call
 * them on the inflated form root, and keep the results in locals when they are reused.
 */
val View.frameLayoutRegister: FrameLayout
    get() = findViewById(R.id.frameLayoutRegister)

val View.swRegisterForm: ScrollView
    get() = findViewById(R.id.swRegisterForm)

/**
 * progress_bar is also declared on Activity and Fragment elsewhere; with a View receiver and this
 * package's import, this one is chosen.
 */
val View.progress_bar: ProgressBar
    get() = findViewById(R.id.progress_bar)

/**
 * The group and its two buttons are three separate lookups, so fetching the group does not fetch
 * the buttons.
 */
val View.kindRadioGroup: RadioGroup
    get() = findViewById(R.id.kindRadioGroup)

val View.privateUserKindRadio: RadioButton
    get() = findViewById(R.id.privateUserKindRadio)

val View.businessUserKindRadio: RadioButton
    get() = findViewById(R.id.businessUserKindRadio)

/**
 * ilCompany and ietCompany are two views, the outer TextInputLayout and the edit text inside it,
 * each found by its own id. The name, email, language and country fields are paired the same way.
 */
val View.ilCompany: TextInputLayout
    get() = findViewById(R.id.ilCompany)

val View.ietCompany: TextInputEditText
    get() = findViewById(R.id.ietCompany)

val View.tilFullName: TextInputLayout
    get() = findViewById(R.id.tilFullName)

val View.ietName: TextInputEditText
    get() = findViewById(R.id.ietName)

val View.tilEmail: TextInputLayout
    get() = findViewById(R.id.tilEmail)

val View.ietEmail: TextInputEditText
    get() = findViewById(R.id.ietEmail)

val View.ilLanguage: TextInputLayout
    get() = findViewById(R.id.ilLanguage)

/**
 * The language and country fields are MaterialAutoCompleteTextView, so the views with these ids
 * must be of that class.
 */
val View.acEditTextLanguage: MaterialAutoCompleteTextView
    get() = findViewById(R.id.acEditTextLanguage)

val View.ilCountry: TextInputLayout
    get() = findViewById(R.id.ilCountry)

val View.acEditTextCountry: MaterialAutoCompleteTextView
    get() = findViewById(R.id.acEditTextCountry)

val View.tosCheckbox: CheckBox
    get() = findViewById(R.id.tosCheckbox)

val View.cookiePolicy: TextView
    get() = findViewById(R.id.cookiePolicy)

val View.registerAccountButton: Button
    get() = findViewById(R.id.registerAccountButton)
