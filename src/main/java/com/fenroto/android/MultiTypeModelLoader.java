/*
 * A loader whose type, fixed at construction, decides how a model is checked and turned into
 * LoadData. payload is cast to the helper for that type. Type 0 takes byte arrays, type 1 any
 * object whose string form starts with "data:image", type 2 files, and any other type ModelObject
 * instances.
 */
package com.fenroto.android;

import java.io.File;

public final class MultiTypeModelLoader implements ResourceDecoder {
    public final Object payload;
    public final int type;

    public MultiTypeModelLoader(int i, Object obj) {
        this.type = i;
        this.payload = obj;
    }

    @Override
    public final boolean canHandle(Object obj) {
        switch (this.type) {
            case 0:
                byte[] bytes = (byte[]) obj;
                return true;
            case 1:
                return obj.toString().startsWith("data:image");
            case 2:
                File file = (File) obj;
                return true;
            default:
                ModelObject model = (ModelObject) obj;
                return true;
        }
    }

    @Override
    public final LoadData decode(Object obj, int width, int height, Options loadOptions) {
        switch (this.type) {
            case 0:
                byte[] bytes = (byte[]) obj;
                return new LoadData(new UriFetcher(bytes), new UriFileFetcher(1, bytes, (ByteConverter) this.payload));
            case 1:
                return new LoadData(new UriFetcher(obj), new SourceFetcher(0, obj.toString(), (ServiceAdapter) this.payload));
            case 2:
                File file = (File) obj;
                return new LoadData(new UriFetcher(file), new SourceFetcher(1, file, (FileObjectHandler) this.payload));
            default:
                ModelObject model = (ModelObject) obj;
                return new LoadData(model, new ModelDecodeAdapter((ModelDecoder) this.payload, model));
        }
    }
}
