/*
 * Caches the user's account state in the private "user_preferences" file and exposes it through
 * typed properties and getters. saveUserStatus is the main writer: it copies a UserStatusResponse
 * into the file, derives the kiosk, expiry and notification flags, and maps the roles list and
 * company type onto UserRole and UserType, which the getters map back from their stored strings.
 * Every write is an apply-based edit, so reads in the same process see new values at once.
 * resetPreferences wipes the file but keeps the language, and generic get and put helpers reach
 * any key directly.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.content.edit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lokalise.sdk.Lokalise
import com.cyvavan.app.App
import com.cyvavan.app.features.language.models.Language
import com.cyvavan.app.models.user.UserStatusResponse
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.util2.CountryData

class UserPreferences(application: App) {

    /**
     * getValue returns the lowercase string used both to match entries in the response's roles
     * list and to store the role under "user_role".
     */
    enum class UserRole(private val value: String) {
        ADMIN("admin"),
        USER("user"),
        KIOSK("kiosk"),
        DRIVER("driver"),
        UNKNOWN("unknown");

        fun getValue(): String {
            return value
        }
    }

    /**
     * Matched against response.companyType and stored under "user_type"; UNKNOWN covers any other
     * or missing value.
     */
    enum class UserType(private val value: String) {
        PRIVATE("private"),
        BUSINESS("business"),
        UNKNOWN("unknown");

        fun getValue(): String {
            return value
        }
    }

    private val preferences: SharedPreferences = application.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    /**
     * Runs on every construction, so any "subscription_plan_id" from an earlier session is dropped
     * before the object is used.
     */
    init {
        clearSubscriptionPlan()
    }

    /**
     * Defaults to true, so a user with no saved status counts as expired until saveUserStatus or
     * setSubscriptionExpired writes false.
     */
    val isSubscriptionExpired: Boolean
        get() = preferences.getBoolean("is_subscription_expired", true)

    val isTrialStarted: Boolean
        get() = preferences.getBoolean("userpreferences.istrialstarted", false)

    /**
     * Subscribed to the card-reader (TCR) plan, under which an address is required. Stored under
     * "is_tcr_subscribed"; no user status answer sets it yet, so it reads false.
     */
    val isTcrSubscribed: Boolean
        get() = preferences.getBoolean("is_tcr_subscribed", false)

    /**
     * Reads the "is_kios" key that saveUserStatus derives from the roles list.
     */
    val isKiosk: Boolean
        get() = preferences.getBoolean("is_kios", false)

    /**
     * saveUserStatus sets this when the response's notification timestamp is newer than the stored
     * "last_notification".
     */
    val hasNewNotifications: Boolean
        get() = preferences.getBoolean("has_new_notifications", false)

    val hasNotifications: Boolean
        get() = preferences.getBoolean("has_notifications", false)

    val isPushTokenSent: Boolean
        get() = preferences.getBoolean("PUSH_TOKEN_SENT", false)

    /**
     * The count is stored as a string. Only a present, non-empty value that parses to a positive
     * number gives true: "3" gives true, while "" or a missing key gives false.
     */
    val hasDrivers: Boolean
        get() {
            val driverCount = preferences.getString("driver_count", "")
            return !driverCount.isNullOrEmpty() && Integer.parseInt(driverCount) > 0
        }

    val hasFiles: Boolean
        get() = preferences.getInt("files_count", 0) > 0

    /**
     * Only a positive stored count gives true; a missing key reads 0, and 0 and negative values
     * give false.
     */
    val hasVehicles: Boolean
        get() {
            val vehicleCount = preferences.getInt("vehicles_count", 0)
            return vehicleCount != 0 && vehicleCount > 0
        }

    /**
     * expires_at is compared as epoch seconds, and the clock is converted from milliseconds to
     * seconds first. The subscription is expired when expires_at is at or before now: with now at
     * 1000, a stored 1001 is not expired, 1000 is, and a missing key (0) always counts as expired.
     */
    private val isExpiredByTime: Boolean
        get() {
            val expiresIntTimestamp = preferences.getLong("expires_at", 0L)
            val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis)
            return if (expiresIntTimestamp > nowSeconds) false else true
        }

    private fun clearSubscriptionPlan() {
        preferences.edit { remove("subscription_plan_id") }
    }

    fun setPushTokenSent(value: Boolean) {
        preferences.edit { putBoolean("PUSH_TOKEN_SENT", value) }
    }

    /**
     * A null value removes the key, because SharedPreferences treats putString with null as
     * remove.
     */
    fun putString2(key: String, value: String?) {
        preferences.edit { putString(key, value) }
    }

    fun putBoolean2(key: String, value: Boolean) {
        preferences.edit { putBoolean(key, value) }
    }

    /**
     * Most fields are batched into one editor that is applied before the setter calls. Each setter
     * below then applies its own edit, so expires_at is written by both paths, with the same
     * value.
     */
    fun saveUserStatus(response: UserStatusResponse) {
        // Tags Crashlytics reports with the user id, or with "No user ID" when the response has
        // none.
        FirebaseCrashlytics.getInstance().setCustomKey("user_id", response.userId ?: "No user ID")
        val editor = preferences.edit()
        editor.putString("username", response.username)
        editor.putString("company_type", response.companyType)
        editor.putLong("expires_at", response.expiresAt)
        editor.putString("price_per_driver", response.pricePerDriver)
        editor.putString("price_type", response.priceType)
        editor.putString("driver_count", response.driverCount)
        editor.putString("company_name", response.companyName)
        editor.putInt("company_id", response.companyId)
        editor.putInt("driver_id", response.driverId)
        editor.putString("distributor_name", response.distributorName)
        editor.putInt("distributor_id", response.distributorId)
        // The locale and country list are refreshed only for a non-null language. The putString
        // after this block still runs, and a null value removes the stored language, so
        // getLanguage2 then falls back to the device locale.
        val language = response.language
        if (language != null) {
            Lokalise.setLocale(language)
            CountryData.reloadCountries()
        }
        editor.putString("language", language)
        editor.putString("country_alpha_code", response.countryAlphaCode)
        editor.putInt("country_code", response.countryCode)
        editor.putInt("files_count", response.filesCount)
        editor.putString("driver_card_number", response.driverCardNumber)
        editor.putBoolean("has_data", response.hasData)
        // Any positive notification count sets the flag, and zero or a negative count clears it.
        editor.putBoolean("has_notifications", response.notificationCount > 0)
        // A missing "last_notification" reads 0, so on a first save any positive timestamp counts
        // as new.
        editor.putBoolean("has_new_notifications", response.notificationTimestamp > getLong("last_notification", 0L) ?: 0L)
        editor.putInt("vehicles_count", response.vehicleCount)
        editor.putString("time_zone", response.timezone)
        editor.putBoolean("has_new_notifications", response.notificationTimestamp > (getLong("last_notification", 0L) ?: 0L))
        // Sets is_driver to true when any role equals "driver"; getRoleName reads only this flag.
        response.roles?.let { roles ->
            roles.filter { role ->
                TextUtils.equals(role, "driver")
            }.forEach { role -> editor.putBoolean("is_driver", true) }
        }
        // False is written first, so an earlier kiosk flag is replaced unless the roles again
        // contain "kiosk". Both puts go to the same editor, and the later one wins.
        editor.putBoolean("is_kios", false)

        response.roles?.let { roles ->
            roles.filter { role ->
                TextUtils.equals(role, "kiosk")
            }.forEach { role -> editor.putBoolean("is_kios", true) }
        }
        // The expiry flag comes from isExpiredByTime and the current clock; the response supplies
        // no such flag.
        editor.putBoolean("is_subscription_expired", isExpiredByTime)
        // A missing debug value is stored as 0.
        editor.putInt("debug_mode", response.debug ?: 0)
        editor.apply()

        setSubscriptionType(response.subscription_type)
        setTrialStarted(response.isTrialStarted)
        setHasPersonalData(response.hasPersonalData)
        setExpiresAt(response.expiresAt)
        setEmail(response.email)
        setUserId(response.userId)

        // Roles are checked in a fixed priority of driver, admin, user, kiosk. Roles
        // ["admin","driver"] store DRIVER, and a null list or one with none of these roles stores
        // UNKNOWN.
        val userRole = when {
            response.roles?.contains(UserRole.DRIVER.getValue()) == true -> UserRole.DRIVER
            response.roles?.contains(UserRole.ADMIN.getValue()) == true -> UserRole.ADMIN
            response.roles?.contains(UserRole.USER.getValue()) == true -> UserRole.USER
            response.roles?.contains(UserRole.KIOSK.getValue()) == true -> UserRole.KIOSK
            else -> UserRole.UNKNOWN
        }
        setUserRole(userRole)

        // The match is exact and case-sensitive: "business" gives BUSINESS, while "Business" or
        // null gives UNKNOWN.
        val userType = when {
            response.companyType == UserType.PRIVATE.getValue() -> UserType.PRIVATE
            response.companyType == UserType.BUSINESS.getValue() -> UserType.BUSINESS
            else -> UserType.UNKNOWN
        }
        setUserType(userType)

        setStatus(response.status)
    }

    fun setEmail(value: String?) {
        preferences.edit {
            putString("email", value)
        }
    }

    fun setExpiresAt(value: Long) {
        preferences.edit {
            putLong("expires_at", value)
        }
    }

    fun setHasPersonalData(value: Boolean) {
        preferences.edit {
            putBoolean("userpreferences.haspersondata", value)
        }
    }

    fun setLanguage(value: String) {
        preferences.edit {
            putString("language", value)
        }
    }

    fun setStatus(value: String?) {
        preferences.edit {
            putString("status", value)
        }
    }

    fun setSubscriptionExpired(value: Boolean) {
        preferences.edit {
            putBoolean("is_subscription_expired", value)
        }
    }

    fun setSubscriptionType(value: String?) {
        preferences.edit {
            putString("userpreferences.subscription.type", value)
        }
    }

    fun setTrialStarted(value: Boolean) {
        preferences.edit {
            putBoolean("userpreferences.istrialstarted", value)
        }
    }

    fun setUserId(value: String?) {
        preferences.edit {
            putString("user_id", value)
        }
    }

    fun setUserRole(value: UserRole) {
        preferences.edit {
            putString("user_role", value.getValue())
        }
    }

    /**
     * Stores the DRIVER role for a user whose status flagged them as a driver (is_driver).
     */
    fun updateDriverState() {
        // Writes DRIVER without reading is_driver, replacing any role that saveUserStatus derived.
        setUserRole(UserRole.DRIVER)
    }

    fun setUserType(value: UserType) {
        preferences.edit {
            putString("user_type", value.getValue())
        }
    }

    fun setUsername(value: String?) {
        preferences.edit {
            putString("username", value)
        }
    }

    fun setPushToken(token: String) {
        preferences.edit {
            putString("PUSH_TOKEN", token)
        }
    }

    /**
     * Writes the raw string under the same key as setUserRole. A value matching no role reads back
     * as UNKNOWN from getUserRole, and null removes the key.
     */
    fun setUserRoleName(value: String?) {
        preferences.edit {
            putString("user_role", value)
        }
    }

    /**
     * As with setUserRoleName, an unmatched string reads back as UNKNOWN from getUserType.
     */
    fun setUserTypeName(value: String?) {
        preferences.edit {
            putString("user_type", value)
        }
    }

    fun getApiKey(): String {
        return preferences.getString("apiKey", "") ?: ""
    }

    fun getDriverCount(): String? {
        return preferences.getString("driver_count", null)
    }

    fun getEmail(): String? {
        return preferences.getString("email", null)
    }

    fun getExpiresAt(): Long {
        return preferences.getLong("expires_at", 0L)
    }

    fun hasPersonalData(): Boolean {
        return preferences.getBoolean("userpreferences.haspersondata", false)
    }

    /**
     * Falls back to the device's default language when none is stored; the "en" branch applies
     * only if getString returns null. The string passes through Language, and that object's code
     * is returned.
     */
    fun getLanguage2(): String {
        val language =
            preferences.getString("language", Locale.getDefault().language) ?: "en"

        val languageEnum = Language(language)
        return languageEnum.code
    }

    fun getPushToken(): String {
        return preferences.getString("PUSH_TOKEN", "") ?: ""
    }

    /**
     * Depends only on the is_driver flag and not on user_role, so a user stored as ADMIN with
     * is_driver true still gets "driver".
     */
    fun getRoleName(): String {
        return if (preferences.getBoolean("is_driver", false)) {
            "driver";
        } else {
            "company";
        }
    }

    fun getStatus(): String? {
        return preferences.getString("status", null)
    }

    fun getSubscriptionType(): String? {
        return preferences.getString("userpreferences.subscription.type", null)
    }

    fun getUserId(): String? {
        return preferences.getString("user_id", null)
    }

    /**
     * A missing key reads "unknown" and maps to UNKNOWN, as does any string that is not one of the
     * four role values.
     */
    fun getUserRole(): UserRole {
        return when (preferences.getString("user_role", "unknown")) {
            UserRole.ADMIN.getValue() -> UserRole.ADMIN
            UserRole.USER.getValue() -> UserRole.USER
            UserRole.KIOSK.getValue() -> UserRole.KIOSK
            UserRole.DRIVER.getValue() -> UserRole.DRIVER
            else -> UserRole.UNKNOWN
        }
    }

    fun getUserType(): UserType {
        return when (preferences.getString("user_type", "unknown")) {
            UserType.PRIVATE.getValue() -> UserType.PRIVATE
            UserType.BUSINESS.getValue() -> UserType.BUSINESS
            else -> UserType.UNKNOWN
        }
    }

    fun getUsername(): String? {
        return preferences.getString("username", null)
    }

    fun getVehiclesCount(): Int {
        return preferences.getInt("vehicles_count", 0)
    }

    /**
     * A missing or empty "apiKey" gives false.
     */
    fun hasApiKey(): Boolean {
        return !TextUtils.isEmpty(preferences.getString("apiKey", ""))
    }

    /**
     * The language is captured before clear() and written back after it, so it survives the reset.
     * When none was stored, the device default returned by getLanguage2 is saved in its place.
     */
    fun resetPreferences() {
        val language = getLanguage2()
        preferences.edit { clear() }
        setLanguage(language)
    }

    fun getInt(key: String, defaultValue: Int) : Int {
        return preferences.getInt(key, defaultValue)
    }
    /**
     * The value comes from the primitive getLong, so the result is never null despite the nullable
     * return type.
     */
    fun getLong(key: String, defaultValue: Long) : Long? {
        return preferences.getLong(key, defaultValue)
    }
    fun getString(key: String, defaultValue: String) : String {
        return preferences.getString(key, defaultValue) ?: defaultValue
    }
    fun getBoolean(key: String, defaultValue: Boolean) : Boolean {
        return preferences.getBoolean(key, defaultValue)
    }
}
