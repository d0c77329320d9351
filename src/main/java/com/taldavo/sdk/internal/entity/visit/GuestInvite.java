/*
 * Carries a guest invitation's inviter kind and email as mapped from JSON.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Guest invitation
 */
public class GuestInvite extends AbsSDKEntity {

    public static final AbsParcelableEntity.Creator<GuestInvite> CREATOR = new AbsParcelableEntity.Creator<>(GuestInvite.class);

    @Expose
    @SerializedName("inviter")
    private String inviter;

    @Expose
    @SerializedName("email")
    private String email;

    public GuestInvite() {
    }

    public boolean isInviterMember() {
        // Calling equals on the literal means a null inviter gives false rather than an exception,
        // and the match is exact and case-sensitive.
        return "MEMBER".equals(inviter); // $NON-NLS-1$
    }

    public String getEmail() {
        return email;
    }
}
