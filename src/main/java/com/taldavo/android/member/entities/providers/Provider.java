/*
 * A provider's name, gender, specialty and languages, filled by Gson and parcelled as one JSON
 * string through CREATOR.
 */
package com.taldavo.android.member.entities.providers;

import com.google.gson.annotations.Expose;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.provider.info.Language;
import com.taldavo.android.member.entities.provider.info.Specialty;

import java.util.ArrayList;

/**
 * A provider of a practice, with the values the provider filter works on.
 */
public class Provider extends AbsParcelableEntity {

  @Expose
  private String fullName;
  @Expose
  private String gender;
  @Expose
  private Specialty specialty;
  /**
   * Starts empty, so it stays non-null when the JSON has no languages key.
   */
  @Expose
  private ArrayList<Language> languages = new ArrayList<>();

  /**
   * The Creator.
   */
  public static final AbsParcelableEntity.AbsParcelableCreator<Provider> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(Provider.class);

  public String getFullName() {
    return fullName;
  }

  public String getGender() {
    return gender;
  }

  public Specialty getSpecialty() {
    return specialty;
  }

  public ArrayList<Language> getLanguages() {
    // Returns the stored list itself, not a copy.
    return languages;
  }
}
