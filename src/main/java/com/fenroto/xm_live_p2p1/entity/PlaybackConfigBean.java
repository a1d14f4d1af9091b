/*
 * Groups playback options (a download file path and download, save and cache flags) with three
 * frame lists: main video, deputy video and audio. Each list is a List of CacheBean metadata.
 * Setters store the caller's list reference itself, so later changes through either side show in
 * both. Lists are null until set.
 */
package com.fenroto.xm_live_p2p1.entity;

import java.util.List;

public class PlaybackConfigBean {

    private String downFile;
    private boolean isDownload;
    private boolean isSaveMedia;
    /**
     * Unlike the other flags, isCache and the three lists are package-private, so same-package
     * code can reach them without the accessors.
     */
    boolean isCache;
    List<CacheBean> mVideoFrameDeputy;

    public List<CacheBean> getAudioFrame() {
        return mAudioFrame;
    }

    public void setAudioFrame(List<CacheBean> audioFrame) {
        mAudioFrame = audioFrame;
    }

    public List<CacheBean> getVideoFrameDeputy() {
        return mVideoFrameDeputy;
    }

    public void setVideoFrameDeputy(List<CacheBean> videoFrameDeputy) {
        mVideoFrameDeputy = videoFrameDeputy;
    }

    public List<CacheBean> getVideoFrameMain() {
        return mVideoFrameMain;
    }

    public void setVideoFrameMain(List<CacheBean> videoFrameMain) {
        mVideoFrameMain = videoFrameMain;
    }

    /**
     * Declared below their accessors; field order does not affect behaviour.
     */
    List<CacheBean> mVideoFrameMain;
    List<CacheBean> mAudioFrame;

    public String getDownFile() {
        return downFile;
    }

    public void setDownFile(String downFile) {
        this.downFile = downFile;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public boolean isSaveMedia() {
        return isSaveMedia;
    }

    public void setSaveMedia(boolean saveMedia) {
        isSaveMedia = saveMedia;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }
}
