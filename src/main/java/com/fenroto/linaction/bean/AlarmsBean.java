/*
 * Holds a device serial and a time, where -1 means no time was set.
 */
package com.fenroto.linaction.bean;

public class AlarmsBean {

    public String sn;
    public int time = -1;
}
