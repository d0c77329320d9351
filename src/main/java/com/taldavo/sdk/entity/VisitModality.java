package com.taldavo.sdk.entity;

/**
 * The way a visit is held (video, phone, ...).
 */
public interface VisitModality extends SDKEntity {
    String getModalityType();
}
