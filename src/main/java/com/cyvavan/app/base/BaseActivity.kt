/*
 * Serves as the shared base for the app's activities. It wraps the base context with
 * LokaliseContextWrapper and turns on vector drawables from resources in onCreate. On each resume,
 * unless the subclass marks itself as a splash screen, it asks the Play update manager whether a
 * flexible update is already downloaded, and shows the install dialog only while the shared
 * flexibleUpdateStarted flag on App.instance.updateController is false. Subclasses pass a rating
 * API result to consumeRatingResponse: a yes vote records the vote in a lifecycle coroutine and
 * opens the store page, and a no vote only records it.
 */
package com.cyvavan.app.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.install.model.InstallStatus
import com.lokalise.sdk.LokaliseContextWrapper
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.rating.api.RatingRepository
import com.cyvavan.app.features.rating.api.RatingService
import app.android.util.isResultOk
import kotlinx.coroutines.launch
import logging.Logger

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Subclasses set this to true to skip the downloaded-update check in onResume.
     */
    protected var isSplashScreen: Boolean = false

    private fun voteNoAndDismiss(
        activity: BaseActivity,
        repository: RatingRepository,
        dialog: DialogInterface,
        which: Int
    ) {
        // The vote runs in lifecycleScope, so it is cancelled if the activity is destroyed, and
        // the dialog is dismissed right away without waiting for it.
        activity.lifecycleScope.launch {
            repository.vote(false)
        }
        dialog.dismiss()
    }

    private fun voteYesAndDismiss(
        activity: BaseActivity,
        repository: RatingRepository,
        dialog: DialogInterface,
        which: Int
    ) {
        activity.lifecycleScope.launch {
            repository.vote(true)
        }
        // The store opens immediately, possibly before the vote request has completed.
        activity.openGooglePlay()
        dialog.dismiss()
    }

    private fun openGooglePlay() {
        runCatching {
            val linkFormat = String.format(GOOGLE_PLAY_LINK, packageName)
            val linkUri = Uri.parse(linkFormat)
            startActivity(Intent(Intent.ACTION_VIEW, linkUri))
        }.onFailure {
            runCatching {
                val linkWebFormat = String.format(GOOGLE_PLAY_WEB_LINK, packageName)
                val linkUri = Uri.parse(linkWebFormat)
                startActivity(Intent(Intent.ACTION_VIEW, linkUri))
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null context throws here through the non-null assertion.
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase!!))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only failed results of the update flow are logged; other request codes pass through to
        // super unchanged.
        if (!isResultOk(resultCode) && requestCode == UPDATE_REQUEST_CODE) {
            Logger.error("Update flow failed! Result code: $resultCode")
        }
    }

    protected fun consumeRatingResponse(response: Response<RatingService.Response, Failure>, repository: RatingRepository) {
        // Asked only when the server says this user may vote; a failed request asks nothing.
        if (response.data?.canVote != true) return
        AlertDialog.Builder(this)
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_app_yes) { dialog, which -> voteYesAndDismiss(this, repository, dialog, which) }
            .setNegativeButton(R.string.rate_app_no) { dialog, which -> voteNoAndDismiss(this, repository, dialog, which) }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isSplashScreen) {
            // The flag is checked before showing and set afterwards, so later resumes do not stack
            // another dialog while it stays true.
            App.instance.updateController.appUpdateManager
                .appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->
                    //If the update is downloaded but not installed,
                    //notify the user to complete the update.
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED
                        && !App.instance.updateController.flexibleUpdateStarted
                    ) {
                        showDialogToCompleteUpdate()
                        App.instance.updateController.flexibleUpdateStarted =
                            true
                    }
                }
        }
    }

    protected fun showDialogToCompleteUpdate() {
        // Install calls completeUpdate, and Later only dismisses; neither resets
        // flexibleUpdateStarted, so onResume will not offer the dialog again while that flag stays
        // true.
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle(getString(R.string.update_downloaded))
        dialog.setMessage(getString(R.string.press_install))
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
            getString(R.string.install)
        ) { dialogInterface, id ->
            App.instance.updateController.appUpdateManager.completeUpdate()
            dialogInterface.dismiss()
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.later)
        ) { dialogInterface, id ->
            dialogInterface.dismiss()
        }
        dialog.show()
    }

    companion object {
        /**
         * InAppUpdateActivity passes this as the request code when it starts the update flow.
         */
        const val UPDATE_REQUEST_CODE: Int = 6000

        private const val GOOGLE_PLAY_LINK = "market://details?id=%s"
        private const val GOOGLE_PLAY_WEB_LINK = "https://play.google.com/store/apps/details?id=%s"
    }
}
