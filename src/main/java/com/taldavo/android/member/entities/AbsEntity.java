package com.taldavo.android.member.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Base of the entities the server sends: each carries the links to act on it.
 */
public abstract class AbsEntity extends AbsParcelableEntity {

    @Expose
    @SerializedName("links")
    private List<RestLink> links;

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
