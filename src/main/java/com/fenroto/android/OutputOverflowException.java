/*
 * IOException for writes that ran past the end of a flat byte array, keeping the
 * IndexOutOfBoundsException as cause; the second constructor appends an explanation after a colon.
 */
package com.fenroto.android;

import java.io.IOException;

public final class OutputOverflowException extends IOException {
   public OutputOverflowException(IndexOutOfBoundsException cause) {
      super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
   }

   public OutputOverflowException(String explanation, IndexOutOfBoundsException cause) {
      super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(explanation), cause);
   }
}
