/*
 * Holds image-load request settings and merges them, keeping a bitmask in fields that records
 * which settings were set explicitly. Every mutator first checks isAutoCloneEnabled. If it is set,
 * the mutator clones and repeats the call on the copy, so the original stays unchanged. Otherwise
 * it edits this object, marks its bit and ends with throwIfLocked. apply copies only the settings
 * whose bits are set in the other object, keeps each drawable and resource-id pair exclusive, then
 * ORs in the other mask and merges the options map. Transformations are kept per resource class in
 * one map, and equals and hashCode cover the same members.
 */
package com.fenroto.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DrawableTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

public abstract class BaseRequestOptions implements Cloneable {

    public float sizeMultiplier = 1.0f;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    public Priority priority = Priority.NORMAL;
    public Drawable placeholder;
    public Drawable fallback;
    public Drawable errorPlaceholder;
    public boolean isCacheable = true;
    public int overrideHeight = -1;
    public int overrideWidth = -1;

    public SignatureKey signature = EmptySignature.INSTANCE;
    public Options options = new Options();
    public HashCodeCachingArrayMap transformations = new HashCodeCachingArrayMap();
    public Class resourceClass = Object.class;

    public int placeholderId;
    public int fallbackId;
    public int errorId;
    /**
     * Checked by throwIfLocked at the end of each mutator; clone() resets it on the copy so the
     * copy can be changed.
     */
    public boolean isLocked;
    /**
     * When true, each mutator runs on clone() and returns that copy instead of changing this
     * object.
     */
    public boolean isAutoCloneEnabled;

    public boolean isTransformationAllowed = true;
    public boolean isTransformationRequired;
    public boolean isScaleAllowed;
    public boolean isExcludedFromCache;
    public boolean isHardwareDisallowed;
    /**
     * One bit per explicitly set option: 2 sizeMultiplier, 4 diskCacheStrategy, 8 priority, 16
     * placeholder, 32 placeholderId, 64 fallback, 128 fallbackId, 256 isCacheable, 512 override
     * size, 1024 signature, 2048 transformations, 4096 resourceClass, 8192 errorPlaceholder, 16384
     * errorId, 32768 theme, 65536 isTransformationAllowed, 131072 isTransformationRequired, 262144
     * isScaleAllowed, 524288 isExcludedFromCache, 1048576 isHardwareDisallowed. The hex literals
     * elsewhere are the same bits; for example, 0x800 is 2048.
     */
    public int fields;
    public Resources.Theme theme;
    /**
     * Starts true; addTransformation sets it false, and apply sets it back to true when
     * transformations end up disallowed.
     */
    public boolean isTransformationUnset = true;

