/*
 * Wraps a SQLiteOpenHelper for a local database file. onInit must run first to build the helper,
 * which creates all five tables on the first open. Every accessor then goes through getDatabase.
 * Keyed tables are written with REPLACE, so a second save overwrites the row, while events are
 * plain appends. Reads return lists built from cursors that try-with-resources closes. The
 * conditional property reads share one query builder with optional origin and prefix filters.
 */
package com.fenroto.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.List;

/**
 * The measurement database's SQLite store: the known apps, their default event parameters, the
 * events logged, user attributes and conditional properties. Every value goes in as a parameter.
 */
public final class ConfigManager extends BaseComponent {
    /**
     * File name under the app's database directory; changing it starts a new, empty store.
     */
    public static final String DATABASE_NAME = "measurement_local.db";
    /** The measurement host, as an Object like the other components' hosts. */
    public final Object host;
    /**
     * Null until onInit runs, so onInit must come before every read or write.
     */
    public SQLiteOpenHelper helper;

    public ConfigManager(AppDatabase database) {
        super(database);
        this.host = database.host;
    }

    @Override
    public final void onInit() {
        // The host must be a MeasurementHost, or this cast throws ClassCastException.
        Context context = ((MeasurementHost) this.host).context;
        // Version 1 with an empty onUpgrade, so onCreate runs only for a new file and an existing
        // file keeps its tables as they are.
        this.helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // app_id is the primary key, so saveApp's REPLACE overwrites the single row per
                // app.
                db.execSQL("CREATE TABLE apps (app_id TEXT PRIMARY KEY, gmp_app_id TEXT, app_instance_id TEXT, consent_state TEXT)");
                db.execSQL("CREATE TABLE default_event_params (app_id TEXT PRIMARY KEY, parameters BLOB NOT NULL)");
                // events has no key, so every insertEvent adds a row, even for a duplicate event.
                db.execSQL("CREATE TABLE events (app_id TEXT NOT NULL, name TEXT NOT NULL, origin TEXT, timestamp INTEGER NOT NULL, parameters TEXT)");
                // The composite keys keep one row per app and name in user_attributes and in
                // conditional_properties.
                db.execSQL("CREATE TABLE user_attributes (app_id TEXT NOT NULL, name TEXT NOT NULL, origin TEXT, set_timestamp INTEGER NOT NULL, value TEXT, PRIMARY KEY (app_id, name))");
                db.execSQL("CREATE TABLE conditional_properties (app_id TEXT NOT NULL, origin TEXT, name TEXT NOT NULL, value TEXT, set_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id, name))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Refuses use before init. */
    public final void ensureInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** Opens the database file, creating its tables the first time. */
    public final void ensureLoaded() {
        ensureInitialized();
        // Opens the file, which runs onCreate on first use; the returned handle is not kept.
        getDatabase();
    }

    public final void load() {
        ensureLoaded();
    }

    public final SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper caches the open database, so calling this for every statement reuses
        // one connection instead of reopening the file.
        return this.helper.getWritableDatabase();
    }

    /** The app row of appId, or null when the app is not known. */
    public final zzq findApp(String appId) {
        // Only the first row is read; app_id is the key, so at most one row can match.
        try (Cursor cursor = getDatabase().rawQuery("SELECT gmp_app_id, consent_state FROM apps WHERE app_id = ?", new String[]{appId})) {
            return cursor.moveToFirst() ? new zzq(appId, cursor.getString(0), cursor.getString(1)) : null;
        }
    }

    /** The app's instance id, or null when it has none. */
    public final String getAppInstanceId(String appId) {
        try (Cursor cursor = getDatabase().rawQuery("SELECT app_instance_id FROM apps WHERE app_id = ?", new String[]{appId})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Writes the app's row; a null instance id keeps the one stored. */
    public final void saveApp(zzq app, String appInstanceId) {
        ContentValues values = new ContentValues();
        values.put("app_id", app.a);
        values.put("gmp_app_id", app.b);
        // The stored id is read before the REPLACE, because REPLACE deletes the old row and its
        // instance id would otherwise be lost.
        values.put("app_instance_id", appInstanceId != null ? appInstanceId : getAppInstanceId(app.a));
        values.put("consent_state", app.H);
        getDatabase().insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final void insertEvent(String appId, String name, String origin, long timestamp, String parameters) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", name);
        values.put("origin", origin);
        values.put("timestamp", timestamp);
        values.put("parameters", parameters);
        getDatabase().insert("events", null, values);
    }

    /** Stores a user attribute; a null value removes it. */
    public final void saveUserAttribute(String appId, zzkw attribute) {
        // A null E() value deletes the row instead of storing the text "null".
        if (attribute.E() == null) {
            getDatabase().delete("user_attributes", "app_id = ? AND name = ?", new String[]{appId, attribute.name});
            return;
        }
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", attribute.name);
        values.put("origin", attribute.origin);
        values.put("set_timestamp", attribute.timestamp);
        // The value is stored as text through String.valueOf, so numbers come back as strings from
        // fetch.
        values.put("value", String.valueOf(attribute.E()));
        getDatabase().insertWithOnConflict("user_attributes", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores a conditional property, its value null when it has none. */
    public final void saveConditionalProperty(String appId, zzac property) {
        // Unlike saveUserAttribute, a null value keeps the row and stores SQL NULL.
        Object value = property.c.E();
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("origin", property.b);
        values.put("name", property.c.name);
        values.put("value", value == null ? null : String.valueOf(value));
        values.put("set_timestamp", property.c.timestamp);
        getDatabase().insertWithOnConflict("conditional_properties", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final void deleteConditionalProperty(String appId, String name) {
        getDatabase().delete("conditional_properties", "app_id = ? AND name = ?", new String[]{appId, name});
    }

    /** The user attributes of an app. */
    public final List fetch(String appId) {
        ArrayList attributes = new ArrayList();
        // Rows come back sorted by name; an unknown app gives an empty list, never null.
        try (Cursor cursor = getDatabase().rawQuery("SELECT name, set_timestamp, value, origin FROM user_attributes WHERE app_id = ? ORDER BY name", new String[]{appId})) {
            while (cursor.moveToNext()) {
                attributes.add(new zzkw(cursor.getString(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return attributes;
    }

    /** The first conditional property of the app from origin whose name starts with prefix. */
    public final zzac queryFirst(String appId, String origin, String prefix) {
        // Asks for a single row with LIMIT 1; an empty result gives null.
        List properties = query(appId, origin, prefix, 1);
        return properties.isEmpty() ? null : (zzac) properties.get(0);
    }

    /** Every conditional property of the app from origin whose name starts with prefix. */
    public final List queryAll(String appId, String origin, String prefix) {
        // A limit of -1 leaves out the LIMIT clause, so every match comes back.
        return query(appId, origin, prefix, -1);
    }

    /** A null origin or prefix matches any; a limit below 0 returns all. */
    private List query(String appId, String origin, String prefix, int limit) {
        ArrayList properties = new ArrayList();
        StringBuilder sql = new StringBuilder("SELECT origin, name, value, set_timestamp FROM conditional_properties WHERE app_id = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(appId);
        // Each filter adds its SQL and its arguments together, keeping placeholders and values in
        // the same order.
        if (origin != null) {
            sql.append(" AND origin = ?");
            args.add(origin);
        }
        if (prefix != null) {
            // A prefix match without LIKE, so % and _ in the prefix are compared literally. For
            // example, prefix "ab" matches "abc" through substr(name, 1, 2) = "ab". The prefix is
            // bound twice, once for length and once for the comparison.
            sql.append(" AND substr(name, 1, length(?)) = ?");
            args.add(prefix);
            args.add(prefix);
        }
        sql.append(" ORDER BY name");
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        try (Cursor cursor = getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                // Columns are read by position from the SELECT: 0 origin, 1 name, 2 value, 3
                // set_timestamp.
                zzkw property = new zzkw(cursor.getString(1), cursor.getLong(3), cursor.getString(2), cursor.getString(0));
                properties.add(new zzac(appId, cursor.getString(0), property));
            }
        }
        return properties;
    }
}
