/*
 * Common page data of a search result, read from JSON: the page size under limit, the start index,
 * requests for the next and previous pages typed as R, and the item list under list. Subclasses
 * expose the items through getSearchItems.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class BasePageResultImpl<R extends BasePageRequestImpl, T> extends AbsSDKEntity {

    @Expose
    @SerializedName("limit")
    private int pageSize;
    @Expose
    @SerializedName("startIndex")
    private int startIndex;
    @Expose
    @SerializedName("nextPageRequest")
    private R nextPageRequest;
    @Expose
    @SerializedName("previousPageRequest")
    private R previousPageRequest;
    /**
     * Protected so each subclass can return it under its own interface element type.
     */
    @Expose
    @SerializedName("list")
    protected List<T> items;

    public R getNextPageRequest() {
        return nextPageRequest;
    }

    public int getPageSize() {
        return pageSize;
    }

    public R getPreviousPageRequest() {
        return previousPageRequest;
    }

    public int getStartIndex() {
        return startIndex;
    }

}
