package com.taldavo.android.member.entities.engagement

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Class representing meta data for a supported document type.
 *
 * Supported document types can be found in [DocumentType]
 */
class DocumentRecordType(
    var type: DocumentRecordType.DocumentType = DocumentRecordType.DocumentType.UNKNOWN
): DocumentRecord() {

    enum class DocumentType {
        IMAGE,
        VIDEO,
        UNKNOWN
    }

    companion object { @JvmField val CREATOR: Parcelable.Creator<DocumentRecordType> =
        object : Parcelable.Creator<DocumentRecordType> {
            // Restores the whole record from one JSON string read off the parcel, so it must have
            // been written as a single string in the same shape.
            override fun createFromParcel(source: Parcel): DocumentRecordType =
                Gson().fromJson(source.readString(), DocumentRecordType::class.java)

            override fun newArray(size: Int): Array<DocumentRecordType?> =
                arrayOfNulls(size)
        }
    }
}
