/*
 * Takes a single method that receives the archive path as a string.
 */
package com.xm.xm_log_lib.bean;

/**
 * log或者dump压缩完成的回调
 */

public interface OnZipListener {
    void onZip(String zipPath);
}
