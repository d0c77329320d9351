/*
 * Pairs a non-null search type value with its non-null label.
 */
package com.taldavo.sdk.entity.practice;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.SDKEntity;

public interface PracticeSearchType extends SDKEntity {

    @NonNull
    String getType();

    @NonNull
    String getLabel();
}
