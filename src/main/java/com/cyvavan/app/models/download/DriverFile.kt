/*
 * Carries a file's metadata and writes it to a Parcel, then reads it back, by hand. writeToParcel
 * and Creator.createFromParcel must keep the same field order. downloadedAt, which may be null, is
 * sent as an int flag followed by a long only when a value is present.
 */
package com.cyvavan.app.models.download

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class DriverFile(
        val fileSize: String,
        val size: String,
        val fileName: String,
        val uploadedAt: Long,
        val downloadedAt: Long?,
        val hash: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileSize)
        dest.writeString(size)
        dest.writeString(fileName)
        dest.writeLong(uploadedAt)
        // Writes 1 then the value, or only 0 when it is null, so the reader knows whether a long
        // follows.
        downloadedAt?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(hash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverFile> = Creator()
    }

    class Creator : Parcelable.Creator<DriverFile> {
        /**
         * Reads in write order; !! throws if a string was stored as null.
         */
        override fun createFromParcel(source: Parcel): DriverFile {
            return DriverFile(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    if (source.readInt() != 0) source.readLong() else null,
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DriverFile?> {
            return arrayOfNulls(size)
        }
    }
}
