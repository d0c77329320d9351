/*
 * Holds the latest screen name for the conference screen to observe; show may be called from any
 * thread, since the backing ObservableLiveData posts the value when called off the main thread.
 */
package com.taldavo.sdk.internal.visit.navigation;

import androidx.lifecycle.LiveData;

import com.taldavo.sdk.internal.visit.livedata.ObservableLiveData;
import com.taldavo.sdk.internal.visit.viewmodel.BaseConferenceViewModel;

/**
 * Posts the screen that a conference view model's screen must show next.
 */
public class ConferenceNavigator {

    private final ObservableLiveData<String> screenData = new ObservableLiveData<>();

    private ConferenceNavigator() {
    }

    public static ConferenceNavigator create(BaseConferenceViewModel<?, ?> viewModel) {
        return new ConferenceNavigator();
    }

    public void show(String screen) {
        screenData.setValue(screen);
    }

    public LiveData<String> getScreenData() {
        return screenData;
    }
}