    /**
     * Tests one bit of a mask; for example, isFlagSet(0x210, 512) is true because 0x210 contains
     * 0x200.
     */
    public static boolean isFlagSet(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /**
     * Applies the incoming {@link BaseRequestOptions}, replacing any conflicting values in
     * this {@link BaseRequestOptions} object.
     */
    public BaseRequestOptions apply(BaseRequestOptions other) {
        // The copy has auto-clone off, so the recursive call merges into the copy and returns it.
        if (isAutoCloneEnabled) {
            return clone().apply(other);
        }

        // Only settings whose bits are set in other overwrite this object; settings whose bits are
        // unset keep their current values.
        if (isFlagSet(other.fields, 2)) {
            sizeMultiplier = other.sizeMultiplier;
        }
        if (isFlagSet(other.fields, 262144)) {
            isScaleAllowed = other.isScaleAllowed;
        }
        if (isFlagSet(other.fields, 1048576)) {
            isHardwareDisallowed = other.isHardwareDisallowed;
        }
        if (isFlagSet(other.fields, 4)) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (isFlagSet(other.fields, 8)) {
            priority = other.priority;
        }
        // Drawable and id for the same slot exclude each other. If this had placeholderId (0x20)
        // and other has placeholder (0x10), the drawable is copied, the id becomes 0 and bit 0x20
        // is cleared, leaving only 0x10 after the final OR.
        if (isFlagSet(other.fields, 16)) {
            placeholder = other.placeholder;
            placeholderId = 0;
            fields &= ~0x20;
        }
        if (isFlagSet(other.fields, 32)) {
            placeholderId = other.placeholderId;
            placeholder = null;
            fields &= ~0x10;
        }
        if (isFlagSet(other.fields, 64)) {
            fallback = other.fallback;
            fallbackId = 0;
            fields &= ~0x80;
        }
        if (isFlagSet(other.fields, 128)) {
            fallbackId = other.fallbackId;
            fallback = null;
            fields &= ~0x40;
        }
        if (isFlagSet(other.fields, 256)) {
            isCacheable = other.isCacheable;
        }
        // Width and height share bit 512, so they are always copied together.
        if (isFlagSet(other.fields, 512)) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        if (isFlagSet(other.fields, 1024)) {
            signature = other.signature;
        }
        if (isFlagSet(other.fields, 4096)) {
            resourceClass = other.resourceClass;
        }
        if (isFlagSet(other.fields, 8192)) {
            errorPlaceholder = other.errorPlaceholder;
            errorId = 0;
            fields &= ~0x4000;
        }
        if (isFlagSet(other.fields, 16384)) {
            errorId = other.errorId;
            errorPlaceholder = null;
            fields &= ~0x2000;
        }
        if (isFlagSet(other.fields, 32768)) {
            theme = other.theme;
        }
        if (isFlagSet(other.fields, 65536)) {
            isTransformationAllowed = other.isTransformationAllowed;
        }
        if (isFlagSet(other.fields, 131072)) {
            isTransformationRequired = other.isTransformationRequired;
        }
        if (isFlagSet(other.fields, 2048)) {
            // Merges by resource class: classes only in this map stay, and a class present in both
            // takes other's transformation.
            transformations.putAll((SimpleArrayMap) other.transformations);
            isTransformationUnset = other.isTransformationUnset;
        }
        if (isFlagSet(other.fields, 524288)) {
            isExcludedFromCache = other.isExcludedFromCache;
        }

        // Applying options with dependencies on other flags.
        if (!isTransformationAllowed) {
            // When transformations are not allowed after the copies above, every stored
            // transformation, the required flag and their bits are dropped, and the state returns
            // to unset.
            transformations.clear();
            fields &= ~0x800;
            isTransformationRequired = false;
            fields &= ~0x20000;
            isTransformationUnset = true;
        }

        // Applying options with dependencies on previous calls.
        fields |= other.fields;
        // The OR above keeps this object's bits and adds other's; option values are merged by key,
        // with other's values winning.
        options.values.putAll((SimpleArrayMap) other.options.values);

        throwIfLocked();
        return this;
    }

    @Override
    public BaseRequestOptions clone() {
        try {
            // Object.clone copies fields shallowly, so both maps are replaced with new maps
            // holding the same entries; without this, the copy and the original would share and
            // mutate one map.
            BaseRequestOptions result = (BaseRequestOptions) super.clone();
            result.options = new Options();
            result.options.values.putAll((SimpleArrayMap) options.values);
            result.transformations = new HashCodeCachingArrayMap();
            result.transformations.putAll((SimpleArrayMap) transformations);

            // Without clearing these, the copy would reject changes, and mutators that clone under
            // auto-clone would recurse forever.
            result.isLocked = false;
            result.isAutoCloneEnabled = false;
            return result;
        } catch (CloneNotSupportedException e) {
            // Cannot occur, because the class implements Cloneable.
            throw new RuntimeException(e);
        }
    }

    public final BaseRequestOptions setResourceClass(Class resourceClass) {
        if (isAutoCloneEnabled) {
            return clone().setResourceClass(resourceClass);
        }

        this.resourceClass = resourceClass;
        fields |= 0x1000;
        throwIfLocked();
        return this;
    }

    public final BaseRequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        if (isAutoCloneEnabled) {
            return clone().setDiskCacheStrategy(strategy);
        }
        this.diskCacheStrategy = strategy;

        fields |= 4;
        throwIfLocked();
        return this;
    }

