package com.fenroto.android;

/**
 * One group of ZXing's DataMatrix error-correction blocks (the library's private Version.ECB),
 * held by a type-10 DataTask. Nothing in the app reads its members.
 */
public final class DataMatrixEcBlocks {
}
