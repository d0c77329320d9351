package com.taldavo.sdk.entity.practice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.NamedSDKEntity;
import com.taldavo.sdk.entity.VisitModality;

import java.util.Set;

/**
 * Information about a Practice, which is an enterprise through which a Consumer may interact with the SDK.
 * In general, this is the enterprise (usually a Health System/Payor/etc)
 */
public interface PracticeInfo extends NamedSDKEntity {
    /**
     * Gets the client image URL for this practice.
     *
     * @param targetSpecs the target specs
     * @return target image URL
     */
    String getImageUrl( @NonNull String targetSpecs );

    /**
     * Whether this practice has a small logo.
     *
     * @return true if a small logo exists
     */
    boolean hasSmallLogo();

    /**
     * Whether this practice has a logo.
     *
     * @return true if a logo exists
     */
    boolean hasLogo();

    /**
     * Whether this practice has a card overlay.
     *
     * @return true if a card overlay exists
     */
    boolean hasCardOverlay();

    /**
     * Gets the practice type.
     *
     * @return the practice type.
     */
    @NonNull
    String getPracticeType();

    /**
     * Gets the subtitle for this practice.
     *
     * @return the subtitle.
     */
    String getSubtitle();

    /**
     * Gets the speciality name for this practice.
     *
     * @return the speciality name.
     */
    String getSpecialityName();

    /**
     * Gets the speciality color for this practice.
     *
     * @return the speciality color.
     */
    String getSpecialityColor();

    /**
     * Determines if this Practice should hide the provider visit cost estimate from the consumer.
     *
     * @return boolean true if the visit cost estimate should not display. False otherwise.
     */
    boolean isHideProviderVisitCostEstimate();

    /**
     * Determines if this Practice should hide the cancel appointment link.
     *
     * @return boolean true if the cancel appointment link should not display. False otherwise.
     */
    boolean isHideCancelAppointmentLink();

    /**
     * Gets the visit modalities supported by this practice.
     *
     * @return the visit modalities.
     */
    @Nullable
    Set<VisitModality> getVisitModalities();

    /**
     * Gets the device integration mode for this practice.
     *
     * @return deviceIntegrationMode
     */
    String getDeviceIntegrationMode();
}
