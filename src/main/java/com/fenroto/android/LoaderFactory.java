/*
 * Ignores the registry it is given and returns a mode 2 MultiTypeModelLoader over the stored file
 * source.
 */
package com.fenroto.android;

public final class LoaderFactory implements ViewHolderFactory {
    public final FileObjectHandler source;

    public LoaderFactory(FileObjectHandler fileSource) {
        this.source = fileSource;
    }

    @Override public final ResourceDecoder create(LoaderRegistry multiFactory) {
        return new MultiTypeModelLoader(2, source);
    }
}
