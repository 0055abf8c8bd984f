package app.net

import app.preferences.DevicePreferences
import app.preferences.UserPreferences
import retrofit2.Retrofit

/**
 * The graph built from NetModule: its Retrofit (Gson converter, Rx call adapters, the apiKey
 * header) and the preferences it provides.
 */
interface NetComponent {
    val coroutineRetrofit: Retrofit

    val userPreferences: UserPreferences

    val devicePreferences: DevicePreferences
}
