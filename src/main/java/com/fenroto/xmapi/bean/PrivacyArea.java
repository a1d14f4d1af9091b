/*
 * Five plain int fields with getters and setters. Nothing checks that w and h are positive or that
 * the rectangle fits the picture. color is kept as a raw int, with no format applied here.
 */
package com.fenroto.xmapi.bean;

/**
 * One privacy mask of a camera (device_info.Privacy_Area): a rectangle in camera pixels (x, y,
 * width w, height h) and its fill colour.
 */
public class PrivacyArea {
    private int color;
    private int x;
    private int y;
    private int w;
    private int h;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}
