/*
 * Creates a ResourceDecoder from a LoaderRegistry given as its source.
 */
package com.fenroto.android;

public interface ViewHolderFactory {
    ResourceDecoder create(LoaderRegistry source);
}
