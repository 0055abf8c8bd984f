/*
 * Exposes the Crashlytics instance as an extension on the Firebase object.
 */
package app.crashlytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun Firebase.getCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
