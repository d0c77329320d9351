/*
 * Member account entity. It gets its server links from AbsEntity and crosses a Parcel as one JSON
 * string.
 */
package com.taldavo.android.member.entities.member

import com.taldavo.android.member.entities.AbsEntity
import com.taldavo.android.member.entities.AbsParcelableEntity

/**
 * The member's account info.
 */
class Member : AbsEntity() {
    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.AbsParcelableCreator(Member::class.java)
    }
}
