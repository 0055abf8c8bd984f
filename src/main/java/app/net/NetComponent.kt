package app.net

import androidx.core.app.NotificationManagerCompat
import app.preferences.DevicePreferences
import app.preferences.UserPreferences
import retrofit2.Retrofit

/**
 * The graph built from NetModule: its Retrofit (Gson converter, Rx call adapters, the apiKey
 * header), the preferences it provides and the system's notification settings for the app.
 */
interface NetComponent {
    val coroutineRetrofit: Retrofit

    val userPreferences: UserPreferences

    val devicePreferences: DevicePreferences

    /** Whether the user lets the app show notifications (MessagingService asks before it shows one). */
    fun settings(): NotificationManagerCompat
}
