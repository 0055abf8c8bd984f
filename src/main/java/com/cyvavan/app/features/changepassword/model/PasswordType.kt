/*
 * Names three password roles: the old one, the new one, and its repeat.
 */
package com.cyvavan.app.features.changepassword.model

enum class PasswordType {
    OLD,
    NEW,
    NEW_REPEATED
}
