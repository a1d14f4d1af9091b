/*
 * Two connection state codes: 0 means connected and 1 means disconnected.
 */
package com.fenroto.xm_mqtt.bean;

public interface XmMqttStatus {
    //表示已连接
    int Connected = 0;
    //表示断开连接
    int Disconnect = 1;

}
