/*
 * Keeps heartbeat days in a SharedPreferences file chosen by the persistence key. Each user-agent
 * key holds a string set of UTC days, and last-used-date holds the day of the latest heartbeat
 * stored. All three methods are synchronized on the store, so a store, a read and a clear never
 * interleave.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Keeps the heartbeats in the preferences: for each user agent, the days it was used on; at most
 * one heartbeat a day is kept.
 */
public final class HeartbeatStore {
    private static final String LAST_USED_DATE = "last-used-date";
    public final SharedPreferences preferences;

    public HeartbeatStore(Context context, String persistenceKey) {
        // The file name ends with persistenceKey, so each key gets its own file; mode 0 is
        // private.
        this.preferences = context.getSharedPreferences("FirebaseAppHeartBeatStorage" + persistenceKey, 0);
    }

    private static String formatDay(long millis) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. UTC
        // makes the day change at midnight UTC, whatever the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Stores today's heartbeat under the user agent, unless today already has one. */
    public final synchronized void storeHeartbeat(long millis, String userAgent) {
        String day = formatDay(millis);
        // At most one heartbeat a day across all user agents: a second call on the same UTC day
        // returns here, even for a different agent.
        if (day.equals(this.preferences.getString(LAST_USED_DATE, ""))) {
            return;
        }
        // The set returned by getStringSet is copied before adding, because that instance must not
        // be modified.
        Set<String> dates = new HashSet<>(this.preferences.getStringSet(userAgent, new HashSet<String>()));
        dates.add(day);
        // commit writes synchronously, and both keys change in a single edit.
        this.preferences.edit().putStringSet(userAgent, dates).putString(LAST_USED_DATE, day).commit();
    }

    public final synchronized ArrayList getAllHeartbeats() {
        ArrayList<HeartbeatEntry> entries = new ArrayList<>();
        for (Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
            // Only string-set values are heartbeat lists, so the last-used-date string is skipped.
            if (entry.getValue() instanceof Set) {
                ArrayList<String> dates = new ArrayList<>((Set<String>) entry.getValue());
                // Dates in yyyy-MM-dd form sort by text in date order, so they come out oldest
                // first.
                Collections.sort(dates);
                entries.add(new HeartbeatEntry(entry.getKey(), dates));
            }
        }
        return entries;
    }

    /** Removes every stored heartbeat; the day of the last one stays, so today is not stored again. */
    public final synchronized void clearAll() {
        SharedPreferences.Editor editor = this.preferences.edit();
        for (Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                editor.remove(entry.getKey());
            }
        }
        editor.commit();
    }
}
