/*
 * Extends NetworkComponent, adding getRetrofit and redeclaring its getSecondaryRetrofit, both
 * returning Retrofit.
 */
package app.network

import com.cyvavan.app.dagger.network.NetworkComponent
import retrofit2.Retrofit

/**
 * Interface to provide Retrofit instances
 */
interface RetrofitProvider : NetworkComponent {
    fun getRetrofit(): Retrofit
    override fun getSecondaryRetrofit(): Retrofit
}
