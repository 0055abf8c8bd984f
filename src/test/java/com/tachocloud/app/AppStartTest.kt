/*
 * Checks that App builds its user preferences component at start, and that a fresh run holds an
 * empty API key.
 */
package com.tachocloud.app

import com.cyvavan.app.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appBuildsItsComponents() {
        assertEquals("", App.instance.userPreferencesComponent.userPreferences.getApiKey())
    }
}
