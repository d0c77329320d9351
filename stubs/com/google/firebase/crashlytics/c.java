/*
 * Stand-in for the crash-report SDK (Firebase Crashlytics) under the names LogUtil calls: a() gives the
 * one instance, c(String) records a log line, d(Throwable) records a non-fatal error. It keeps them in memory.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class c {
    private static final c INSTANCE = new c();

    public final List<String> lines = new ArrayList<>();
    public final List<Throwable> errors = new ArrayList<>();

    public static c a() {
        return INSTANCE;
    }

    public synchronized void c(String line) {
        lines.add(line);
    }

    public synchronized void d(Throwable throwable) {
        errors.add(throwable);
    }
}
