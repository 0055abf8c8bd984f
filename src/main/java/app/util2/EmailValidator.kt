/*
 * Tests whether the entire string matches Android's built-in email address pattern.
 */
package app.util2

import android.util.Patterns

object EmailValidator {
    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
