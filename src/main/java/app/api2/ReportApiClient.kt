/*
 * Wraps the user service in two network calls that return Completables. Both calls create the
 * service from one shared Retrofit instance, which is built with RxJava support. An error report
 * goes with the API key, type, code, message and an optional card log. Device info goes with the
 * device name, OS version, OTG flag and a fixed client tag.
 */
package app.api2

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.UserService
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReportApiClient {
    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule)
            .build().rxJava()

    fun reportError2(
        apiKey: String,
        type: String,
        code: String,
        message: String,
        cardLog: String?
    ): Completable {
        // The request runs on the IO scheduler, and completion or an error is delivered on the
        // Android main thread.
        return retrofit.create(UserService::class.java)
            .reportError(apiKey, type, code, message, cardLog)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun sendDeviceInfo2(
        deviceName: String,
        osVersion: String,
        otgAvailable: Boolean
    ): Completable {
        // No schedulers are set here, so the call runs on whatever thread subscribes to it.
        return retrofit
            .create(UserService::class.java)
            .sendDeviceInfo(deviceName, osVersion, otgAvailable, "tachocloud")
    }
}
