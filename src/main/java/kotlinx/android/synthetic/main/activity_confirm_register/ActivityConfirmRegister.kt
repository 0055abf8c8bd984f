// Hand-written stand-in for the kotlin-android-extensions accessors of layout activity_confirm_register.
package kotlinx.android.synthetic.main.activity_confirm_register

import android.app.Activity
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tachocloud.app.R

/**
 * Every accessor here looks up its id in the activity's current view tree on each access,
 * whichever layout was set.
 */
val Activity.swRegisterConfirmForm: ScrollView
    get() = findViewById(R.id.swRegisterConfirmForm)

val Activity.progress_bar: ProgressBar
    get() = findViewById(R.id.progress_bar)

/**
 * A view of another class under this id makes access throw ClassCastException.
 */
val Activity.ietFullName: TextInputEditText
    get() = findViewById(R.id.ietFullName)

val Activity.ietEmail: TextInputEditText
    get() = findViewById(R.id.ietEmail)

val Activity.tilPassword: TextInputLayout
    get() = findViewById(R.id.tilPassword)

val Activity.ietPassword: TextInputEditText
    get() = findViewById(R.id.ietPassword)

val Activity.tilConfirmPassword: TextInputLayout
    get() = findViewById(R.id.tilConfirmPassword)

val Activity.ietConfirmPassword: TextInputEditText
    get() = findViewById(R.id.ietConfirmPassword)

/**
 * Returns the same Button each time while the layout stays, so listeners set through one access
 * persist.
 */
val Activity.btnRegister: Button
    get() = findViewById(R.id.btnRegister)
