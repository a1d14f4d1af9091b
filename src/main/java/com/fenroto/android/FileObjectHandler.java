/*
 * Contract for a handler that names its element class, opens a file, and writes objects.
 */
package com.fenroto.android;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileObjectHandler {
    Class getElementType();

    Object openFile(File file) throws FileNotFoundException;

    void writeObject(Object obj) throws IOException;
}
