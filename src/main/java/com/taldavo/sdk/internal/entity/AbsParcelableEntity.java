package com.taldavo.sdk.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.sdk.internal.util.GsonUtil;

import java.lang.reflect.Array;

/**
 * Base of the SDK's parcelable entities: the whole object crosses a Parcel as one JSON string and
 * is read back into its own class.
 */
public abstract class AbsParcelableEntity implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonUtil.getParcelGson().toJson(this));
    }

    /**
     * Rebuilds an entity of the given class from the JSON string written by writeToParcel.
     */
    public static class SDKParcelableCreator<T> implements Parcelable.Creator<T> {
        private final Class<T> entityClass;

        public SDKParcelableCreator(Class<T> entityClass) {
            this.entityClass = entityClass;
        }

        @Override
        public T createFromParcel(Parcel source) {
            return GsonUtil.getParcelGson().fromJson(source.readString(), entityClass);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(int size) {
            return (T[]) Array.newInstance(entityClass, size);
        }
    }

    /**
     * The same creator under the name some entities use.
     */
    public static class EntityCreator<T> extends SDKParcelableCreator<T> {
        public EntityCreator(Class<T> entityClass) {
            super(entityClass);
        }
    }

    /**
     * The same creator under the name some entities use.
     */
    public static class Creator<T> extends EntityCreator<T> {
        public Creator(Class<T> entityClass) {
            super(entityClass);
        }
    }
}