    /**
     * Sets the resource id and clears the drawable and its bit 0x10, so only one placeholder
     * source is active.
     */
    public final BaseRequestOptions setPlaceholderId(int placeholderId) {
        if (isAutoCloneEnabled) {
            return clone().setPlaceholderId(placeholderId);
        }

        this.placeholderId = placeholderId;
        fields |= 0x20;
        placeholder = null;
        fields &= ~0x10;
        throwIfLocked();
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof BaseRequestOptions) {
            BaseRequestOptions other = (BaseRequestOptions) o;
            // Compares setting values, not the fields mask, so two objects that reach the same
            // values through different calls are equal. hashCode mixes the same members, so a
            // member added here must be added there too.
            return Float.compare(other.sizeMultiplier, sizeMultiplier) == 0
                    && placeholderId == other.placeholderId
                    && HexChars.objectsEqual(placeholder, other.placeholder)
                    && fallbackId == other.fallbackId
                    && HexChars.objectsEqual(fallback, other.fallback)
                    && errorId == other.errorId
                    && HexChars.objectsEqual(errorPlaceholder, other.errorPlaceholder)
                    && isCacheable == other.isCacheable
                    && overrideHeight == other.overrideHeight
                    && overrideWidth == other.overrideWidth
                    && isTransformationRequired == other.isTransformationRequired
                    && isTransformationAllowed == other.isTransformationAllowed
                    && isScaleAllowed == other.isScaleAllowed
                    && isExcludedFromCache == other.isExcludedFromCache
                    && diskCacheStrategy.equals(other.diskCacheStrategy)
                    && priority == other.priority
                    && options.equals(other.options)
                    && transformations.equals(other.transformations)
                    && resourceClass.equals(other.resourceClass)
                    && HexChars.objectsEqual(signature, other.signature)
                    && HexChars.objectsEqual(theme, other.theme);
        }
        return false;
    }

    /**
     * Stores the strategy under DownsampleStrategy.OPTION and registers the transformation as
     * optional, unlike downsampleAndTransform, which makes it required.
     */
    public final BaseRequestOptions downsample(
            DownsampleStrategy strategy,
            BitmapTransformation transformation) {
        if (isAutoCloneEnabled) {
            return clone().downsample(strategy, transformation);
        }

        set(DownsampleStrategy.OPTION, strategy);
        return setTransformation(transformation, false);
    }

    /**
     * Both dimensions are stored without range checks and marked together by bit 0x200.
     */
    public final BaseRequestOptions override(int width, int height) {
        if (isAutoCloneEnabled) {
            return clone().override(width, height);
        }

        this.overrideWidth = width;
        this.overrideHeight = height;
        fields |= 0x200;

        throwIfLocked();
        return this;
    }

    @Override
    public final int hashCode() {
        float sizeMultiplier = this.sizeMultiplier;
        char[] hexChars = HexChars.HEX_CHARS;
        // Starts from 17 on the float's bit pattern and chains each member in the order equals
        // lists them.
        int result = HexChars.hashInt(Float.floatToIntBits(sizeMultiplier), 17);
        result = HexChars.hashInt(placeholderId, result);
        result = HexChars.hashObject(result, placeholder);
        result = HexChars.hashInt(fallbackId, result);
        result = HexChars.hashObject(result, fallback);
        result = HexChars.hashInt(errorId, result);
        result = HexChars.hashObject(result, errorPlaceholder);
        result = HexChars.hashInt(isCacheable ? 1 : 0, result);
        result = HexChars.hashInt(overrideHeight, result);
        result = HexChars.hashInt(overrideWidth, result);
        result = HexChars.hashInt(isTransformationRequired ? 1 : 0, result);
        result = HexChars.hashInt(isTransformationAllowed ? 1 : 0, result);
        result = HexChars.hashInt(isScaleAllowed ? 1 : 0, result);
        result = HexChars.hashInt(isExcludedFromCache ? 1 : 0, result);
        result = HexChars.hashObject(result, diskCacheStrategy);
        result = HexChars.hashObject(result, priority);
        result = HexChars.hashObject(result, options);
        result = HexChars.hashObject(result, transformations);
        result = HexChars.hashObject(result, resourceClass);
        result = HexChars.hashObject(result, signature);
        result = HexChars.hashObject(result, theme);
        return result;
    }

    public final BaseRequestOptions setFallbackId(int fallbackId) {
        if (isAutoCloneEnabled) {
            return clone().setFallbackId(fallbackId);
        }

        this.fallbackId = fallbackId;
        fields |= 0x80;
        fallback = null;
        fields &= ~0x40;

        throwIfLocked();
        return this;
    }

    public final BaseRequestOptions setPriority(Priority priority) {
        if (isAutoCloneEnabled) {
            return clone().setPriority(priority);
        }

        this.priority = priority;
        fields |= 8;
        throwIfLocked();
        return this;
    }

    /**
     * Throws IllegalStateException while isLocked is set; every mutator ends with this call.
     */
    public final void throwIfLocked() {
        if (isLocked) {
            throw new IllegalStateException("You cannot modify locked T, consider clone()");
        }
    }

    /**
     * Stores the value under its option key, replacing any earlier value; no fields bit is set,
     * since apply merges options regardless of the mask.
     */
    public final BaseRequestOptions set(Option option, Object value) {
        if (isAutoCloneEnabled) {
            return clone().set(option, value);
        }

        DensityUtils.checkNotNull(option);
        options.values.put(option, value);
        throwIfLocked();
        return this;
    }

    public final BaseRequestOptions setSignature(SignatureKey signatureKey) {
        if (isAutoCloneEnabled) {
            return clone().setSignature(signatureKey);
        }

        this.signature = signatureKey;
        fields |= 0x400;

        throwIfLocked();
        return this;
    }

    public final BaseRequestOptions disallowCache() {
        if (isAutoCloneEnabled) {
            return clone().disallowCache();
        }
        // Bit 0x100 lets apply pass the false value on to other options.
        this.isCacheable = false;
        fields |= 0x100;
        throwIfLocked();
        return this;
    }

    public final BaseRequestOptions downsampleAndTransform(
            DownsampleStrategy strategy, BitmapTransformation transformation) {
        if (isAutoCloneEnabled) {
            return clone().downsampleAndTransform(strategy, transformation);
        }

        set(DownsampleStrategy.OPTION, strategy);
        return setTransformation(transformation, /*isRequired=*/ true);
    }

    /**
     * One transformation is registered for four resource classes. Drawable and BitmapDrawable
     * share one wrapper instance, and GifDrawable gets its own wrapper.
     */
    public final BaseRequestOptions setTransformation(Transformation transformation, boolean isRequired) {
        if (isAutoCloneEnabled) {
            return clone().setTransformation(transformation, isRequired);
        }

        // Auto-clone was already handled above, so the four addTransformation calls below all land
        // in this object rather than in separate copies.
        DrawableTransformation drawableTransformation = new DrawableTransformation(transformation, isRequired);
        addTransformation(Bitmap.class, transformation, isRequired);
        addTransformation(Drawable.class, drawableTransformation, isRequired);
        addTransformation(BitmapDrawable.class, drawableTransformation, isRequired);
        addTransformation(GifDrawable.class, new GifDrawableTransformation(transformation), isRequired);
        throwIfLocked();
        return this;
    }

    public final BaseRequestOptions addTransformation(Class resourceClass,
                                                      Transformation transformation, boolean isRequired) {
        if (isAutoCloneEnabled) {
            return clone().addTransformation(
                    resourceClass,
                    transformation,
                    /*isRequired=*/ isRequired);
        }

        DensityUtils.checkNotNull(transformation);
        // One transformation per resource class: calling again for the same class replaces the
        // earlier one.
        transformations.put(resourceClass, transformation);

        fields |= 0x800;
        // Adding a transformation re-enables transformations, records the allowed bit 0x10000 and
        // marks a transformation as set.
        isTransformationAllowed = true;
        fields |= 0x10000;
        isTransformationUnset = false;
        // Optional additions never clear a required flag set earlier; once true, it stays true
        // until apply drops transformations.
        if (isRequired) {
            fields |= 0x20000;
            isTransformationRequired = true;
        }
        throwIfLocked();
        return this;
    }

    public final BaseRequestOptions disallowHardwareConfig() {
        if (isAutoCloneEnabled) {
            return clone().disallowHardwareConfig();
        }

        this.isHardwareDisallowed = true;
        fields |= 0x100000;

        throwIfLocked();
        return this;
    }
}
