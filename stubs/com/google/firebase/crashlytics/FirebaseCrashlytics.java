/*
 * Stand-in for the crash-report SDK (Firebase Crashlytics), with the members LogUtil calls: getInstance() gives the
 * one instance, log(String) records a log line, recordException(Throwable) records a non-fatal error. It keeps them
 * in memory.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<String> lines = new ArrayList<>();
    public final List<Throwable> errors = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String line) {
        lines.add(line);
    }

    public synchronized void recordException(Throwable throwable) {
        errors.add(throwable);
    }
}
