/*
 * Mutable holder for a byte array, a flag, a return code and the frame width and height. XmCodec
 * passes instances of it to its native getH26xData and getVideoInfo.
 */
package com.jalvivia.codec;

public class XmFrame {

    public byte[] array;
    public int flag;
    public int height;
    public int ret;
    public int width;

    @Override
    public String toString() {
        // Shows only the array length (0 when the array is null), the flag and ret; width and
        // height are left out.
        return "XmFrame{" +
                "array size=" + (array == null ? 0 : array.length) +
                ", flag=" + flag +
                ", ret=" + ret +
                '}';
    }

    public byte[] getArray() {
        return array;
    }

    public int getFlag() {
        return flag;
    }

    public int getHeight() {
        return height;
    }

    public int getRet() {
        return ret;
    }

    public int getWidth() {
        return width;
    }

    public void setArray(byte[] array) {
        this.array = array;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
