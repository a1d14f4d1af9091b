/*
 * Adds a single public enabled flag to the FileItem it extends.
 */
package com.fenroto.android;

public final class FlaggedRecord extends FileItem {
  public boolean enabled;
}
