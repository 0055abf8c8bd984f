/*
 * Packs a customer id and its saved payment methods into a Parcel and back. The list goes first as
 * a count and then each method in turn, and the id goes last.
 */
package com.cyvavan.app.models.user

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Customer(
    val paymentMethods: List<PaymentMethod>,
    val customerId: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The count goes first so that createFromParcel knows how many PaymentMethod records
            // to read before the id.
            writeInt(paymentMethods.size)
            paymentMethods.forEach {
                it.writeToParcel(this, 0)
            }
            writeInt(customerId)
        }
    }

    companion object CREATOR : Parcelable.Creator<Customer> {
        override fun createFromParcel(source: Parcel): Customer =
            source.run {
                val paymentMethods = mutableListOf<PaymentMethod>()
                repeat(readInt()) {
                    paymentMethods.add(
                        PaymentMethod.CREATOR.createFromParcel(this)
                    )
                }

                // This readInt must run after the loop, because the id was written after every
                // payment method.
                Customer(paymentMethods, readInt())
            }

        override fun newArray(size: Int): Array<Customer?> =
            arrayOfNulls(size)

    }
}
