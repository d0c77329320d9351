package com.taldavo.sdk.internal.entity;

import com.taldavo.sdk.entity.SDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Base of the entities the server sends: each carries its own href and the links to act on it.
 */
public abstract class AbsSDKEntity extends AbsParcelableEntity implements SDKEntity {

    @Expose
    @SerializedName("href")
    private String href;
    @Expose
    @SerializedName("links")
    private List<RestLink> links;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public List<RestLink> getLinks() {
        return links;
    }

    public void setLinks(List<RestLink> links) {
        this.links = links;
    }

    /**
     * The link with the given relation name, or null when the entity has none.
     */
    public RestLink getLink(String rel) {
        if (links != null) {
            for (RestLink link : links) {
                if (rel.equals(link.getRel())) {
                    return link;
                }
            }
        }
        return null;
    }
}
