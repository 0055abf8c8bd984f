package notifications

/**
 * The helper that DependencyProvider.provideNotificationHelper() hands out; nothing calls it yet.
 */
class NotificationHelper
