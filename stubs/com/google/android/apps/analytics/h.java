package com.google.android.apps.analytics;

import android.content.Context;

/**
 * Stand-in for the old analytics tracker for Android, whose member names are obfuscated. It has
 * only the members the framework calls, keeps the session it was started with, and sends nothing
 * anywhere.
 */
public class h {

    private static h instance;

    /** Account of the running session; null while stopped. */
    private String account;

    public static h a() {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    /** Starts a session for the account. */
    public void a(String account, Context context) {
        this.account = account;
    }

    /** Stops the running session. */
    public void d() {
        this.account = null;
    }

    /** Dry run switch. */
    public void a(boolean dryRun) {
    }

    /** Product name and version. */
    public void a(String name, String version) {
    }

    /** Custom variable in a slot. */
    public void a(int slot, String name, String value, int scope) {
    }

    /** Page view. */
    public void a(String page) {
    }

    /** Dispatch of what was tracked. */
    public void b() {
    }
}
