/*
 * Fills four device fields in doInitialize, from Calendar, the default Locale and Build.
 */
package com.fenroto.android;

import android.os.Build;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The device as measurement reports it: model, OS version, locale and time-zone offset.
 */
public final class StateComponent extends BaseInitializer {
    public String deviceModel;
    public String osVersion;
    public String locale;
    public long timeZoneOffsetMinutes;

    public StateComponent(MeasurementHost host) {
        super(host);
    }

    @Override
    public final boolean doInitialize() {
        Calendar calendar = Calendar.getInstance();
        // Adds the zone offset and daylight offset in milliseconds and converts the sum to
        // minutes. For example, 3600000 + 3600000 ms gives 120.
        this.timeZoneOffsetMinutes = TimeUnit.MINUTES.convert(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET), TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        // Both parts are lowercased with the English locale, so the result does not depend on the
        // device's language. A locale with no country gives a value such as "en-".
        this.locale = locale.getLanguage().toLowerCase(Locale.ENGLISH) + "-" + locale.getCountry().toLowerCase(Locale.ENGLISH);
        this.deviceModel = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        return false;
    }
}
