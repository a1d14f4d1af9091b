/*
 * Builds and caches one MessageSchema per message class; DEFAULT is a shared instance. getSchema
 * first looks in a concurrent map. On a miss it validates the class, gets raw info from the
 * factory, and chooses between a ReflectionSchema and a MessageSchemaBuilder schema. Full or lite
 * helpers are used depending on whether the class extends GeneratedMessage, and the stored schema
 * is returned.
 */
package com.fenroto.android;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageSchemaRegistry {
    public final ConcurrentHashMap messageInfoCache = new ConcurrentHashMap();
    /**
     * Its delegate is cast to SchemaFactory to obtain the raw info for each new class.
     */
    public final RequestCallback messageInfoFactory = new RequestCallback(1);
    public static final MessageSchemaRegistry DEFAULT = new MessageSchemaRegistry();

    public final MessageSchema getSchema(Class messageType) {
        Charset charset = CharsetHolder.charset;
        if (messageType == null) {
            throw new NullPointerException("messageType");
        }
        ConcurrentHashMap concurrentHashMap = this.messageInfoCache;
        MessageSchema schema = (MessageSchema) concurrentHashMap.get(messageType);
        if (schema == null) {
            RequestCallback requestCallback = this.messageInfoFactory;
            Class generatedClass = SchemaConstants.generatedClass;
            if (!GeneratedMessage.class.isAssignableFrom(messageType)) {
                Class generatedClass2 = SchemaConstants.generatedClass;
                // The class must extend GeneratedMessage or SchemaConstants.generatedClass. When
                // generatedClass is null, this check passes for any class.
                if (generatedClass2 != null && !generatedClass2.isAssignableFrom(messageType)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                }
            }
            RawInfo rawInfo = ((SchemaFactory) requestCallback.delegate).messageInfoFor(messageType);
            // Flag bit 2 selects a ReflectionSchema built from the descriptor; otherwise
            // MessageSchemaBuilder builds the schema.
            if ((rawInfo.flags & 2) == 2) {
                boolean assignableFrom = GeneratedMessage.class.isAssignableFrom(messageType);
                Descriptor descriptor = rawInfo.descriptor;
                if (assignableFrom) {
                    LayoutFactory fullFactory = SchemaConstants.fullFactory;
                    ExtensionSchema extensionSchema = ExtensionHolder.fullInstance;
                    schema = new ReflectionSchema(fullFactory, extensionSchema, descriptor);
                } else {
                    LayoutFactory liteFactory = SchemaConstants.liteFactory;
                    ExtensionSchema liteExtensions = ExtensionHolder.liteInstance;
                    // Every lite path needs ExtensionHolder.liteInstance; without it, that path
                    // throws IllegalStateException instead of building a schema.
                    if (liteExtensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = new ReflectionSchema(liteFactory, liteExtensions, descriptor);
                }
            } else if (GeneratedMessage.class.isAssignableFrom(messageType)) {
                // When syntax() is 1 the extension schema is passed; any other value passes null.
                if (rawInfo.syntax() == 1) {
                    int defaultFlags = ProtoConstants.DEFAULT_FLAGS;
                    schema = MessageSchemaBuilder.build(rawInfo, Fields.fullHelper, SchemaConstants.fullFactory, ExtensionHolder.fullInstance, Processors.fullProcessor);
                } else {
                    int defaultFlags2 = ProtoConstants.DEFAULT_FLAGS;
                    schema = MessageSchemaBuilder.build(rawInfo, Fields.fullHelper, SchemaConstants.fullFactory, null, Processors.fullProcessor);
                }
            } else if (rawInfo.syntax() == 1) {
                int defaultFlags3 = ProtoConstants.DEFAULT_FLAGS;
                StructuralHelper structuralHelper = Fields.liteHelper;
                LayoutFactory liteFactory2 = SchemaConstants.liteFactory;
                ExtensionSchema liteExtensions2 = ExtensionHolder.liteInstance;
                if (liteExtensions2 == null) {
                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                }
                schema = MessageSchemaBuilder.build(rawInfo, structuralHelper, liteFactory2, liteExtensions2, Processors.liteProcessor);
            } else {
                int defaultFlags4 = ProtoConstants.DEFAULT_FLAGS;
                schema = MessageSchemaBuilder.build(rawInfo, Fields.liteHelper, SchemaConstants.liteFactory, null, Processors.liteProcessor);
            }
            // Two threads may build a schema for the same class at the same time. putIfAbsent
            // keeps whichever was stored first and both return it, so each class maps to one
            // schema.
            MessageSchema putIfAbsent = (MessageSchema) concurrentHashMap.putIfAbsent(messageType, schema);
            if (putIfAbsent != null) {
                schema = putIfAbsent;
            }
        }
        return schema;
    }
}
