/*
 * Combines stateless URL text helpers with small instance implementations of many interfaces.
 * canonicalize and percentDecode share one shape: scan input[pos, limit) for the first code point
 * needing work, return the plain substring if there is none, otherwise copy the prefix into a
 * DataBuffer, rewrite the rest and read it back as UTF-8. parseQuery splits a query into name and
 * value pairs, and alpnProtocolNames feeds serializeProtocols. The instance methods share only the
 * kind field, and the ParcelFileDescriptor methods all work on the descriptor type that openFile
 * creates and writeObject closes.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Protocol;

import org.json.JSONObject;

/**
 * Behaviour of get() and resolveValue() depends on kind; the other methods ignore it.
 */
public final class HttpUrlHelper implements Resolver, PolicyParser, MediaInitializer, Provider, FileObjectHandler, Transcoder, DiskStore, ReportSink, InsetsListener, StackTraceFilter, VersionSelector, AccessorQuery, TextSource {
   /**
    * Set once in a constructor; get() treats only 4 specially, while resolveValue() distinguishes
    * 0 and 16 from every other value.
    */
   public final int kind;

   public HttpUrlHelper(int kind) {
      this.kind = kind;
   }

   /**
    * Fixes kind at 15, which get() and resolveValue() handle in their default branches, so get()
    * yields a new CompletedParcelFuture(0) and resolveValue() reads the offset field.
    */
   public HttpUrlHelper(int[] values, ValueAnimator anim) {
      this.kind = 15;
   }

   /**
    * True only when input has '%' at pos followed by two characters that hexDigit accepts (it
    * returns -1 for anything else), all before limit. Example: for "%2F" with pos 0 and limit 3, 0
    * + 2 < 3 holds and both digits are valid; with limit 2 the check fails.
    */
   public static boolean isPercentEncoded(int pos, int limit, String input) {
      if (pos + 2 < limit && input.charAt(pos) == '%' && TimeZones.hexDigit(input.charAt(pos + 1)) != -1 && TimeZones.hexDigit(input.charAt(pos + 2)) != -1) {
         return true;
      } else {
         return false;
      }
   }

   // Percent-encodes the code points of input[pos, limit) that are not allowed unescaped.
   public static String canonicalize(String input, int pos, int limit, String encodeSet, boolean alreadyEncoded, boolean strictPercent, boolean plusIsSpace, boolean unicodeAllowed, Charset charset, int flags) {
      // Each set bit of flags overrides one argument: 1 resets pos to 0, 2 extends limit to the
      // whole string, 8, 16, 32 and 64 clear alreadyEncoded, strictPercent, plusIsSpace and
      // unicodeAllowed, and 128 drops the charset.
      if ((flags & 1) != 0) {
         pos = 0;
      }
      if ((flags & 2) != 0) {
         limit = input.length();
      }
      if ((flags & 8) != 0) {
         alreadyEncoded = false;
      }
      if ((flags & 16) != 0) {
         strictPercent = false;
      }
      if ((flags & 32) != 0) {
         plusIsSpace = false;
      }
      if ((flags & 64) != 0) {
         unicodeAllowed = false;
      }
      // A null charset takes the same writeCodePoint branch as UTF-8 in the escape step below.
      Charset encodeCharset = (flags & 128) != 0 ? null : charset;
      Checks.paramNotNull(input, "$this$canonicalize");
      // Fast path: walks code points while each may stay unescaped; if the walk reaches limit,
      // nothing is allocated and the substring is returned unchanged.
      int index = pos;

      while (index < limit) {
         int codePoint = input.codePointAt(index);
         // A code point stays as is when it is at least 32 and not 127, is ASCII unless
         // unicodeAllowed, is absent from encodeSet, is a '%' only when alreadyEncoded and either
         // strictPercent is off or a valid escape follows, and is not '+' while plusIsSpace is
         // set. Example: with alreadyEncoded and strictPercent, the '%' of "%zz" fails
         // isPercentEncoded and gets escaped.
         if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed) && !StringUtils3.contains(encodeSet, (char) codePoint)
               && (codePoint != 37 || alreadyEncoded && (!strictPercent || isPercentEncoded(index, limit, input))) && (codePoint != 43 || !plusIsSpace)) {
            // charCount is 2 for a surrogate pair, so supplementary characters are stepped over
            // whole.
            index += Character.charCount(codePoint);
            continue;
         }

