package com.cyvavan.app.features.settings.api;

import com.cyvavan.app.features.settings.models.SettingsDestination;

import java.util.List;

/**
 * Supplies the rows of the settings screen, in display order. Kotlin callers read it as
 * settingsData; implementations override getSettingsData().
 */
public interface SettingsDataProvider {
    List<SettingsDestination> getSettingsData();
}
