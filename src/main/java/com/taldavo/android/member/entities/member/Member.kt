package com.taldavo.android.member.entities.member

import com.google.gson.annotations.Expose
import com.taldavo.android.member.entities.AbsEntity
import com.taldavo.android.member.entities.AbsParcelableEntity

/**
 * The member's account info.
 */
class Member : AbsEntity() {
    @Expose
    var firstName: String? = null

    @Expose
    var lastName: String? = null

    @Expose
    var email: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.AbsParcelableCreator(Member::class.java)
    }
}
