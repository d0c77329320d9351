package com.taldavo.sdk.internal.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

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

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RestLink && Objects.equals(rel, ((RestLink) obj).rel) && Objects.equals(url, ((RestLink) obj).url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rel, url);
    }
}
