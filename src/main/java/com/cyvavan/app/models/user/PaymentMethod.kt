/*
 * Describes one saved card as a Parcelable, with its expiry, masked number, card type and expired
 * flag. Customer writes and reads these records inline inside its own Parcel.
 */
package com.cyvavan.app.models.user

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PaymentMethod(
    val expirationDate: String,
    val maskedNumber: String,
    val cardType: String,
    val expired: Boolean
) : Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(expirationDate)
            writeString(maskedNumber)
            writeString(cardType)
            // The Boolean is stored as an Int, 1 for true and 0 for false. The reader treats any
            // non-zero value as true.
            writeInt(if(expired) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(source: Parcel): PaymentMethod =
            source.run {
                PaymentMethod(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt() != 0
                )
            }

        override fun newArray(size: Int): Array<PaymentMethod?> =
            arrayOfNulls(size)
    }
}
