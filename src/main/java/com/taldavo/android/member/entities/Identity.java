package com.taldavo.android.member.entities;

import com.google.gson.annotations.Expose;

/**
 * The server's identity of an entity.
 */
public class Identity {

  @Expose
  private String encryptedId;
  @Expose
  private String persistentId;
}
