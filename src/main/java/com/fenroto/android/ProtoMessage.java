/*
 * Message class whose one shared default instance is created and registered with LiteMessage when
 * the class loads. handleOperation answers numbered requests by returning a marker byte, message
 * info built around that default instance, a fresh instance, a builder seeded with the default, or
 * the default itself.
 */
package com.fenroto.android;

public final class ProtoMessage extends LiteMessage {
   private static final ProtoMessage defaultInstance;
   private int flags;
   private String name = "";
   private long timestampMicros;

   static {
      ProtoMessage instance = new ProtoMessage();
      defaultInstance = instance;
      LiteMessage.registerDefaultInstance(ProtoMessage.class, instance);
   }

   @Override
   public final Object handleOperation(int method) {
      Object result;
      // Requests are numbered from 1, so method 1 maps to case 0; method 2 and any number outside
      // 1 to 6 give null.
      switch(method - 1) {
      case 0:
         result = (byte) 1;
         break;
      case 1:
      default:
         result = null;
         break;
      case 2:
         Object[] objects = new Object[]{"", "", ""};
         ProtoMessage instance = defaultInstance;
         result = new MessageInfo(instance, "", objects);
         break;
      case 3:
         result = new ProtoMessage();
         break;
      case 4:
         result = new MessageBuilder(defaultInstance);
         break;
      case 5:
         result = defaultInstance;
      }

      return result;
   }
}
