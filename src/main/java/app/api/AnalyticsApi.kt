/*
 * Sends two analytics calls through a per-instance RxJava client; each returns a Completable
 * subscribed on the IO scheduler, so the request runs off the subscribing thread.
 */
package app.api

import android.os.Build
import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.AnalyticsService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class AnalyticsApi {

    companion object

    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().rxJava()

    /**
     * Device fields are read from android.os.Build once, when the instance is created, and
     * reportSuccess2 sends this same map on every call.
     */
    private val deviceInfo = mutableMapOf(
            "model" to Build.MODEL,
            "android_version" to Build.VERSION.RELEASE,
            "manufacturer" to Build.MANUFACTURER,
            "reader_info" to "",
            "successful_upload" to "1")


    fun sendAnalytics(key: String, device: String) : Completable {
        return retrofit.create(AnalyticsService::class.java).analytics(key, hashMapOf("device" to device)).subscribeOn(Schedulers.io())
    }

    fun reportSuccess2(key: String) : Completable {
        return retrofit.create(AnalyticsService::class.java)
                .reportSuccess(key, deviceInfo).subscribeOn(Schedulers.io())
    }
}
