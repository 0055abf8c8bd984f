package com.cyvavan.app.features.settings.models

/**
 * Screens reachable from the settings list, one constant per row.
 */
enum class SettingsDestination {
    LANGUAGE,
    GRAPH_CONFIGURATION
}
