/*
 * Makes sure the device's Firebase push token is stored in user preferences and sent once to the
 * backend with the device UUID. registerPushToken starts an asynchronous token fetch when none is
 * stored, and the completion handler saves the token, or an empty string on failure. Sending
 * happens only while the sent flag is false and both a token and an API key exist. Success sets
 * the flag; an error is only logged and leaves the flag false, so a later call tries again.
 */
package app.util2

import com.google.firebase.messaging.FirebaseMessaging
import com.cyvavan.app.App
import com.cyvavan.app.api.UserService
import com.cyvavan.app.models.PushTokenResponse
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import app.preferences.UserPreferences
import io.reactivex.schedulers.Schedulers
import com.google.android.gms.tasks.Task
import java.util.HashMap

object PushTokenRegistrar {

    private fun onTokenLoaded(userPrefs: UserPreferences, task: Task<*>) {
        if (task.isSuccessful()) {
            userPrefs.setPushToken(task.getResult() as String? ?: "")
        } else {
            userPrefs.setPushToken("")
        }
    }

    private fun onPushSaved(userPrefs: UserPreferences, response: PushTokenResponse) {
        Logger.info("pushSaveStatus : " + response.status)
        userPrefs.setPushTokenSent(true)
    }

    private fun logPushError(e: Throwable) {
        Logger.error(e)
    }

    fun registerPushToken() {
        val client = App.instance.netComponent.coroutineRetrofit
        val userPrefs = App.instance.netComponent.userPreferences
        val devicePrefs = App.instance.netComponent.devicePreferences
        if (userPrefs.getPushToken().isNullOrEmpty()) {
            // The fetch completes later, so the check below still sees the old empty token and the
            // send waits for a later call.
            FirebaseMessaging.getInstance()
                    .token
                    .addOnCompleteListener { onTokenLoaded(userPrefs, it) }
        }
        if (!userPrefs.isPushTokenSent) {
            if (!userPrefs.getPushToken().isNullOrEmpty() && userPrefs.hasApiKey()) {
                val params = HashMap<String, String>()
                params["token"] = userPrefs.getPushToken()
                params["id"] = devicePrefs.getDeviceUuid()
                client.create(UserService::class.java).pushToken(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe({ onPushSaved(userPrefs, it) }, { logPushError(it) })
            }
        }
    }
}
