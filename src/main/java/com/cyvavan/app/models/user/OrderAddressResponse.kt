/*
 * Holds a shipping address and a second set of b-prefixed address fields, with an Int
 * billingAddress between them. It writes them into a Parcel in a fixed order, and createFromParcel
 * reads them back by position in that same order.
 */
package com.cyvavan.app.models.user

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class OrderAddressResponse(
    val country: String,
    val name:String,
    val surname:String,
    val street: String?,
    val houseNumber: String?,
    val city: String,
    val zipCode: String,
    val phone: String,
    val billingAddress: Int,
    val bCountry: String,
    val bName:String,
    val bSurname:String,
    val bStreet: String,
    val bHouseNumber: String?,
    val bCity: String,
    val bZipCode: String,
    val bPhone: String
):Parcelable{
    override fun describeContents(): Int = 0

    /**
     * Fields are written with no tags, so this order must match the constructor argument order
     * read in createFromParcel. Swapping two lines would silently shift every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run{
            writeString(country)
            writeString(name)
            writeString(surname)
            writeString(street)
            writeString(houseNumber)
            writeString(city)
            writeString(zipCode)
            writeString(phone)
            // billingAddress is the only Int and sits between the two groups of strings, so the
            // reader must call readInt at exactly this position.
            writeInt(billingAddress)
            writeString(bCountry)
            writeString(bName)
            writeString(bSurname)
            writeString(bStreet)
            writeString(bHouseNumber)
            writeString(bCity)
            writeString(bZipCode)
            writeString(bPhone)
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderAddressResponse> {
        override fun createFromParcel(source: Parcel): OrderAddressResponse =
            source.run{
                // Each non-null field is force-unwrapped, so a null in one of those positions
                // throws NullPointerException. Only street, houseNumber and bHouseNumber accept
                // null.
                OrderAddressResponse(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString(),
                    readString(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString(),
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }

        override fun newArray(size: Int): Array<OrderAddressResponse?> = arrayOfNulls(size)

    }
}
