/*
 * Two-value enum distinguishing a driver sender from a manager sender.
 */
package app.ui.violationdetail

enum class SenderRole {
    DRIVER,
    MANAGER
}
