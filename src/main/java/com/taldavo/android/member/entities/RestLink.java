package com.taldavo.android.member.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A link the server sends with an entity: its relation name and the URL to call.
 */
public class RestLink {

    @Expose
    @SerializedName("rel")
    private String rel;
    @Expose
    @SerializedName("url")
    private String url;

    public String getRel() {
        return rel;
    }

    public String getUrl() {
        return url;
    }
}
