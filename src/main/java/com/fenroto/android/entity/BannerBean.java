/*
 * Plain bean that holds a banner picture's image and url through getters and setters, with no
 * logic of its own.
 */
package com.fenroto.android.entity;

/**
 * One picture of an ad banner (ADBean.MessageDTO.banner_list): the image shown and the page a tap
 * opens.
 */
public class BannerBean {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
