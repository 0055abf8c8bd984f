package app.crashlytics

import c9.a_2
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Returns the process-wide FirebaseCrashlytics instance whatever the receiver is.
 */
fun a_2.getCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
