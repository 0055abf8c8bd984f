/*
 * Adds an in-app update check to BaseActivity when an activity is created. If the update
 * controller reports that an update is needed, it starts the update flow with type 0 and
 * UPDATE_REQUEST_CODE, then saves the check time and the available version code. An install-state
 * listener shows a toast once while downloading and the complete-update dialog once when
 * downloaded. Both are guarded by flags on App.instance.updateController that
 * BaseActivity.onResume also reads. The listener is registered during the check and in onStart,
 * and removed in onStop.
 */
package com.cyvavan.app.base

import android.annotation.SuppressLint
import android.content.IntentSender
import android.os.Bundle
import android.widget.Toast
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.google.android.play.core.install.InstallStateUpdatedListener
import logging.Logger
import app.resources2.SlackErrorReporter
import java.util.Calendar

@SuppressLint("Registered")
abstract class InAppUpdateActivity : BaseActivity() {

    /**
     * Each branch checks a controller flag and then sets it, so repeated status callbacks show the
     * dialog or toast at most once while the flag stays true.
     */
    private val installStateUpdatedListener: InstallStateUpdatedListener =
        InstallStateUpdatedListener { installState: InstallState ->
            when (installState.installStatus()) {
                InstallStatus.DOWNLOADED -> {
                    if (!App.instance.updateController.flexibleUpdateStarted) {
                        showDialogToCompleteUpdate()
                        App.instance.updateController.flexibleUpdateStarted = true
                    }
                }
                InstallStatus.DOWNLOADING -> {
                    if (!App.instance.updateController.updateDownloaded) {
                        Toast.makeText(
                            this,
                            getString(R.string.downloading_update),
                            Toast.LENGTH_SHORT
                        ).show()
                        App.instance.updateController.updateDownloaded = true
                    }
                }
                else -> Logger.info("installStatus = %s", installState.installStatus())
            }
        }

    private fun checkAppUpdateAvailability() {
        // Requests the current update info
        val appUpdateInfoTask = App.instance.updateController.appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val updateChecker = App.instance.updateController
            if (updateChecker.isUpdateNeeded(appUpdateInfo)) {
                try {
                    // If this throws SendIntentException, saveCheckState below is skipped and the
                    // stack trace is printed.
                    App.instance.updateController.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        0,
                        this,
                        UPDATE_REQUEST_CODE
                    )
                    // The check state is saved only after the flow has started without throwing.
                    updateChecker.saveCheckState(
                        Calendar.getInstance().timeInMillis,
                        appUpdateInfo.availableVersionCode()
                    )
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }.addOnFailureListener {
            // A failed info request is reported and logged, and is not retried.
            SlackErrorReporter.postThrowable(it)
            Logger.error("Failed to check for update: $it")
        }
        // Add on activity create
        App.instance.updateController.appUpdateManager.registerListener(installStateUpdatedListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkAppUpdateAvailability()
    }
    override fun onStart() {
        super.onStart()
        App.instance.updateController.appUpdateManager.registerListener(installStateUpdatedListener)
    }
    override fun onStop() { // Remove on activity stop
        // The listener is removed before super.onStop, so status callbacks stop reaching the
        // activity once it is no longer visible.
        App.instance.updateController.appUpdateManager.unregisterListener(installStateUpdatedListener)
        super.onStop()
    }
}
