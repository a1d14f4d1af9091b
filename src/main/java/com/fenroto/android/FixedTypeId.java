/*
 * A TypeEntry built with an empty string, whose type id is always 4.
 */
package com.fenroto.android;

public final class FixedTypeId extends TypeEntry {
   public FixedTypeId() {
      super("");
   }

   @Override
   public final long getTypeId() {
      return 4L;
   }
}
