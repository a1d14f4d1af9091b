/*
 * Pairs a display name with an integer quick_id; the constructor sets both, and setters change
 * either later.
 */
package com.fenroto.xm_live_p2p1.entity;

public class FastReplyBean {
    public FastReplyBean(String name, int quick_id) {
        this.name = name;
        this.quick_id = quick_id;
    }

    /**
     * Package-private, so same-package code can bypass the setters.
     */
    String name;
    int quick_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuick_id() {
        return quick_id;
    }

    public void setQuick_id(int quick_id) {
        this.quick_id = quick_id;
    }
}
