/*
 * Holds one zone as plain fields with getters and setters, and the corners as a list of nested x/y
 * pairs. Nothing here checks the values or ties point to the size of area, so both are kept
 * exactly as set.
 */
package com.fenroto.xmapi.bean;

import java.util.List;

/**
 * One activity zone of a camera (device_info.activity_zone_list): its detection sensitivity, the
 * number of corner points and the corners in camera pixels.
 */
public class ActivityArea {
    private int sensitivity;
    private int point;
    private List<AreaDTO> area;

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public List<AreaDTO> getArea() {
        return area;
    }

    public void setArea(List<AreaDTO> area) {
        this.area = area;
    }

    /** One corner of a zone. */
    public static class AreaDTO {
        /**
         * A plain int pair with no range check.
         */
        private int x;
        private int y;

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
    }
}
