/*
 * Lets a caller react to edits with a lambda that receives the full text after each change. The
 * before and during TextWatcher hooks are left empty.
 */
package app.android.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.addTextChangedCallback(callback: (String) -> Unit){

    this.addTextChangedListener(object : TextWatcher{
        override fun afterTextChanged(editable: Editable?) {
            callback(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}
