package com.taldavo.sdk.internal.visit.invite;

import java.util.ArrayList;
import java.util.List;

/**
 * The guests the member has invited to the visit (their emails), and how many the visit allows.
 */
public class GuestInviteList {

    private final int maxInvites;
    private List<String> invites = new ArrayList<>();

    public GuestInviteList(int maxInvites) {
        this.maxInvites = maxInvites;
    }

    public int getMaxInvites() {
        return maxInvites;
    }

    public List<String> getInvites() {
        return invites;
    }

    public void setInvites(List<String> invites) {
        this.invites = invites;
    }

    @Override
    public String toString() {
        return invites + " (max " + maxInvites + ")";
    }
}
