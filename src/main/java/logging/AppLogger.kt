package logging

/**
 * The logger that DependencyProvider.provideLogger() hands out; nothing calls it yet.
 */
class AppLogger
