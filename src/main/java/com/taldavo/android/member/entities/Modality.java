package com.taldavo.android.member.entities;

import com.google.gson.annotations.Expose;

/**
 * A visit modality a practice offers (for example video or phone).
 */
public class Modality {

  @Expose
  private String name;
}
