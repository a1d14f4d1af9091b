package com.fenroto.android;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The time-zone rules of a TZDB.dat file: its versions and region ids. Registered providers are
 * the ones the date code looks zones up in.
 */
public final class TzdbRulesProvider {
    public static final List<TzdbRulesProvider> PROVIDERS = new CopyOnWriteArrayList<>();

    public final List<String> versions = new ArrayList<>();
    public final List<String> regionIds;

    /** Reads the file's header: format 1, group "TZDB", the version ids and the region ids. */
    public TzdbRulesProvider(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        if (data.readByte() != 1) {
            throw new StreamCorruptedException("File format not recognised");
        }
        if (!"TZDB".equals(data.readUTF())) {
            throw new StreamCorruptedException("File format not recognised");
        }
        int versionCount = data.readShort();
        for (int i = 0; i < versionCount; i++) {
            this.versions.add(data.readUTF());
        }
        String[] regions = new String[data.readShort()];
        for (int i = 0; i < regions.length; i++) {
            regions[i] = data.readUTF();
        }
        this.regionIds = Arrays.asList(regions);
    }

    public static void register(TzdbRulesProvider provider) {
        PROVIDERS.add(provider);
    }

    @Override
    public String toString() {
        return "TZDB[" + this.versions + "]";
    }
}
