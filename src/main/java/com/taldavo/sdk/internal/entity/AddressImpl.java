/*
 * Gson-filled Address whose fields map to the server's JSON keys; it is parceled as one JSON
 * string and compares by value. Equality and hashCode use all six parts. State and country compare
 * only by their codes, so two addresses whose codes match but whose names differ are equal.
 */
package com.taldavo.sdk.internal.entity;

import com.taldavo.sdk.entity.Address;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A postal address as the server sends it; addresses compare by all their parts.
 */
public class AddressImpl extends AbsHashableEntity implements Address {

    /**
     * Android looks up this public static CREATOR field to unparcel an AddressImpl from the JSON
     * string that writeToParcel wrote.
     */
    public static final AbsParcelableEntity.Creator<AddressImpl> CREATOR = new AbsParcelableEntity.Creator<>(AddressImpl.class);

    @Expose
    @SerializedName("address1")
    private String address1;
    @Expose
    @SerializedName("address2")
    private String address2;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("state")
    private StateImpl state;
    @Expose
    @SerializedName("country")
    private CountryImpl country;
    @Expose
    @SerializedName("zipCode")
    private String zipCode;

    @Override
    public String getAddress1() {
        return address1;
    }

    @Override
    public String getAddress2() {
        return address2;
    }

    @Override
    public String getCity() {
        return city;
    }

    /**
     * Returns the concrete StateImpl, narrowing Address.getState.
     */
    @Override
    public StateImpl getState() {
        return state;
    }

    @Override
    public CountryImpl getCountry() {
        return country;
    }

    @Override
    public String getZipCode() {
        return zipCode;
    }

    @Override
    protected Object[] getHashable() {
        return new Object[] { address1, address2, city, state, country, zipCode };
    }
}
