/*
 * Picks the first screen to open, either from stored preferences or from a failed user-status
 * request. openStartScreen chooses kiosk, real or demo driver, demo company or company screens
 * from UserPreferences values, and starts each as a new cleared task. handleError parses an HTTP
 * error body as UserStatusError JSON with Moshi and stores the name, email, role and user type. It
 * then sends a 403 to the handling for the server's error code and a 406 to the expired demo
 * driver. Any other status, or any non-HTTP error, goes to a connectivity check that opens
 * NoConnectionActivity when offline or logs out when online.
 */
package com.cyvavan.app.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.squareup.moshi.Moshi
import com.tachocloud.app.R
import com.cyvavan.app.core.networking.UserStatusError
import com.cyvavan.app.features.blocked.BlockedActivity
import com.cyvavan.app.features.dashboard.demo.company.DemoCompanyActivity
import com.cyvavan.app.features.dashboard.demo.driver.DemoDriverActivity
import com.cyvavan.app.features.dashboard.real.company.CompanyActivity
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.features.trialexpired.TrialExpiredActivity
import com.cyvavan.app.ui.connection.NoConnectionActivity
import app.android.util.startKioskCardActivity
import retrofit2.HttpException
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.preferences.ApplicationPreferences
import app.preferences.FilePreferences
import app.preferences.UserPreferences
import app.resources2.SlackErrorReporter
import app.util2.ConnectivityChecker
import app.util2.LogoutHelper
import java.net.HttpURLConnection

class UserStatusHandler(
        private val uPrefs: UserPreferences,
        private val aPrefs: ApplicationPreferences,
        private val fPrefs: FilePreferences,
        private val ctx: Context
) {

    fun openStartScreen() {
        // Reaching a start screen clears the expired flag, which openExpiredDemoDriver sets to
        // true.
        uPrefs.setSubscriptionExpired(false)
        if (uPrefs.isKiosk) {
            ctx.startKioskCardActivity()
        } else if (uPrefs.getBoolean(KEY_IS_DRIVER, false)) {
            // hasFiles chooses between the real and the demo driver screen; a missing stored
            // driver id is sent as 0.
            if (uPrefs.hasFiles) {
                ctx.startActivity(Intent(ctx, DriverActivity::class.java).apply {
                    putExtra(KEY_DRIVER_ID, uPrefs.getInt(KEY_DRIVER_ID, 0))
                    putExtra(KEY_IS_COMPANY, false)
                    putExtra(KEY_DRIVER, ctx.getString(R.string.app_name))
                    // NEW_TASK allows starting from a non-Activity Context, and CLEAR_TASK removes
                    // earlier screens, so back does not return to them.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
            } else {
                ctx.startActivity(Intent(ctx, DemoDriverActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra(KEY_EXPIRED, false)
                })
            }
        } else if (!uPrefs.hasDrivers && !uPrefs.hasVehicles) {
            // A company with neither drivers nor vehicles gets the demo company screen.
            ctx.startActivity(Intent(ctx, DemoCompanyActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(KEY_EXPIRED, false)
            })
        } else {
            ctx.startActivity(Intent(ctx, CompanyActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }

    fun handleError(activity: Activity, it: Throwable) {
        if (it is HttpException) {
            SlackErrorReporter.postThrowable(it)
            // Any parse or read failure yields null, so below the name and email become null,
            // errorCode becomes -1, and the role is null unless the status is 406.
            val userStatusError = runCatching {
                it.response()?.errorBody()?.string()?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserStatusError::class.java).fromJson(it) }
            }.getOrNull()
            uPrefs.setUsername(userStatusError?.data?.user?.name)
            uPrefs.setEmail(userStatusError?.data?.user?.email)
            val errorCode = userStatusError?.data?.errorCode ?: -1
            // A 406 stores the driver role whatever the body says.
            val role = if (it.code() == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                UserPreferences.UserRole.DRIVER.getValue()
            } else {
                userStatusError?.data?.role
            }
            uPrefs.setUserRoleName(role)
            // Example: 403 stores the business type and routes by error code, 406 stores private
            // and opens the expired demo driver, and 500 stores unknown and runs the connectivity
            // check.
            val type = when (it.code()) {
                HttpURLConnection.HTTP_FORBIDDEN -> UserPreferences.UserType.BUSINESS.getValue()
                HttpURLConnection.HTTP_NOT_ACCEPTABLE -> UserPreferences.UserType.PRIVATE.getValue()
                else -> UserPreferences.UserType.UNKNOWN.getValue()
            }
            uPrefs.setUserTypeName(type)
            when (it.code()) {
                HttpURLConnection.HTTP_FORBIDDEN -> {
                    navigateByErrorCode(errorCode)
                }
                HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                    openExpiredDemoDriver()
                }
                else -> proceedOrShowNoConnection(activity)
            }
        } else {
            proceedOrShowNoConnection(activity)
        }
    }

    private fun openExpiredDemoDriver() {
        ctx.startActivity(Intent(ctx, DemoDriverActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(KEY_EXPIRED, true)
        })
        uPrefs.setSubscriptionExpired(true)
    }

    private fun navigateByErrorCode(errorCode: Int) {
        // Code 1 opens the blocked screen and 6 opens trial expired; any other code, including -1
        // from an unreadable body, logs out.
        when (errorCode) {
            1 -> ctx.startActivity(Intent(ctx, BlockedActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            6 -> ctx.startActivity(Intent(ctx, TrialExpiredActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            else -> LogoutHelper.logout(ctx, uPrefs, fPrefs, aPrefs)
        }
    }

    private fun proceedOrShowNoConnection(activity: Activity) {
        if (!ConnectivityChecker.isConnected(ctx)) {
            // The passed Activity is used because startActivityForResult needs one, so the result
            // comes back to it with request code 99.
            activity.startActivityForResult(
                    Intent(ctx, NoConnectionActivity::class.java),
                    REQUEST_CODE_NO_CONNECTION
            )
        } else {
            // When the device is online but the failure is not a recognised status, the user is
            // logged out.
            LogoutHelper.logout(ctx, uPrefs, fPrefs, aPrefs)
        }
    }

    companion object {
        /**
         * The driver flag and driver id keys are read from UserPreferences, and the same driver id
         * key is reused as an intent extra name.
         */
        private const val KEY_IS_DRIVER = "is_driver"
        private const val KEY_DRIVER_ID = "driver_id"
        private const val KEY_IS_COMPANY = "is_company"
        private const val KEY_DRIVER = "driver"
        private const val KEY_EXPIRED = "expired"
        private const val REQUEST_CODE_NO_CONNECTION = 99
    }

}
