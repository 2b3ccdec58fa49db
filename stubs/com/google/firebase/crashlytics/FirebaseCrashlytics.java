// Plain stand-in for the Firebase Crashlytics service, which can't be had here: it logs what the
// app reports.
package com.google.firebase.crashlytics;

import logging.core.Logger;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Logger.warn(message);
    }

    public void recordException(Throwable throwable) {
        Logger.error(throwable);
    }
}
