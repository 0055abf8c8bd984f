// Stand-in for MPAndroidChart (com.github.mikephil.charting), which Maven Central does not serve;
// written for this project. Only the chart parts the app switches on or off.
package com.github.mikephil.charting.components

/** A chart part that can be switched off; both `isEnabled = x` and `setEnabled(x)` work. */
abstract class ComponentBase {
    @set:JvmName("updateEnabled")
    var isEnabled: Boolean = true

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}

/** The chart's description label (this stand-in does not draw it). */
class Description : ComponentBase()

/** The chart's legend (this stand-in does not draw it). */
class Legend : ComponentBase()