         // Slow path: the accepted prefix [pos, index) is copied unchanged, then each remaining
         // code point up to limit is kept, replaced or escaped.
         DataBuffer out = new DataBuffer();
         out.writeUtf8Range(pos, index, input);
         DataBuffer encodedCharBuffer = null;

         int current;
         for (; index < limit; index += Character.charCount(current)) {
            current = input.codePointAt(index);
            // When alreadyEncoded, tab, line feed, form feed and carriage return match no branch
            // and are dropped; otherwise they reach the escape branch because they are below 32.
            if (!alreadyEncoded || current != 9 && current != 10 && current != 12 && current != 13) {
               // With plusIsSpace, '+' stays literal in already encoded input but becomes %2B
               // otherwise, so it is not read back as a space.
               if (current == 43 && plusIsSpace) {
                  out.writeUtf8(alreadyEncoded ? "+" : "%2B");
               } else if (current >= 32 && current != 127 && (current < 128 || unicodeAllowed) && !StringUtils3.contains(encodeSet, (char) current)
                     && (current != 37 || alreadyEncoded && (!strictPercent || isPercentEncoded(index, limit, input)))) {
                  out.writeCodePoint(current);
               } else {
                  // Created on the first escaped code point and reused; the drain loop below
                  // empties it before the next one.
                  if (encodedCharBuffer == null) {
                     encodedCharBuffer = new DataBuffer();
                  }

                  // Only a non-UTF-8 charset encodes through String.getBytes. Example: 'é' is the
                  // single byte E9 in ISO-8859-1 but the two bytes C3 A9 in UTF-8, so one or two
                  // escapes follow.
                  if (encodeCharset != null && !encodeCharset.equals(StandardCharsets.UTF_8)) {
                     // endIndex covers both chars of a surrogate pair; the three checks below
                     // reject a range that substring would not accept, with explicit messages.
                     int endIndex = Character.charCount(current) + index;
                     if (index < 0) {
                        String message = StringConcat.withInt(index, "beginIndex < 0: ");
                        throw new IllegalArgumentException(message.toString());
                     }
                     if (endIndex < index) {
                        String message = StringConcat.withInts(endIndex, "endIndex < beginIndex: ", " < ", index);
                        throw new IllegalArgumentException(message.toString());
                     }
                     if (endIndex > input.length()) {
                        String message = StringConcat.builderWithInt(endIndex, "endIndex > string.length: ", " > ").append(input.length()).toString();
                        throw new IllegalArgumentException(message.toString());
                     }
                     if (encodeCharset.equals(Charsets.UTF_8)) {
                        encodedCharBuffer.writeUtf8Range(index, endIndex, input);
                     } else {
                        // String.getBytes replaces characters the charset cannot map with the
                        // charset's default replacement bytes instead of throwing.
                        String part = input.substring(index, endIndex);
                        Checks.valueNotNull(part, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        byte[] bytes = part.getBytes(encodeCharset);
                        Checks.valueNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
                        encodedCharBuffer.write(bytes, 0, bytes.length);
                     }
                  } else {
                     encodedCharBuffer.writeCodePoint(current);
                  }

                  // Each byte becomes '%' followed by two entries of HexDigits.DIGITS chosen by
                  // its high and low nibble. Example: byte C3 is -61 as a Java byte; & 0xff gives
                  // 195, 195 >> 4 is 12, and -61 & 0xf is 3.
                  while (!encodedCharBuffer.exhausted()) {
                     byte b = encodedCharBuffer.readByte();
                     out.writeByte(37);
                     char[] digits = HexDigits.DIGITS;
                     out.writeByte(digits[(b & 0xff) >> 4 & 0xf]);
                     out.writeByte(digits[b & 0xf]);
                  }
               }
            }
         }

         // Reads every buffered byte back as a UTF-8 string; code points after limit are not part
         // of the result.
         return out.readString(out.size, Charsets.UTF_8);
      }

