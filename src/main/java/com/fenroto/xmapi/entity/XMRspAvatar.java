/*
 * Plain holder of one string with a getter and a setter; the URL is not checked.
 */
package com.fenroto.xmapi.entity;

/**
 * Avatar reply: the URL to upload the avatar to, or to download it from.
 */
public class XMRspAvatar {
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
