/*
 * Decodes a barcode by trying an ordered list of readers and returning the first result. The list
 * is rebuilt from the hint map on every decode, and the hints are kept for the readers to use. A
 * reader that fails with ReadException passes the image to the next, and NOT_FOUND is thrown when
 * none succeeds. reset forwards to the current readers.
 */
package com.fenroto.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatReader implements CodeReader {
    public Map hints;
    public CodeReader[] readers;

    @Override
    public final CodeResult decode(BinaryImage parser, Map map) throws ElementException {
        // The hints from this call decide the reader list, so a later reset acts on the readers
        // built here.
        initReaders(map);
        CodeReader[] codeReaderArr = this.readers;
        if (codeReaderArr != null) {
            for (CodeReader codeReader : codeReaderArr) {
                try {
                    // Only ReadException moves on to the next reader; any other exception leaves
                    // the loop.
                    return codeReader.decode(parser, this.hints);
                } catch (ReadException unused) {
                }
            }
        }
        throw ElementException.NOT_FOUND;
    }

    @Override
    public final void reset() {
        CodeReader[] codeReaderArr = this.readers;
        if (codeReaderArr != null) {
            for (CodeReader codeReader : codeReaderArr) {
                codeReader.reset();
            }
        }
    }

    public final void initReaders(Map map) {
        this.hints = map;
        boolean z = false;
        // Only the presence of TRY_HARDER counts; its value is ignored.
        boolean z2 = map != null && map.containsKey(DecodeHintType.TRY_HARDER);
        Collection collection = map == null ? null : (Collection) map.get(DecodeHintType.POSSIBLE_FORMATS);
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            // True when any of these eleven linear formats is requested.
            if (collection.contains(BarcodeFormat.UPC_A) || collection.contains(BarcodeFormat.UPC_E) || collection.contains(BarcodeFormat.EAN_13) || collection.contains(BarcodeFormat.EAN_8) || collection.contains(BarcodeFormat.CODABAR) || collection.contains(BarcodeFormat.CODE_39) || collection.contains(BarcodeFormat.CODE_93) || collection.contains(BarcodeFormat.CODE_128) || collection.contains(BarcodeFormat.ITF) || collection.contains(BarcodeFormat.RSS_14) || collection.contains(BarcodeFormat.RSS_EXPANDED)) {
                z = true;
            }
            // The linear reader goes first without TRY_HARDER and last with it. Formats {QR_CODE,
            // EAN_13} give [LinearReader, MatrixReader(2)] without the hint and [MatrixReader(2),
            // LinearReader] with it.
            if (z && !z2) {
                arrayList.add(new LinearReader(map, 0));
            }
            if (collection.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new MatrixReader(2));
            }
            if (collection.contains(BarcodeFormat.DATA_MATRIX)) {
                arrayList.add(new MatrixReader(0));
            }
            if (collection.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new StackedReader(0));
            }
            if (collection.contains(BarcodeFormat.PDF_417)) {
                arrayList.add(new StackedReader(1));
            }
            if (collection.contains(BarcodeFormat.MAXICODE)) {
                arrayList.add(new MatrixReader(1));
            }
            if (z && z2) {
                arrayList.add(new LinearReader(map, 0));
            }
        }
        // No hints, or a format set that matches none of the checks above, falls back to every
        // reader. The linear reader is placed by the same TRY_HARDER rule.
        if (arrayList.isEmpty()) {
            if (!z2) {
                arrayList.add(new LinearReader(map, 0));
            }
            arrayList.add(new MatrixReader(2));
            arrayList.add(new MatrixReader(0));
            arrayList.add(new StackedReader(0));
            arrayList.add(new StackedReader(1));
            arrayList.add(new MatrixReader(1));
            if (z2) {
                arrayList.add(new LinearReader(map, 0));
            }
        }
        this.readers = (CodeReader[]) arrayList.toArray(new CodeReader[arrayList.size()]);
    }
}
