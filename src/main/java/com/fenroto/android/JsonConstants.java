/*
 * Builds one shared writer or factory for each JDK type once, when the class loads; being
 * abstract, the class is used only through these static fields. Each JsonWriterConfig pairs a
 * Class with a writer and a trailing int that is 1 for InetAddress and JsonElement and 0 for all
 * others. PrimitiveTypeAdapterFactory entries pair a primitive class with its boxed class. The
 * standalone adapters and the two EnumAdapterHolder fields are not tied to any class here.
 */
package com.fenroto.android;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Shared writers and factories for common JDK types.
 */
public abstract class JsonConstants {
  /**
   * Class, BitSet, AtomicInteger, AtomicBoolean, AtomicIntegerArray and Currency each have their
   * writer wrapped in a WrappedElementWriter built with 2; all other configs take the writer
   * directly.
   */
  public static final JsonWriterConfig CLASS_FACTORY =
      new JsonWriterConfig(Class.class, new WrappedElementWriter(new JsonElementWriter(15), 2), 0);

  public static final JsonWriterConfig BIT_SET_FACTORY =
      new JsonWriterConfig(BitSet.class, new WrappedElementWriter(new JsonElementWriter(25), 2), 0);
  /**
   * BOOLEAN_ADAPTER is built with 27 and BOOLEAN_FACTORY's writer with 26, so the standalone
   * adapter and the factory do not share one writer instance.
   */
  public static final JsonElementWriter BOOLEAN_ADAPTER = new JsonElementWriter(27);

  public static final PrimitiveTypeAdapterFactory BOOLEAN_FACTORY =
      new PrimitiveTypeAdapterFactory(boolean.class, Boolean.class, new JsonElementWriter(26));
  public static final PrimitiveTypeAdapterFactory BYTE_FACTORY =
      new PrimitiveTypeAdapterFactory(byte.class, Byte.class, new JsonElementWriter(28));
  public static final PrimitiveTypeAdapterFactory SHORT_FACTORY =
      new PrimitiveTypeAdapterFactory(short.class, Short.class, new JsonElementWriter(29));
  /**
   * Integer values use IntegerElementWriter rather than JsonElementWriter; the AtomicInteger and
   * AtomicBoolean configs below use the same class with arguments 1 and 2.
   */
  public static final PrimitiveTypeAdapterFactory INTEGER_FACTORY =
      new PrimitiveTypeAdapterFactory(int.class, Integer.class, new IntegerElementWriter(0));
  public static final JsonWriterConfig ATOMIC_INTEGER_FACTORY =
      new JsonWriterConfig(AtomicInteger.class, new WrappedElementWriter(new IntegerElementWriter(1), 2), 0);
  public static final JsonWriterConfig ATOMIC_BOOLEAN_FACTORY =
      new JsonWriterConfig(AtomicBoolean.class, new WrappedElementWriter(new IntegerElementWriter(2), 2), 0);
  public static final JsonWriterConfig ATOMIC_INTEGER_ARRAY_FACTORY =
      new JsonWriterConfig(AtomicIntegerArray.class, new WrappedElementWriter(new JsonElementWriter(5), 2), 0);

  /**
   * NUMBER_ADAPTER (6) and the writer inside NUMBER_FACTORY (9) are separate instances built with
   * different arguments.
   */
  public static final JsonElementWriter NUMBER_ADAPTER = new JsonElementWriter(6);
  public static final JsonWriterConfig NUMBER_FACTORY = new JsonWriterConfig(Number.class, new JsonElementWriter(9), 0);

  public static final PrimitiveTypeAdapterFactory CHARACTER_FACTORY =
      new PrimitiveTypeAdapterFactory(char.class, Character.class, new JsonElementWriter(10));
  /**
   * String, StringBuilder and StringBuffer each get their own writer argument. The two standalone
   * adapters here are distinct from the writers inside the factories below.
   */
  public static final JsonElementWriter STRING_ADAPTER = new JsonElementWriter(12);
  public static final JsonElementWriter STRING_BUILDER_ADAPTER = new JsonElementWriter(13);
  public static final JsonWriterConfig STRING_FACTORY = new JsonWriterConfig(String.class, new JsonElementWriter(11), 0);
  public static final JsonWriterConfig STRING_BUILDER_FACTORY =
      new JsonWriterConfig(StringBuilder.class, new JsonElementWriter(14), 0);
  public static final JsonWriterConfig STRING_BUFFER_FACTORY =
      new JsonWriterConfig(StringBuffer.class, new JsonElementWriter(16), 0);
  public static final JsonWriterConfig URL_FACTORY = new JsonWriterConfig(URL.class, new JsonElementWriter(17), 0);
  public static final JsonWriterConfig URI_FACTORY = new JsonWriterConfig(URI.class, new JsonElementWriter(18), 0);
  /**
   * One of the two configs whose trailing int is 1; JSON_ELEMENT_FACTORY is the other.
   */
  public static final JsonWriterConfig INET_ADDRESS_FACTORY =
      new JsonWriterConfig(InetAddress.class, new JsonElementWriter(19), 1);
  public static final JsonWriterConfig UUID_FACTORY = new JsonWriterConfig(UUID.class, new JsonElementWriter(20), 0);
  public static final JsonWriterConfig CURRENCY_FACTORY =
      new JsonWriterConfig(Currency.class, new WrappedElementWriter(new JsonElementWriter(21), 2), 0);
  /**
   * Built with 5, next to the Locale config; JSON_ELEMENT_HOLDER is built with 6 next to the
   * JsonElement config.
   */
  public static final EnumAdapterHolder LOCALE_HOLDER = new EnumAdapterHolder(5);
  /**
   * The only PrimitiveTypeAdapterFactory built from a writer alone, with no primitive and boxed
   * class pair.
   */
  public static final PrimitiveTypeAdapterFactory CALENDAR_FACTORY =
      new PrimitiveTypeAdapterFactory(new JsonElementWriter(22));
  public static final JsonWriterConfig LOCALE_FACTORY = new JsonWriterConfig(Locale.class, new JsonElementWriter(23), 0);
  public static final JsonWriterConfig JSON_ELEMENT_FACTORY =
      new JsonWriterConfig(com.google.gson.JsonElement.class, new JsonElementWriter(24), 1);
  public static final EnumAdapterHolder JSON_ELEMENT_HOLDER = new EnumAdapterHolder(6);

}
