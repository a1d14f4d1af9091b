/*
 * Mostly a holder that is filled in before a load: the cache, signature, width and height start
 * unset, while options and priority have defaults. Its ModelRegistry lists the loaders in order,
 * and getLoadPath tells whether a data class can be decoded.
 */
package com.fenroto.android;

import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What one image load needs to find its data: the disk cache, the request's signature, size,
 * options and priority, the model loaders, and the data types that can be decoded.
 */
public final class LoadHelper {
    public DiskCacheProvider diskCacheProvider;
    public SignatureKey signature;
    public final LoadContext context = new LoadContext();
    public int width;
    public int height;
    public Options options = new Options();
    /**
     * Glide's NORMAL priority unless the request sets another.
     */
    public Priority priority = Priority.NORMAL;
    public final Set<Class> decodableClasses = new HashSet<>();

    /** Gives the disk cache to read from. */
    public interface DiskCacheProvider {
        DiskStore getDiskCache();
    }

    /** The loaders registered for the load. */
    public static final class LoadContext {
        public final ModelRegistry registry = new ModelRegistry();
    }

    /** The model loaders, asked in order. */
    public static final class ModelRegistry {
        public final List<ResourceDecoder> loaders = new ArrayList<>();

        /** The loaders that can handle the model. */
        public List getModelLoaders(Object model) {
            // Keeps registry order. A model that no loader can handle gives an empty list, not
            // null.
            List result = new ArrayList();
            for (ResourceDecoder loader : this.loaders) {
                if (loader.canHandle(model)) {
                    result.add(loader);
                }
            }
            return result;
        }
    }

    /** The data class itself when it can be decoded, else null. */
    public Object getLoadPath(Class dataClass) {
        // An exact class match against a HashSet, so a subclass of a listed class gives null.
        return this.decodableClasses.contains(dataClass) ? dataClass : null;
    }
}
