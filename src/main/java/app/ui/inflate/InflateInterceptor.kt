/*
 * An interceptor reads chain.request() and may proceed with it or another.
 */
package app.ui.inflate

interface InflateInterceptor {

	interface Chain {
		fun request(): InflateRequest

		fun proceed(request: InflateRequest): InflateResult
	}

	fun intercept(chain: Chain): InflateResult
}
