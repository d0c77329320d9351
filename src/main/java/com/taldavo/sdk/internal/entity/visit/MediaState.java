/*
 * Snapshot of audio, video and call state (mute flags, camera, volumes, audio routing, telephony
 * and visit status) that can be passed as a Parcelable through CREATOR. Within this class the
 * fields are read only by toString, which renders them all as one labelled line.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;

/**
 * Contains the media state of the SDK.
 */
public class MediaState extends AbsSDKEntity {

    public static final AbsParcelableEntity.Creator<MediaState> CREATOR = new AbsParcelableEntity.Creator<>(MediaState.class);
    private int status;
    private boolean micMuted;
    private boolean speakerMuted;
    private int currentCamera;
    private boolean cameraMuted;
    private int volume;
    private int bluetoothVolume;
    private boolean speakerOn;
    private boolean bluetoothActive;
    private int telephonyState;
    private boolean wiredHeadsetConnected;
    private boolean inVisit;

    public MediaState() {
    }

    @Override
    public String toString() {
        // Joins each instance field as a label and value, in declaration order, with tab
        // characters between them. A fresh instance prints 0 for each int and false for each
        // boolean.
        return "Media State - " + //$NON-NLS-1$
                "Status: " + this.status + '\t' + //$NON-NLS-1$
                "Mic Muted: " + this.micMuted + '\t' + //$NON-NLS-1$
                "Speaker Muted: " + this.speakerMuted + '\t' + //$NON-NLS-1$
                "Current Camera: " + this.currentCamera + '\t' + //$NON-NLS-1$
                "Camera Muted: " + this.cameraMuted + '\t' + //$NON-NLS-1$
                "Volume: " + this.volume + '\t' + //$NON-NLS-1$
                "BlueTooth Volume: " + this.bluetoothVolume + '\t' + //$NON-NLS-1$
                "Speaker On: " + this.speakerOn + '\t' + //$NON-NLS-1$
                "Bluetooth Active: " + this.bluetoothActive + '\t' + //$NON-NLS-1$
                "Telephony State: " + this.telephonyState + '\t' + //$NON-NLS-1$
                "WiredHeadset Connected: " + this.wiredHeadsetConnected + '\t' + //$NON-NLS-1$
                "Is in Visit: " + this.inVisit; //$NON-NLS-1$
    }

}
