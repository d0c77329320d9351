/*
 * Maps each visit outcome to a fixed screen name and passes it to the view model's navigator,
 * whose screen data the conference screen observes; the router keeps no state beyond the view
 * model.
 */
package com.taldavo.sdk.internal.visit.router;

import com.taldavo.sdk.internal.visit.viewmodel.BaseConferenceViewModel;

/**
 * Routes a visit's outcomes to the screens the member sees next, through the view model's navigator
 * ({@code getScreenData()}).
 */
public class VisitRouter {

    /**
     * These strings are the values the screen data carries, so whatever observes it compares
     * against these constants; changing one changes what the observer must match.
     */
    public static final String WRAP_UP = "WRAP_UP";
    public static final String VISIT_ENDED = "VISIT_ENDED";
    public static final String VISIT_DECLINED = "VISIT_DECLINED";
    public static final String VISIT_CANCELED = "VISIT_CANCELED";
    public static final String VISIT_FAILED = "VISIT_FAILED";
    public static final String PERMISSIONS_DENIED = "PERMISSIONS_DENIED";
    public static final String PROVIDER_GONE = "PROVIDER_GONE";
    public static final String END_VISIT_ERROR = "END_VISIT_ERROR";
    public static final String CALL_ME_BACK_REQUESTED = "CALL_ME_BACK_REQUESTED";

    private final BaseConferenceViewModel<?, ?> viewModel;

    private VisitRouter(BaseConferenceViewModel<?, ?> viewModel) {
        this.viewModel = viewModel;
    }

    public static VisitRouter create(BaseConferenceViewModel<?, ?> viewModel) {
        return new VisitRouter(viewModel);
    }

    /**
     * Looks up the navigator on every call, so screens always go through the one the view model
     * holds, and may be shown from any thread as the navigator's live data allows.
     */
    private void show(String screen) {
        viewModel.getNavigator().show(screen);
    }

    public void showWrapUp() {
        show(WRAP_UP);
    }

    public void showVisitEnded() {
        show(VISIT_ENDED);
    }

    public void showVisitDeclined() {
        show(VISIT_DECLINED);
    }

    public void showVisitCanceled() {
        show(VISIT_CANCELED);
    }

    public void showVisitFailed() {
        show(VISIT_FAILED);
    }

    public void showPermissionsDenied() {
        show(PERMISSIONS_DENIED);
    }

    public void showProviderGone() {
        show(PROVIDER_GONE);
    }

    public void showEndVisitError() {
        show(END_VISIT_ERROR);
    }

    public void showCallMeBackRequested() {
        show(CALL_ME_BACK_REQUESTED);
    }
}
