/*
 * Gathers many small callbacks in one class that implements several interfaces. The int variant,
 * fixed at construction, chooses what get() and createValue() produce. get() touches FlagRegistry
 * and the matching flag source before it returns one feature flag's current value, and
 * createValue() makes a fresh empty container. The other methods ignore variant and share no
 * state, so they behave the same on any instance and can be called in any order. Shared instances
 * exist for variants 1 to 22, plus a lazily created variant-0 singleton.
 */
package com.fenroto.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.firebase.components.ComponentRegistrar;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ConfigDispatcher implements ValueSupplier, FileEncoder, OnApplyWindowInsetsListener, EncoderConfigurator, TaskContinuation, InstanceFactory {

    /**
     * Read only by get() and createValue(); any value with no matching case there takes the
     * default branch.
     */
    public final int variant;

    /**
     * Variants 1, 2, 3, 21 and 22 have no case in get(), so like the singleton's variant 0 they
     * return ServiceFlags.defaultLabel.
     */
    public static final ConfigDispatcher VARIANT_1 = new ConfigDispatcher(1);

    public static final ConfigDispatcher VARIANT_2 = new ConfigDispatcher(2);

    public static final ConfigDispatcher VARIANT_3 = new ConfigDispatcher(3);

    public static final ConfigDispatcher VARIANT_4 = new ConfigDispatcher(4);

    public static final ConfigDispatcher VARIANT_5 = new ConfigDispatcher(5);

    public static final ConfigDispatcher VARIANT_6 = new ConfigDispatcher(6);

    public static final ConfigDispatcher VARIANT_7 = new ConfigDispatcher(7);

    public static final ConfigDispatcher VARIANT_8 = new ConfigDispatcher(8);

    public static final ConfigDispatcher VARIANT_9 = new ConfigDispatcher(9);

    public static final ConfigDispatcher VARIANT_10 = new ConfigDispatcher(10);

    public static final ConfigDispatcher VARIANT_11 = new ConfigDispatcher(11);

    public static final ConfigDispatcher VARIANT_12 = new ConfigDispatcher(12);

    public static final ConfigDispatcher VARIANT_13 = new ConfigDispatcher(13);

    public static final ConfigDispatcher VARIANT_14 = new ConfigDispatcher(14);

    public static final ConfigDispatcher VARIANT_15 = new ConfigDispatcher(15);

    public static final ConfigDispatcher VARIANT_16 = new ConfigDispatcher(16);

    public static final ConfigDispatcher VARIANT_17 = new ConfigDispatcher(17);

    public static final ConfigDispatcher VARIANT_18 = new ConfigDispatcher(18);

    public static final ConfigDispatcher VARIANT_19 = new ConfigDispatcher(19);

    public static final ConfigDispatcher VARIANT_20 = new ConfigDispatcher(20);

    public static final ConfigDispatcher VARIANT_21 = new ConfigDispatcher(21);

    public static final ConfigDispatcher VARIANT_22 = new ConfigDispatcher(22);

    public ConfigDispatcher(int variant) {
        this.variant = variant;
    }

    // THE SINGLETON
    public static ConfigDispatcher INSTANCE;

    /**
     * Creates the variant-0 instance on the first call. The second null check under the class lock
     * keeps two threads that both saw null from creating two instances.
     */
    public static ConfigDispatcher getInstance() {
        if (INSTANCE == null) {
            synchronized (ConfigDispatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfigDispatcher(0);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Registers each encoder under both the report type and its Value class, so a lookup by either
     * class finds the same shared INSTANCE. The cast throws ClassCastException unless
     * encoderConfig is an EncoderRegistry.
     */
    public void registerEncoders(EncoderSetup encoderConfig) {
		BatchEncoder batchEncoder = BatchEncoder.INSTANCE;
		EncoderRegistry registry = (EncoderRegistry) encoderConfig;
		registry.register(Batch.class, batchEncoder);
		registry.register(BatchValue.class, batchEncoder);
		RequestEncoder requestEncoder = RequestEncoder.INSTANCE;
		registry.register(ReportRequest.class, requestEncoder);
		registry.register(ReportRequestValue.class, requestEncoder);
		ClientEncoder clientEncoder = ClientEncoder.INSTANCE;
		registry.register(ClientDetails.class, clientEncoder);
		registry.register(ClientDetailsValue.class, clientEncoder);
		DeviceEncoder deviceEncoder = DeviceEncoder.INSTANCE;
		registry.register(DeviceDetails.class, deviceEncoder);
		registry.register(DeviceDetailsValue.class, deviceEncoder);
		EventEncoder eventEncoder = EventEncoder.INSTANCE;
		registry.register(ReportEvent.class, eventEncoder);
		registry.register(ReportEventValue.class, eventEncoder);
		ConnectionEncoder connectionEncoder = ConnectionEncoder.INSTANCE;
		registry.register(ConnectionDetails.class, connectionEncoder);
		registry.register(ConnectionDetailsValue.class, connectionEncoder);
    }

    /**
     * Each branch invokes one flag source's supplier and discards its result, then returns a
     * single flag's current value boxed as Object, so callers must cast to that flag's type.
     */
    @Override
    public Object get() {
        // the unused read of FlagRegistry.flags in each branch makes sure that class is initialized
        switch (variant) {
            case 4: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return ServiceFlags.cacheTime.get();
            }

            case 5: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return ServiceFlags.retryDelay.get();
            }

            case 6: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return ServiceFlags.syncInterval.get();
            }

            case 7: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return ServiceFlags.initialDelay.get();
            }

            case 8: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return ServiceFlags.idleTimeout.get();
            }

            case 9: {
                List registeredFlags = FlagRegistry.flags;
                SamplingFlagsSource.supplier.get();
                return SamplingFlags.modeName.get();
            }

            case 10: {
                List registeredFlags = FlagRegistry.flags;
                SamplingFlagsSource.supplier.get();
                return SamplingFlags.sampleRate.get();
            }

            case 11: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return ServiceFlags.primaryLabel.get();
            }

            case 12: {
                List registeredFlags = FlagRegistry.flags;
                RolloutFlagsSource.holder.supplier.get();
                return RolloutFlags.enabled.get();
            }

            case 13: {
                List registeredFlags = FlagRegistry.flags;
                ExperimentFlagsSource.holder.supplier.get();
                return ExperimentFlags.enabled.get();
            }

            case 14: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return ServiceFlags.secondaryLabel.get();
            }

            case 15: {
                List registeredFlags = FlagRegistry.flags;
                LimitFlagsSource.holder.supplier.get();
                // Long flags are narrowed to int by keeping the low 32 bits, here and in variants
                // 17, 18 and 20, so 4294967297L comes back as 1 and values past Integer.MAX_VALUE
                // wrap.
                return (int)((Long) LimitFlags.limit.get()).longValue();
            }

            case 16: {
                List registeredFlags = FlagRegistry.flags;
                FeatureFlagsSource.holder.supplier.get();
                return FeatureFlags.enabled.get();
            }

            case 17: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return (int)((Long) ServiceFlags.maxItems.get()).longValue();
            }

            case 18: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return (int)((Long) ServiceFlags.maxBatchSize.get()).longValue();
            }

            case 19: {
                List registeredFlags = FlagRegistry.flags;
                ToggleFlagsSource.holder.supplier.get();
                return ToggleFlags.enabled.get();
            }

            case 20: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return (int)((Long) ServiceFlags.maxRetries.get()).longValue();
            }

            // Reached by variant 0 and by every other variant without a case above.
            default: {
                List registeredFlags = FlagRegistry.flags;
                ServiceFlagsSource.supplier.get();
                return ServiceFlags.defaultLabel.get();
            }
        }
    }

    /**
     * Glide binds the load to the lifecycle of context, decodes uri as a Bitmap and shows it in
     * imageView, replacing any earlier request on that view.
     */
    public void loadBitmapInto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    public void loadDrawableInto(Context context, Uri uri, ImageView imageView) {
        // Decodes as a Drawable so that DrawableTransitionOptions can be attached before into()
        // starts the load.
        RequestBuilder request = Glide.with(context)
                .as(Drawable.class)
                .load(uri);
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
        // Drawable loads fade in, without cross-fading from the placeholder; bitmap loads above get
        // no transition.
        transitionOptions.crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(false));
        request.transition(transitionOptions)
                .into(imageView);
    }

    /**
     * Resolves hostname and shapes the result by count: zero addresses give EmptyList.INSTANCE,
     * one gives ToastUtil.listOf of that address, and more give a new ArrayList copy, so three
     * addresses yield an ArrayList of size 3.
     */
    public List lookupHostAddresses(String hostname) {
        try {
            try {
                InetAddress[] resultAddresses = InetAddress.getAllByName(hostname);
                List result = resultAddresses.length != 0 ? resultAddresses.length != 1 ? new ArrayList(Arrays.asList(resultAddresses)) : ToastUtil.listOf(resultAddresses[0]) : EmptyList.INSTANCE;
                return result;
            } catch (NullPointerException nex) {
                // A NullPointerException from the resolver becomes an UnknownHostException naming
                // the host, with the original kept as its cause.
                throw new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname)).initCause(nex);
            }
        } catch (Throwable thrown) {
            // Every Throwable is rethrown unchanged through sneakyThrow, including the
            // UnknownHostException from getAllByName or from the line above, so the method
            // declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a new list in the order given by getComponents(). A component with a non-null name is
     * replaced by a copy whose factory is an ActionCallback made from that name and the original
     * component, with type, events, interfaces, dependencies and instantiation kept. A component
     * with a null name is added as it is.
     */
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        List components = componentRegistrar.getComponents();
        ArrayList wrappedComponents = new ArrayList();
        Iterator it = components.iterator();

        while (it.hasNext() != false) {
            RegistrarComponent component = (RegistrarComponent) it.next();

            String factoryClassName = component.name;
            if (factoryClassName != null) {
                // The original component is captured here, before component is reassigned to the
                // copy below.
                ActionCallback newFactory = new ActionCallback(4, factoryClassName, component);

                int componentType = component.type;
                Set subscriberSet2 = component.events;
                Set interfaceSet = component.interfaces;
                Set dependencySet = component.dependencies;
                component = new RegistrarComponent(factoryClassName, interfaceSet, dependencySet, component.instantiation, componentType, newFactory, subscriberSet2);
            }

            wrappedComponents.add(component);
        }

        return wrappedComponents;
    }

    @Override
    public boolean encodeToFile(Object data, File file, Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) data;
        boolean result = true;
        try {
            ByteBufferUtil.toFile(byteBuffer, file);
        } catch (IOException ex) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", ex);
            }
            result = false;
        }

        return result;
    }

    /**
     * Chooses the text for the default locale as it stands at each call, then upper-cases it.
     */
    public CharSequence toUpperCaseText(LocalizedName text) {
        return text.forLocale(Locale.getDefault()).toUpperCase();
    }

    @Override
    public Object createValue() {
        // Every call returns a new empty container: a LinkedHashMap, which keeps insertion order,
        // for variant 28, and an ArrayList for any other variant, including all the VARIANT
        // constants.
        switch (variant) {
            case 28:
                return new LinkedHashMap();

            default:
                return new ArrayList();
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only the bottom padding changes, and it is replaced rather than added to: a bottom inset
        // of 48 sets bottom padding to 48 whatever it was before. The insets are returned as
        // received, so nothing is consumed here.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.getSystemWindowInsetBottom());
        return insets;
    }

    /**
     * A bundle holding the "google.messenger" key gives SettingsResult.forResult(null). A null
     * bundle gives the same, because the condition then fails and bundle itself is null. Any other
     * bundle is passed through as the result.
     */
    @Override
    public SettingsResult parseMessage(Object ob) {
        Bundle bundle = (Bundle) ob;
        // the unused read makes sure MessengerRpc is initialized
        int sequence = MessengerRpc.sequence;
        return bundle != null && bundle.containsKey("google.messenger") ? SettingsResult.forResult(null) : SettingsResult.forResult(bundle);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the throwable leaves as it is, checked
        // or not. The RuntimeException return type only lets callers write throw sneakyThrow(...)
        // so the compiler sees that path end.
        throw (T) thrown;
    }
}
