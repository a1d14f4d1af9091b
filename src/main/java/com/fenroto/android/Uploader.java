package com.fenroto.android;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts events between the database's form and the EES form, and writes parameter values into
 * parameter messages. Nothing is sent to any host: there is no measurement service here.
 */
public final class Uploader extends BaseComponent {
    public final int kind;

    public Uploader(AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final void onInit() {
    }

    /**
     * The parameter message keeps a name and one number: a numeric value is written as that
     * number; any other value keeps only the name.
     */
    public final void sendEventParams(EventParamsWriter writer, Object value) {
        if (value instanceof Number) {
            writer.setTimestamp(((Number) value).longValue());
        }
    }

    /**
     * The bundle's entries as a map; with nested set, bundles inside it (alone or in lists or
     * arrays) become maps too.
     */
    public static HashMap toMap(Bundle bundle, boolean nested) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (nested && value instanceof Bundle) {
                map.put(key, toMap((Bundle) value, true));
            } else if (nested && value instanceof Parcelable[]) {
                ArrayList list = new ArrayList();
                for (Parcelable item : (Parcelable[]) value) {
                    list.add(item instanceof Bundle ? toMap((Bundle) item, true) : item);
                }
                map.put(key, list);
            } else if (nested && value instanceof List) {
                ArrayList list = new ArrayList();
                for (Object item : (List) value) {
                    list.add(item instanceof Bundle ? toMap((Bundle) item, true) : item);
                }
                map.put(key, list);
            } else if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /** The EES event as a database event, logged with origin "app". */
    public static zzaw toEvent(EventEntry entry) {
        return new zzaw(entry.name, new zzau(toBundle(entry.params)), "app", entry.timestamp);
    }

    private static Bundle toBundle(Map params) {
        Bundle bundle = new Bundle();
        for (Object item : params.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Long || value instanceof Integer) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Double || value instanceof Float) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Map) {
                bundle.putBundle(key, toBundle((Map) value));
            } else if (value != null) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
