package com.fenroto.android;

import java.io.Closeable;

public interface ResourceHandle extends Closeable {
}
