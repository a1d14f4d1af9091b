/*
 * Holds the connection settings for an MQTT client: broker host and port, client id and login,
 * subscribe and publish strings, an app id, an auto-connect flag and three timing values. isConfig
 * tells whether the values needed to connect are present. clearSetting drops the connection
 * values, so isConfig stays false until they are set again. Two getter and setter pairs reach the
 * same disconnect timing field under different names.
 */
package com.fenroto.xm_mqtt.bean;

import android.text.TextUtils;

public class XmMqttSetting {


        /**
         * Defaults are 20 * 1000 = 20000 here and 5 * 1000 = 5000 for both auto timings, and each
         * can be changed through its setter.
         */
        private int outTime = 20 * 1000;
        private int auto_disconnect_time = 5 * 1000;
        private int  auto_connect_time = 5 * 1000;
        private String appId ;
        private String host;
        private int port;
        private String clientId;
        private String userName;
        private String password;
        private String subscribe ;
        private String publish;
        private boolean isAutoConnect;


        /**
         * appId, isAutoConnect and the three timing values survive the reset; port goes back to 0,
         * which is enough on its own to make isConfig false.
         */
        public void clearSetting() {
                host = null;
                port = 0;
                clientId = null;
                userName = null;
                password = null;

                subscribe = null;
                publish = null;

        }

        public String getAppId() {
                return appId;
        }

        public String getHost() {
                return host;
        }

        public int getPort() {
                return port;
        }

        public String getClientId() {
                return clientId;
        }

        public String getUserName() {
                return userName;
        }

        public String getPassword() {
                return password;
        }

        public String getSubscribe() {
                return subscribe;
        }

        public String getPublish() {
                return publish;
        }

        public int getOutTime() {
                return outTime;
        }

        /**
         * Reads the same field as getAuto_disconnect_time, so either name sees a value stored by
         * either setter.
         */
        public int getAutoDisconnectTime() {
                return auto_disconnect_time;
        }

        public int getAuto_connect_time() {
                return auto_connect_time;
        }

        public int getAuto_disconnect_time() {
                return auto_disconnect_time;
        }

        public void setAutoDisconnectTime(int autoDisconnectTime) {
                this.auto_disconnect_time = autoDisconnectTime;
        }

        public void setAuto_disconnect_time(int auto_disconnect_time) {
                this.auto_disconnect_time = auto_disconnect_time;
        }

        public void setAuto_connect_time(int auto_connect_time) {
                this.auto_connect_time = auto_connect_time;
        }

        public void setAppId(String appId) {
                this.appId = appId;
        }

        public void setHost(String host) {
                this.host = host;
        }

        public void setOutTime(int outTime) {
                this.outTime = outTime;
        }

        public void setPort(int port) {
                this.port = port;
        }

        public void setClientId(String clientId) {
                this.clientId = clientId;
        }

        public void setUserName(String userName) {
                this.userName = userName;
        }

        public void setPassword(String password) {
                this.password = password;
        }

        public void setSubscribe(String subscribe) {
                this.subscribe = subscribe;
        }

        public void setPublish(String publish) {
                this.publish = publish;
        }

        /**
         * host, clientId, userName and password must be non-empty, where TextUtils.isEmpty counts
         * null as empty, and port must not be 0; appId, subscribe and publish are not checked.
         * Example: every string set but port still 0 gives false.
         */
        public boolean isConfig(){
               return !TextUtils.isEmpty(host)
                        && !TextUtils.isEmpty(clientId)
                        && port != 0
                        && !TextUtils.isEmpty(userName)
                        && !TextUtils.isEmpty(password);
        }

        /**
         * False until setAutoConnect(true) is called, because the field has no initializer.
         */
        public boolean isAutoConnect() {
                return isAutoConnect;
        }

        public void setAutoConnect(boolean autoConnect) {
                isAutoConnect = autoConnect;
        }

        /**
         * Host, port, client id, user name and password are left out of this text.
         */
        @Override
        public String toString() {
                return "XmMqttSetting{" +
                        "outTime=" + outTime +
                        ", auto_disconnect_time=" + auto_disconnect_time +
                        ", auto_connect_time=" + auto_connect_time +
                        ", appId='" + appId + '\'' +
                        ", subscribe='" + subscribe + '\'' +
                        ", publish='" + publish + '\'' +
                        ", isAutoConnect=" + isAutoConnect +
                        '}';
        }
}
