/*
 * A single shared Supplier that wraps a TagMarkerFactory in a Memoizer and casts each get() result
 * to TagMarkerInterface.
 */
package com.fenroto.android;

public final
class SharedProvider
implements
Supplier {
   public static final SharedProvider instance =
      new SharedProvider();
   public final Supplier delegate;

   public SharedProvider() {
      TagMarkerFactory invoker =
         new TagMarkerFactory();
      Memoizer memoizer =
         new Memoizer(
            invoker
         );
      delegate =
         memoizer;
   }

   @Override
   public final TagMarkerInterface get() {
      return (TagMarkerInterface)
         delegate.get();
   }
}
