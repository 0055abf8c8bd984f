// Hand-written stand-in for the kotlin-android-extensions accessors of layout fragment_phone_list.
package kotlinx.android.synthetic.main.fragment_phone_list.view

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.tachocloud.app.R

val View.ietPhoneSearch: TextInputEditText
    get() = findViewById(R.id.ietPhoneSearch)
