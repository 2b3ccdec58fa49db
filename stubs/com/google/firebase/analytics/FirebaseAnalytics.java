// Plain stand-in for the Firebase Analytics service, which can't be had here: it logs each event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import logging.core.Logger;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Logger.info("event " + name + " " + params);
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";

        private Param() {
        }
    }
}
