/*
 * Supplies the settings entries: every SettingsDestination constant, as a list in the enum's
 * declaration order.
 */
package com.cyvavan.app.features.settings.api.impl

import com.cyvavan.app.features.settings.api.SettingsDataProvider
import com.cyvavan.app.features.settings.models.SettingsDestination

class SettingsDataProviderImpl: SettingsDataProvider {
    override fun getSettingsData(): List<SettingsDestination> {
        return SettingsDestination.values().toList()
    }
}
