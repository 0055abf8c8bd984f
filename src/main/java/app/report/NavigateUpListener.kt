/*
 * Turns a Boolean-returning lambda into a navigate-up callback and returns the lambda's result as
 * its own.
 */
package app.report

import androidx.navigation.ui.AppBarConfiguration

class NavigateUpListener(
    private val handler: () -> Boolean
) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean = handler.invoke()

    /**
     * Two listeners count as equal only when they wrap the same lambda, which keeps equality
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is NavigateUpListener && handler == other.handler

    override fun hashCode(): Int = handler.hashCode()
}
