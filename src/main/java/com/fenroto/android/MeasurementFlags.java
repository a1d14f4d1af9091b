/*
 * Creates its single boolean flag once, during class initialization, from FlagUris' content URI
 * and holds it statically.
 */
package com.fenroto.android;

import android.net.Uri;

public final class MeasurementFlags implements DynamicFiltersFlags {
   public static final Flag FLAGS;

   static {
      Uri uri = FlagUris.contentUri();
      FLAGS = (new FlagFactory(uri, true, true)).createBoolean("measurement.audience.dynamic_filters.oob_fix", true);
   }
}
