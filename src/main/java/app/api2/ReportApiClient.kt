package app.api2

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.UserService

class ReportApiClient {
    /**
     * Built once per client from the app's network module, so App.instance must exist first.
     */
    private val retrofit = RetrofitFactory.builder().networkModule(App.instance.networkModule)
            .build().coroutineRetrofit

    fun reportError2(
        apiKey: String,
        type: String,
        code: String,
        message: String,
        cardLog: String?
    ): kc.b_2 {
        return retrofit.create(UserService::class.java)
            .reportError(apiKey, type, code, message, cardLog)
            .h(hd.a_2.b())
            .e(nc.b_2.c())
    }

    fun sendDeviceInfo2(
        deviceName: String,
        osVersion: String,
        otgAvailable: Boolean
    ): kc.b_2? {
        // Returns the service call without further chaining.
        return retrofit
            .create(UserService::class.java)
            .sendDeviceInfo(deviceName, osVersion, otgAvailable, "tachocloud")
    }
}
