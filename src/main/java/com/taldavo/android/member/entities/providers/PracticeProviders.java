/*
 * A practice's providers, split into online, offline and scheduled lists, with flags for the
 * filters the practice enables. Gson fills it, and the parcel carries it as one JSON string read
 * back through CREATOR.
 */
package com.taldavo.android.member.entities.providers;

import com.google.gson.annotations.Expose;
import com.taldavo.android.member.entities.AbsParcelableEntity;

import java.util.ArrayList;

/**
 * The providers of a practice, by availability, and the filters the practice enables.
 */
public class PracticeProviders extends AbsParcelableEntity {

  /**
   * Each flag is false when its key is absent.
   */
  @Expose
  private boolean filterProvidersByGenderEnabled;
  @Expose
  private boolean filterProvidersByLanguageEnabled;
  @Expose
  private boolean filterProvidersByProviderTypeEnabled;
  /**
   * The three lists have no initializer, so any list whose key is absent is null.
   */
  @Expose
  private ArrayList<Provider> offlineProviders;
  @Expose
  private ArrayList<Provider> onlineProviders;
  @Expose
  private ArrayList<Provider> scheduledProviders;

  /**
   * The Creator.
   */
  public static final AbsParcelableEntity.AbsParcelableCreator<PracticeProviders> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(PracticeProviders.class);

  public boolean getFilterProvidersByGenderEnabled() {
    return filterProvidersByGenderEnabled;
  }

  public boolean getFilterProvidersByLanguageEnabled() {
    return filterProvidersByLanguageEnabled;
  }

  public boolean getFilterProvidersByProviderTypeEnabled() {
    return filterProvidersByProviderTypeEnabled;
  }

  /**
   * The getters return the stored lists themselves, so a caller's changes change this entity.
   */
  public ArrayList<Provider> getOfflineProviders() {
    return offlineProviders;
  }

  public ArrayList<Provider> getOnlineProviders() {
    return onlineProviders;
  }

  public ArrayList<Provider> getScheduledProviders() {
    return scheduledProviders;
  }
}
