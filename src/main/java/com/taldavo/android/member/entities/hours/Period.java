package com.taldavo.android.member.entities.hours;

import com.google.gson.annotations.Expose;

/**
 * One opening period: it opens at {@code open} and closes at {@code close}.
 */
public class Period {

  @Expose
  private DayTime open;
  @Expose
  private DayTime close;

  public DayTime getOpen() {
    return open;
  }

  public DayTime getClose() {
    return close;
  }

  /**
   * A point in the week: day 0-6 from Sunday and time "HHmm".
   */
  public static class DayTime {
    @Expose
    private int day;
    @Expose
    private String time;

    public int getDay() {
      return day;
    }

    public String getTime() {
      return time;
    }
  }
}
