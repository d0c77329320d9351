package com.taldavo.android.member.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Base of the member app's parcelable entities: the whole object crosses a Parcel as one JSON string and is
 * read back into its own class.
 */
public abstract class AbsParcelableEntity implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Rebuilds an entity of the given class from the JSON string written by writeToParcel.
     */
    public static class AbsParcelableCreator<T> implements Parcelable.Creator<T> {
        private final Class<T> entityClass;

        public AbsParcelableCreator(Class<T> entityClass) {
            this.entityClass = entityClass;
        }

        @Override
        public T createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), entityClass);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(int size) {
            return (T[]) Array.newInstance(entityClass, size);
        }
    }
}
