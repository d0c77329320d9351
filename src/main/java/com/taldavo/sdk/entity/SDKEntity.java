package com.taldavo.sdk.entity;

import android.os.Parcelable;

/**
 * An entity of the SDK; every one can travel in a Parcel.
 */
public interface SDKEntity extends Parcelable {
}
