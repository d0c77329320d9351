package com.taldavo.android.member.entities.practices;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.RestLink;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Practice.
 */
public class Practice extends AbsEntity {

  /**
   * Every field but availableModalities is only read in this class. An object field never assigned
   * stays null and a boolean stays false, so callers must handle both.
   */
  @Expose
  private Identity id;
  @Expose
  private String practiceType;
  @Expose
  private String name;
  @Expose
  private String subtitle;
  @Expose
  private ArrayList<Modality> availableModalities;
  @Expose
  private boolean showAvailableNow;
  @Expose
  private boolean showScheduling;
  @Expose
  private String phone;
  @Expose
  private String fax;
  @Expose
  private String hours;
  @Expose
  private String welcomeMessage;
  @Expose
  private boolean hideProviderVisitCostEstimate;
  @Expose
  private boolean paymentRequiredForScheduledVisits;
  @Expose
  private String paymentRequiredForScheduledVisitsText;
  @Expose
  private boolean acceptInsuranceEnabled;
  @Expose
  private boolean hasLogo;
  @Expose
  private boolean hasSmallLogo;
  @Expose
  private String specialty;
  @Expose
  private String specialtyColor;
  @Expose
  private List<Identity> subCategoryIds;
  @Expose
  private boolean hasOnDemandSpecialties;
  @Expose
  private String deviceIntegrationMode;

  /**
   * The Creator.
   */
  public static final AbsParcelableEntity.AbsParcelableCreator<Practice> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(Practice.class);

  /**
   * Get id identity.
   *
   * @return the identity
   */
  public Identity getId() {
    return id;
  }

  /**
   * Get practice type string.
   *
   * @return the string
   */
  public String getPracticeType() {
    return practiceType;
  }

  /**
   * Get name string.
   *
   * @return the string
   */
  public String getName() {
    return name;
  }

  /**
   * Get subtitle string.
   *
   * @return the string
   */
  public String getSubtitle() {
    return subtitle;
  }

  /**
   * Is show scheduling boolean.
   *
   * @return the boolean
   */
  public boolean isShowScheduling() {
    return showScheduling;
  }

  /**
   * Gets available modalities.
   *
   * @return the available modalities
   */
  public ArrayList<Modality> getAvailableModalities() {
    // Returns the stored list itself, so changes a caller makes to it also change this practice.
    return availableModalities;
  }

  /**
   * Is show available now boolean.
   *
   * @return the boolean
   */
  public boolean isShowAvailableNow() {
    return showAvailableNow;
  }

  /**
   * Get phone string.
   *
   * @return the string
   */
  public String getPhone() {
    return phone;
  }

  /**
   * Get hours string.
   *
   * @return the string
   */
  public String getHours() {
    return hours;
  }

  /**
   * Has logo boolean.
   *
   * @return the boolean
   */
  public boolean hasLogo() {
    // This only reports the flag. getLogoUrl still depends on a "logo" link being present, so the
    // two can disagree.
    return hasLogo;
  }

  /**
   * Has small logo boolean.
   *
   * @return the boolean
   */
  public boolean hasSmallLogo() {
    return hasSmallLogo;
  }

  /**
   * Has an onDemand specialty.
   *
   * @return the boolean
   */
  public boolean hasOnDemandSpecialties() {
    return hasOnDemandSpecialties;
  }

  /**
   * Gets logo url.
   *
   * @return the logo url
   */
  public String getLogoUrl() {
    // With no "logo" link this returns null, not an empty string.
    final RestLink logoLink = getLink("logo");
    return logoLink != null ? logoLink.getUrl() : null;
  }

  /**
   * Gets card overlay URL.
   *
   * @return the card overlay URL
   */
  public String getCardOverlayUrl() {
    // Same rule as getLogoUrl, applied to the "cardOverlay" link.
    final RestLink overlayLink = getLink("cardOverlay");
    return overlayLink != null ? overlayLink.getUrl() : null;
  }

  /**
   * Is hide provider visit cost estimate boolean.
   *
   * @return the boolean
   */
  public boolean isHideProviderVisitCostEstimate() {
    return hideProviderVisitCostEstimate;
  }

  /**
   * Is payment required for scheduled visits boolean.
   *
   * @return the boolean
   */
  public boolean isPaymentRequiredForScheduledVisits() {
    return paymentRequiredForScheduledVisits;
  }

  /**
   * Is accept insurance enabled boolean.
   *
   * @return the boolean
   */
  public boolean isAcceptInsuranceEnabled() {
    return acceptInsuranceEnabled;
  }

  /**
   * Gets welcome message.
   *
   * @return the welcome message
   */
  public String getWelcomeMessage() {
    return welcomeMessage;
  }

  /**
   * Gets payment required for scheduled visits text.
   *
   * @return the payment required for scheduled visits text
   */
  public String getPaymentRequiredForScheduledVisitsText() {
    return paymentRequiredForScheduledVisitsText;
  }

  /**
   * Get specialty string.
   *
   * @return the string
   */
  public String getSpecialty() {
    return specialty;
  }

  /**
   * Get specialty color string.
   *
   * @return the string
   */
  public String getSpecialtyColor() {
    return specialtyColor;
  }

  /**
   * Get sub category ids array.
   *
   * @return the list
   */
  public List<Identity> getSubCategoryIds() {
    return subCategoryIds;
  }

  /**
   * Gets the device integration mode.
   *
   * @return the device integration mode
   */
  public String getTytoIntegrationMode() {
    // This returns the deviceIntegrationMode field under a different name, so renaming either side
    // changes what callers read.
    return deviceIntegrationMode;
  }

  /**
   * Set available modalities.
   *
   * @param modalities the available modalities
   */
  public void setAvailableModalities(ArrayList<Modality> modalities) {
    // Stores the given list as is, with no copy. After passing null, getAvailableModalities
    // returns null.
    this.availableModalities = modalities;
  }
}
