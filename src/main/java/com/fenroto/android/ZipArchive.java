/*
 * Reads a zip archive's headers into zipModel at most once. readEntries opens either a plain
 * read-only file or, for names ending in .zip.001, a numbered split file spanning all parts, and
 * hands it to HeaderReader; a missing file yields an empty model. close closes every stream
 * tracked in openStreams.
 */
package com.fenroto.android;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import net.lingala.zip4j.headers.HeaderReader;
import net.lingala.zip4j.io.inputstream.NumberedSplitRandomAccessFile;
import net.lingala.zip4j.model.Zip4jConfig;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.progress.ProgressMonitor;

public final class ZipArchive implements Closeable {
    public File zipFile;
    public ZipModel zipModel;
    public ProgressMonitor decrypter;
    public char[] password;
    public UserSession headerReader;
    public int splitLength;
    public ArrayList openStreams;
    public boolean isSplit;

    public final RandomAccessFile openReadableFile()
            throws IOException
    {
        var file = zipFile;

        if (file.getName().endsWith(".zip.001")) {
            String fileName = file.getName();
            int lastDot = fileName.lastIndexOf(".");
            // For backup.zip.001 the last dot gives backup.zip, so siblings whose names start with
            // backup.zip. are collected.
            String baseName = lastDot != -1 ? fileName.substring(0, lastDot) : fileName;

            File[] splitFiles = file.getParentFile().listFiles((dir, name) -> name.startsWith(baseName + "."));
            if (splitFiles == null) {
                splitFiles = new File[0];
            } else {
                // Name order puts parts .001, .002 and so on in sequence while the suffixes have
                // equal width.
                Arrays.sort(splitFiles);
            }

            var split = new NumberedSplitRandomAccessFile(file, "r", splitFiles);
            // Starts reading at the last part, where the zip format keeps its end of central
            // directory.
            split.openLastSplitFileForReading();
            return split;
        } else {
            return new RandomAccessFile(file, "r");
        }
    }

    @Override
    public final void close()
            throws IOException
    {
        ArrayList openStreams = this.openStreams;
        var i = openStreams.iterator();

        while (i.hasNext()) {
            var openStream = (InputStream) i.next();
            openStream.close();
        }

        openStreams.clear();
    }

    public final void readEntries()
    {
        try {
            // Later calls keep the existing model without reading the file again.
            if (zipModel != null)
                return;

            var file = zipFile;

            if (!file.exists()) {
                // A missing file yields an empty model bound to that path rather than an error.
                zipModel = new ZipModel();
                zipModel.setZipFile(file);
                return;
            }

            if (!file.canRead()) {
                throw new TaskCancelledException("no read access for the input zip file");
            }

            try (RandomAccessFile rs = openReadableFile()) {
                zipModel = new HeaderReader().readAllHeaders(rs, new Zip4jConfig(null, splitLength, isSplit));
                zipModel.setZipFile(file);
            } catch (TaskCancelledException e) {
                throw e;
            } catch (IOException e) {
                throw new TaskCancelledException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString()
    {
        return zipFile.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
