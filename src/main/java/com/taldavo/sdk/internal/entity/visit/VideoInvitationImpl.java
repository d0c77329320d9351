/*
 * Maps a video invitation's email from JSON and declares no accessor for it.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.internal.entity.AbsHashableEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoInvitationImpl extends AbsHashableEntity implements VideoInvitation {

    public static final AbsParcelableEntity.Creator<VideoInvitationImpl>
            CREATOR = new AbsParcelableEntity.Creator<>(VideoInvitationImpl.class);
    @SerializedName("email")
    @Expose
    private String email;

    @Override
    protected Object[] getHashable() {
        // The email is the only value listed, and it is placed in the array even when it is null.
        return new Object[] { email };
    }
}