      // Reached only when the fast scan found nothing to change.
      String result = input.substring(pos, limit);
      Checks.valueNotNull(result, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
      return result;
   }

   // Decodes %XX escapes (and '+' as space when plusIsSpace) in input[pos, limit).
   public static String percentDecode(String input, int pos, int limit, boolean plusIsSpace, int flags) {
      // Flag bits 1, 2 and 4 override pos (to 0), limit (to the full length) and plusIsSpace (to
      // false).
      if ((flags & 1) != 0) {
         pos = 0;
      }
      if ((flags & 2) != 0) {
         limit = input.length();
      }
      if ((flags & 4) != 0) {
         plusIsSpace = false;
      }
      Checks.paramNotNull(input, "$this$percentDecode");
      int index = pos;

      // Fast path: scans chars for '%' or, with plusIsSpace, '+'; if neither occurs before limit,
      // the substring is returned without allocating.
      while (index < limit) {
         char c = input.charAt(index);
         if (c != '%' && (c != '+' || !plusIsSpace)) {
            index++;
            continue;
         }

         // Slow path: the unchanged prefix is copied, then decoding runs from the first '%' or '+'
         // to limit.
         DataBuffer out = new DataBuffer();
         out.writeUtf8Range(pos, index, input);

         while (index < limit) {
            int codePoint = input.codePointAt(index);
            int secondDigitIndex;
            // A '%' decodes only when two more chars exist before limit and both are hex;
            // otherwise it falls through and is written literally. Example: "%41" gives d1 4 and
            // d2 1, so (4 << 4) + 1 = 65, the byte for 'A'; in "100%" the '%' at index 3 fails 5 <
            // 4 and stays.
            if (codePoint == 37 && (secondDigitIndex = index + 2) < limit) {
               int d1 = TimeZones.hexDigit(input.charAt(index + 1));
               int d2 = TimeZones.hexDigit(input.charAt(secondDigitIndex));
               if (d1 != -1 && d2 != -1) {
                  // Decoded bytes are written raw, so an escaped multibyte sequence such as %C3%A9
                  // becomes one character only when the buffer is read back as UTF-8.
                  out.writeByte((d1 << 4) + d2);
                  // Skips the '%' and both digits: charCount of '%' is 1, so index advances by 3.
                  index = Character.charCount(codePoint) + secondDigitIndex;
                  continue;
               }
            } else if (codePoint == 43 && plusIsSpace) {
               out.writeByte(32);
               index++;
               continue;
            }

            // Any other code point, including a '%' without a valid escape, is copied as is.
            out.writeCodePoint(codePoint);
            index += Character.charCount(codePoint);
         }

         return out.readString(out.size, Charsets.UTF_8);
      }

      String result = input.substring(pos, limit);
      Checks.valueNotNull(result, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
      return result;
   }

   /**
    * Splits a raw query into a flat list alternating name and value, with null as the value of a
    * part that has no '='; nothing is percent-decoded. Example: "a=1&b" gives ["a", "1", "b",
    * null], and "a=b=c" gives ["a", "b=c"] because only the first '=' splits.
    */
   public static ArrayList parseQuery(String queryString) {
      ArrayList result = new ArrayList();

      // Runs while pos <= length, so an empty query yields ["", null] and a trailing '&' adds a
      // final empty name with a null value; pos is set to the '&' below and the loop increment
      // steps past it.
      for(int pos = 0; pos <= queryString.length(); ++pos) {
         int ampersandOffset = StringUtils3.indexOf(queryString, '&', pos, false, 4);
         if (ampersandOffset == -1) {
            ampersandOffset = queryString.length();
         }

         int equalsOffset = StringUtils3.indexOf(queryString, '=', pos, false, 4);
         String part;
         // An '=' found after the next '&' belongs to a later part, so this part has no value.
         if (equalsOffset != -1 && equalsOffset <= ampersandOffset) {
            part = queryString.substring(pos, equalsOffset);
            Checks.valueNotNull(part, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            result.add(part);
            int valueStart = equalsOffset + 1;
            part = queryString.substring(valueStart, ampersandOffset);
            Checks.valueNotNull(part, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            result.add(part);
         } else {
            part = queryString.substring(pos, ampersandOffset);
            Checks.valueNotNull(part, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            result.add(part);
            result.add((Object)null);
         }

         pos = ampersandOffset;
      }

      return result;
   }

   /**
    * Returns 80 for exactly "http", 443 for exactly "https" and -1 for any other scheme, including
    * other letter cases.
    */
   public static int defaultPort(String scheme) {
      Checks.paramNotNull(scheme, "scheme");
      int port;
      // Cases are chosen by hashCode and confirmed with equals, so a different string with the
      // same hash still gets -1.
      switch (scheme.hashCode()) {
         case 3213448:
            if (scheme.equals("http")) {
               port = 80;
               return port;
            }
            break;
         case 99617003:
            if (scheme.equals("https")) {
               port = 443;
               return port;
            }
      }

      port = -1;
      return port;
   }

   // Protocol names of the list, without HTTP/1.0.
   public static ArrayList alpnProtocolNames(List protocols) {
      // Drops elements identical to Protocol.HTTP_1_0 before mapping and keeps input order;
      // toString gives identifiers such as "http/1.1" or "h2", and a non-Protocol element fails
      // the cast.
      Checks.paramNotNull(protocols, "protocols");
      ArrayList filtered = new ArrayList<>();
      Iterator iterator = protocols.iterator();
      while (iterator.hasNext()) {
         Object protocol = iterator.next();
         if ((Protocol) protocol != Protocol.HTTP_1_0) {
            filtered.add(protocol);
         }
      }
      ArrayList names = new ArrayList<>(CollectionUtils2.sizeOrDefault(filtered));
      for (Protocol protocol : (ArrayList<Protocol>) filtered) {
         names.add(protocol.toString());
      }
      return names;
   }

   // Each protocol name is written prefixed by its length byte.
   public static byte[] serializeProtocols(List protocols) {
      Checks.paramNotNull(protocols, "protocols");
      DataBuffer result = new DataBuffer();
      for (String protocolString : (ArrayList<String>) alpnProtocolNames(protocols)) {
         // The names are ASCII, so String.length equals their byte count. Example: [HTTP_1_1,
         // HTTP_2] gives 8, "http/1.1", 2, "h2", 12 bytes in all.
         result.writeByte(protocolString.length());
         result.writeUtf8(protocolString);
      }
      // Drains the whole buffer into the returned array.
      return result.readByteArray(result.size);
   }

   /**
    * The literal is the receiver of equals, so an unset java.vm.name gives false rather than an
    * exception.
    */
   public static boolean isDalvik() {
      return "Dalvik".equals(System.getProperty("java.vm.name"));
   }

   /**
    * Builds a policy from constants, expiring 3600000 ms, one hour, after the current time.
    */
   public static RetryPolicy createPolicy(AppManager manager) {
      SessionLimits recipe = new SessionLimits(8, 4);
      FeatureFlagData flags = new FeatureFlagData(true, false);
      // getClass() throws NullPointerException for a null manager, so a null argument fails here.
      manager.getClass();
      long expiresAt = System.currentTimeMillis() + 3600000;
      return new RetryPolicy(expiresAt, recipe, flags, 10.0, 1.2, 60);
   }

   @Override
   public ComparisonResult compareVersions(Context context, String gmsPkg, Observer version2) {
      // selection is 0 when both versions are 0, -1 when the local version is at least the remote
      // one, and 1 when the remote one is newer. Example: local 5 and remote 7 give 1; local 3 and
      // remote 0 give -1.
      ComparisonResult result = new ComparisonResult();
      result.localVersion = version2.getLocalVersion(context, gmsPkg);
      result.remoteVersion = version2.getRemoteVersion(context, gmsPkg, true);
      if (result.localVersion != 0 || result.remoteVersion != 0) {
         if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
         } else {
            result.selection = 1;
         }
      } else {
         result.selection = 0;
      }

      return result;
   }

   @Override
   public Resource decodeBuffer(Resource source, Options options) {
      // Works on a read-only view, so neither the contents nor the position of the drawable's
      // buffer change here.
      ByteBuffer buffer = ((GifDrawable) source.get()).getBuffer().asReadOnlyBuffer();
      AtomicReference pool = BufferUtils.bufferRef;
      ArraySlice slice;
      if (!buffer.isReadOnly() && buffer.hasArray()) {
         byte[] array = buffer.array();
         int arrayOffset = buffer.arrayOffset();
         int limit = buffer.limit();
         slice = new ArraySlice(arrayOffset, limit, array);
      } else {
         slice = null;
      }
      byte[] bytes;
      // The backing array is used directly only when a slice exists and covers it exactly from
      // offset 0; any other case copies.
      if (slice != null && slice.offset == 0 && slice.limit == slice.data.length) {
         bytes = buffer.array();
      } else {
         // Copies from index 0 up to limit through its own view, ignoring the current position,
         // into a new array held by the ResourceHolder.
         ByteBuffer copy = buffer.asReadOnlyBuffer();
         bytes = new byte[copy.limit()];
         ((Buffer) copy).position(0);
         copy.get(bytes);
      }
      return new ResourceHolder(bytes);
   }

   @Override
   public Object get() {
      // Kind 4 returns the shared EmptyPayload.EMPTY; every other kind builds a new
      // CompletedParcelFuture(0) on each call.
      switch (this.kind) {
         case 4:
            return EmptyPayload.EMPTY;
         default:
            return new CompletedParcelFuture(0);
      }
   }

   // Copies the frames, keeping a repeating run of frames at most ten times.
   @Override
   public StackTraceElement[] filterStackTrace(StackTraceElement[] list) {
      // lastSeenIndices maps each frame to the latest index where a loop step started on it; the
      // output array is sized for keeping every frame.
      HashMap lastSeenIndices = new HashMap<>();
      StackTraceElement[] filteredStackTraceArray = new StackTraceElement[list.length];
      int filteredStackTraceLength = 0;
      int repeatCount = 1;
      int lastIndex;

      for (int inputIndex = 0; inputIndex < list.length; inputIndex = lastIndex + 1) {
         StackTraceElement currentLine = list[inputIndex];
         Integer lastSeenInputIndexBoxed = (Integer) lastSeenIndices.get(currentLine);
         repeated: {
            // A frame seen before at index j suggests a block of delta = i - j frames repeating;
            // it counts only if the block fits before the end and all delta frames match those
            // starting at j. Example: for A B A B, at i 2 frame A was seen at 0, delta is 2, and
            // list[0..1] equals list[2..3].
            if (lastSeenInputIndexBoxed != null) {
               int lastSeenInputIndex = lastSeenInputIndexBoxed;
               int lastSeenIndexDelta = inputIndex - lastSeenInputIndex;
               if (inputIndex + lastSeenIndexDelta <= list.length) {
                  int offset = 0;
                  while (true) {
                     if (offset >= lastSeenIndexDelta) {
                        int repeatingStackSize = inputIndex - lastSeenInputIndexBoxed.intValue();
                        // The first occurrence counts as 1, so at most nine repeats are copied;
                        // later matching blocks are skipped while repeatCount stays at 10.
                        if (repeatCount < 10) {
                           System.arraycopy(list, inputIndex, filteredStackTraceArray, filteredStackTraceLength, repeatingStackSize);
                           filteredStackTraceLength += repeatingStackSize;
                           repeatCount++;
                        }
                        // Points at the block's last frame, so the loop continues after the block
                        // whether it was copied or skipped.
                        lastIndex = repeatingStackSize - 1 + inputIndex;
                        break repeated;
                     }
                     if (!list[lastSeenInputIndex + offset].equals(list[inputIndex + offset])) {
                        break;
                     }
                     offset++;
                  }
               }
            }

            // A frame that starts no repeat is copied and resets the count, so a later run can
            // again keep ten occurrences.
            filteredStackTraceArray[filteredStackTraceLength] = list[inputIndex];
            filteredStackTraceLength++;
            lastIndex = inputIndex;
            repeatCount = 1;
         }
         // Records only the frame at the current step's start, not each frame inside a copied or
         // skipped block.
         lastSeenIndices.put(currentLine, inputIndex);
      }

      StackTraceElement[] trimmed = new StackTraceElement[filteredStackTraceLength];
      System.arraycopy(filteredStackTraceArray, 0, trimmed, 0, filteredStackTraceLength);
      // When nothing was dropped the original array is returned rather than the copy.
      if (filteredStackTraceLength < list.length) {
         return trimmed;
      }
      return list;
   }

   @Override
   public void report(long instant, String name) {
   }

   @Override
   public void onUpdate(SignatureKey key, UserSession previousSession) {
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets2(View view, WindowInsetsCompat windowInsets, PaddingInsets initialInsets) {
      // initialInsets is changed in place: each call adds the current system window insets to its
      // bottom, start and end, while top keeps its value.
      initialInsets.bottom += windowInsets.getSystemWindowInsetBottom();
      // Layout direction 1 is RTL, where the right inset maps to start. Example: in RTL with left
      // 0 and right 24, start grows by 24 and end by 0.
      boolean rtl = ViewCompat.getLayoutDirection(view) == 1;
      int systemWindowInsetLeft = windowInsets.getSystemWindowInsetLeft();
      int systemWindowInsetRight = windowInsets.getSystemWindowInsetRight();
      initialInsets.start += rtl ? systemWindowInsetRight : systemWindowInsetLeft;
      initialInsets.end += rtl ? systemWindowInsetLeft : systemWindowInsetRight;
      ViewCompat.setPaddingRelative(view, initialInsets.start, initialInsets.top, initialInsets.end, initialInsets.bottom);
      // The insets are returned unchanged, not consumed.
      return windowInsets;
   }

   @Override
   public RetryPolicy parsePolicy(AppManager manager, JSONObject params) {
      return createPolicy(manager);
   }

   /**
    * Names ParcelFileDescriptor as the data type: the type openFile returns and that
    * setDataSourceFromDescriptor and writeObject cast to.
    */
   @Override
   public Class getElementType() {
      return ParcelFileDescriptor.class;
   }

   @Override
   public File getCacheFile(SignatureKey key) {
      return null;
   }

   @Override
   public void setDataSourceFromDescriptor(MediaMetadataRetriever retriever, Object data) {
      // data must be a ParcelFileDescriptor, otherwise the cast throws ClassCastException.
      retriever.setDataSource(((ParcelFileDescriptor)data).getFileDescriptor());
   }

   @Override
   public Object openFile(File file) throws FileNotFoundException {
      // ParcelFileDescriptor.open throws FileNotFoundException when the file can't be opened; the
      // descriptor stays open until writeObject closes it.
      return ParcelFileDescriptor.open(file, 268435456);
   }

   @Override
   public void flush() {}

   @Override
   public String getName() {
      return null;
   }

   @Override
   public void writeObject(Object data) throws IOException {
      ((ParcelFileDescriptor)data).close();
   }

   @Override
   public Object resolveValue(TemporalAccessor accessor) {
      // Kind 0 returns the accessor's zone only when it is a region zone, giving null for none or
      // a ZoneOffset; kind 16 queries the accessor with this object; every other kind builds an
      // offset from OFFSET_SECONDS, so 3600 gives +01:00, or returns null when the field is
      // unsupported.
      switch (this.kind) {
         case 0: {
            Object zone = accessor.query(Checks.zoneIdQuery);
            return zone == null || zone instanceof ZoneOffset ? null : zone;
         }
         case 16:
            return accessor.query(this);
         default: {
            TimeField field = TimeField.OFFSET_SECONDS;
            return accessor.isSupported(field) ? ZoneOffset.ofTotalSeconds(accessor.get(field)) : null;
         }
      }
   }
}
