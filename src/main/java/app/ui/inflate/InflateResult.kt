package app.ui.inflate

/**
 * What an [InflateInterceptor] and its chain answer for an [InflateRequest]; its callers read
 * none of its members.
 */
class InflateResult
