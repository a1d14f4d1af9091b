/*
 * Base record for a stored file entry with transfer state, timestamps and a child list; two items
 * are equal when their paths are equal.
 */
package com.fenroto.android;

import java.util.List;

public abstract class FileItem extends BaseModel2 {

    public int id;

    public String path;

    public long size;

    public Owner owner;

    public byte[] data;

    public MediaFolder parent;
    public boolean hidden;
    public boolean paused;
    public int state;
    public int progress;
    public int retries;
    public List children;
    public long createdAt = 0;
    public long updatedAt = 0;
    public long lastSeen = 0;
    public int version = 1;

    public boolean checked;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof FileItem)) {
            return false;
        }
        // Equality rests on path alone, so this item's path must be non-null; all other fields are
        // ignored.
        return this.path.equals(((FileItem) obj).path);
    }
}
