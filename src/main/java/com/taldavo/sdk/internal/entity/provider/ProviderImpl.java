/*
 * Maps a provider's profile from the server's JSON into fields through Gson's @SerializedName keys
 * and serves them read-only through the Provider interface. Nested values arrive as concrete types
 * (ProviderTypeImpl, LegalTextImpl, LanguageImpl) and are handed out as their interfaces. Only two
 * methods do more than return a field. hasImage and getImageUrl both look up the "image" link
 * through getLink from the base class, and getImageUrl adds the wanted size to that link's URL.
 */
package com.taldavo.sdk.internal.entity.provider;

import com.taldavo.sdk.entity.Language;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.legal.LegalText;
import com.taldavo.sdk.entity.practice.PracticeInfo;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.provider.ProviderType;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.LanguageImpl;
import com.taldavo.sdk.internal.entity.RestLink;
import com.taldavo.sdk.internal.entity.legal.LegalTextImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.net.Uri;
import java.util.List;

/**
 * A provider as the server sends it; providers compare by id.
 */
public class ProviderImpl extends AbsIdEntity implements Provider {

    /**
     * Android's Parcelable mechanism looks up this static CREATOR to rebuild providers from a
     * Parcel.
     */
    public static final AbsParcelableEntity.Creator<ProviderImpl> CREATOR = new AbsParcelableEntity.Creator<>(ProviderImpl.class);

    @Expose
    @SerializedName("fullName")
    private String fullName;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("localizedGenderName")
    private String localizedGenderName;
    @Expose
    @SerializedName("sourceId")
    private String sourceId;
    /**
     * Held as the concrete ProviderTypeImpl so that Gson can build it; getSpecialty returns it as
     * a ProviderType.
     */
    @Expose
    @SerializedName("specialty")
    private ProviderTypeImpl specialty;
    /**
     * The JSON key is "isNTN". The field drops the prefix, and the getter brings it back as
     * isNTN().
     */
    @Expose
    @SerializedName("isNTN")
    private boolean ntn;
    /**
     * Primitive, so a missing rating reads as 0, the same as a real rating of 0.
     */
    @Expose
    @SerializedName("rating")
    private int rating;
    @Expose
    @SerializedName("visibility")
    private String visibility;
    /**
     * Boxed, unlike the other counts, so a missing "waitingRoomCount" stays null rather than
     * becoming 0; callers of getWaitingRoomCount must handle null.
     */
    @Expose
    @SerializedName("waitingRoomCount")
    private Integer waitingRoomCount;
    @Expose
    @SerializedName("deferredBillingEnabled")
    private boolean deferredBillingEnabled;
    @Expose
    @SerializedName("deferredBillingText")
    private String deferredBillingText;
    /**
     * Primitive, so a missing value reads as 0.
     */
    @Expose
    @SerializedName("yearsExperience")
    private int yearsExperience;
    @Expose
    @SerializedName("schoolName")
    private String schoolName;
    @Expose
    @SerializedName("graduatingYear")
    private SDKLocalDate graduatingYear;
    @Expose
    @SerializedName("internship")
    private String internship;
    @Expose
    @SerializedName("residency")
    private String residency;
    @Expose
    @SerializedName("fellowships")
    private String fellowships;
    /**
     * The lists stay null when their key is absent, and the getters return these same lists rather
     * than copies.
     */
    @Expose
    @SerializedName("boardCertificates")
    private List<String> boardCertificates;
    @Expose
    @SerializedName("statesLicensedIn")
    private List<String> statesLicensedIn;
    @Expose
    @SerializedName("totalRatings")
    private int totalRatings;
    @Expose
    @SerializedName("isPCP")
    private boolean pcp;
    @Expose
    @SerializedName("legalText")
    private LegalTextImpl legalText;
    /**
     * Primitive, so a missing duration reads as 0.
     */
    @Expose
    @SerializedName("appointmentDuration")
    private int appointmentDuration;
    /**
     * Held as LanguageImpl so that Gson can build the elements; getSpokenLanguages widens the list
     * to Language.
     */
    @Expose
    @SerializedName("spokenLanguages")
    private List<LanguageImpl> spokenLanguages;
    @Expose
    @SerializedName("textGreeting")
    private String textGreeting;
    /**
     * Read from "acceptsSecureMessage" and exposed as canAcceptSecureMessage; it is false when the
     * key is absent.
     */
    @Expose
    @SerializedName("acceptsSecureMessage")
    private boolean acceptsSecureMessage;

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public String getGender() {
        return gender;
    }

    @Override
    public String getLocalizedGenderName() {
        return localizedGenderName;
    }

    @Override
    public String getSourceId() {
        return sourceId;
    }

    @Override
    public ProviderType getSpecialty() {
        return specialty;
    }

    @Override
    public boolean isNTN() {
        return ntn;
    }

    @Override
    public int getRating() {
        return rating;
    }

    @Override
    public String getVisibility() {
        return visibility;
    }

    @Override
    public Integer getWaitingRoomCount() {
        return waitingRoomCount;
    }

    @Override
    public boolean isDeferredBillingEnabled() {
        return deferredBillingEnabled;
    }

    @Override
    public String getDeferredBillingText() {
        return deferredBillingText;
    }

    @Override
    public int getYearsExperience() {
        return yearsExperience;
    }

    @Override
    public String getSchoolName() {
        return schoolName;
    }

    @Override
    public SDKLocalDate getGraduatingYear() {
        return graduatingYear;
    }

    @Override
    public String getInternship() {
        return internship;
    }

    @Override
    public String getResidency() {
        return residency;
    }

    @Override
    public String getFellowships() {
        return fellowships;
    }

    @Override
    public List<String> getBoardCertificates() {
        return boardCertificates;
    }

    @Override
    public List<String> getStatesLicensedIn() {
        return statesLicensedIn;
    }

    @Override
    public int getTotalRatings() {
        return totalRatings;
    }

    @Override
    public boolean isPCP() {
        return pcp;
    }

    @Override
    public LegalText getLegalText() {
        return legalText;
    }

    @Override
    public int getAppointmentDuration() {
        return appointmentDuration;
    }

    @Override
    public List<Language> getSpokenLanguages() {
        // The double cast through the raw List changes only the element type. No element is
        // checked or copied, so this returns the field's own list, or null if the key was absent.
        return (List<Language>) (List) spokenLanguages;
    }

    @Override
    public String getTextGreeting() {
        return textGreeting;
    }

    @Override
    public boolean canAcceptSecureMessage() {
        return acceptsSecureMessage;
    }

    /**
     * No practice class is read from the provider's JSON, so the practice is null here.
     */
    private PracticeInfo practiceInfo;

    @Override
    public PracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    /**
     * True when the server sent a link to the provider's image.
     */
    @Override
    public boolean hasImage() {
        // Only the presence of the link matters; its URL is not looked at.
        return getLink("image") != null;
    }

    /**
     * The provider's image link with the wanted size (the target specs) as a query parameter.
     */
    @Override
    public String getImageUrl(String target) {
        // The link is fetched once and tested for null before use, so a provider without an image
        // link gets null instead of an exception.
        final RestLink link = getLink("image");
        // Uri.Builder encodes the target and joins it with "?" or "&" as the URL needs. For
        // example, "/img/9" with target "small" becomes "/img/9?targetSpecs=small", and
        // "/img/9?v=2" becomes "/img/9?v=2&targetSpecs=small".
        return link == null ? null : Uri.parse(link.getUrl()).buildUpon().appendQueryParameter("targetSpecs", target).toString();
    }
}
