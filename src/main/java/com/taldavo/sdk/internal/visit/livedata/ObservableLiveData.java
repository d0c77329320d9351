package com.taldavo.sdk.internal.visit.livedata;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * A {@code MutableLiveData} that may be set from any thread (off the main thread the value is posted) and reads
 * like an observable field: {@code set}/{@code get}.
 */
public class ObservableLiveData<T> extends MutableLiveData<T> {

    public ObservableLiveData() {
    }

    public ObservableLiveData(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }

    public void set(T value) {
        setValue(value);
    }

    public T get() {
        return getValue();
    }
}
