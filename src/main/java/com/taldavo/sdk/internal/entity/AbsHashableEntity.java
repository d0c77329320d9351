package com.taldavo.sdk.internal.entity;

import java.util.Arrays;

/**
 * Entities that compare by value: two of the same class are equal when their hashable values are.
 */
public abstract class AbsHashableEntity extends AbsSDKEntity {

    protected abstract Object[] getHashable();

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass()
                && Arrays.deepEquals(getHashable(), ((AbsHashableEntity) obj).getHashable());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(getHashable());
    }
}
