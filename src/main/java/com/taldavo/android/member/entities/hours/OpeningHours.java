/*
 * Week of opening periods that Gson fills and that crosses a Parcel as JSON through its creator.
 */
package com.taldavo.android.member.entities.hours;

import com.google.gson.annotations.Expose;
import com.taldavo.android.member.entities.AbsParcelableEntity;

import java.util.ArrayList;

/**
 * A week of opening periods.
 */
public class OpeningHours extends AbsParcelableEntity {

  /**
   * With no periods key in the JSON, this stays an empty list and not null.
   */
  @Expose
  private ArrayList<Period> periods = new ArrayList<>();

  /**
   * The Creator.
   */
  public static final AbsParcelableEntity.AbsParcelableCreator<OpeningHours> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(OpeningHours.class);

  public ArrayList<Period> getPeriods() {
    return periods;
  }
}
