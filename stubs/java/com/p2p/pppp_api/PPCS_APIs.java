/*
 * Stand-in for PPCS_APIs of the CS2 PPCS P2P library (com.p2p.pppp_api), whose native library no
 * package registry serves. Pure Java, written from the calls in com.xm.sdk.apis.XmP2PClient and
 * the library's public error codes. This plain stand-in reaches no device: once initialised,
 * every connect answers ERROR_PPCS_DEVICE_NOT_ONLINE, so the app shows its "offline" state;
 * every call on a session answers ERROR_PPCS_INVALID_SESSION_HANDLE.
 */
package com.p2p.pppp_api;

public class PPCS_APIs {
    public static final int ERROR_PPCS_SUCCESSFUL = 0;
    public static final int ERROR_PPCS_NOT_INITIALIZED = -1;
    public static final int ERROR_PPCS_ALREADY_INITIALIZED = -2;
    public static final int ERROR_PPCS_TIME_OUT = -3;
    public static final int ERROR_PPCS_INVALID_ID = -4;
    public static final int ERROR_PPCS_INVALID_PARAMETER = -5;
    public static final int ERROR_PPCS_DEVICE_NOT_ONLINE = -6;
    public static final int ERROR_PPCS_INVALID_SESSION_HANDLE = -11;
    public static final int ERROR_PPCS_USER_CONNECT_BREAK = -19;

    /** Version 4.5.2.0 in the library's byte-per-part form; 4.x takes the JSON init string. */
    private static final int API_VERSION = (4 << 24) | (5 << 16) | (2 << 8);

    private static boolean initialized;

    public static synchronized int PPCS_Initialize(byte[] initString) {
        if (initString == null) {
            return ERROR_PPCS_INVALID_PARAMETER;
        }
        if (initialized) {
            return ERROR_PPCS_ALREADY_INITIALIZED;
        }
        initialized = true;
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static synchronized int PPCS_DeInitialize() {
        initialized = false;
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_GetAPIVersion() {
        return API_VERSION;
    }

    public static int PPCS_NetworkDetectByServer(st_PPCS_NetInfo netInfo, int udpPort, String serverString) {
        if (!initialized) {
            return ERROR_PPCS_NOT_INITIALIZED;
        }
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_Connect(String did, byte enableLanSearch, int udpPort) {
        return connect(did);
    }

    public static int PPCS_ConnectByServer(String did, byte enableLanSearch, int udpPort, String serverString) {
        return connect(did);
    }

    private static synchronized int connect(String did) {
        if (!initialized) {
            return ERROR_PPCS_NOT_INITIALIZED;
        }
        if (did == null || did.isEmpty()) {
            return ERROR_PPCS_INVALID_ID;
        }
        return ERROR_PPCS_DEVICE_NOT_ONLINE;
    }

    public static int PPCS_Connect_Break() {
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_Check(int session, st_PPCS_Session info) {
        return ERROR_PPCS_INVALID_SESSION_HANDLE;
    }

    public static int PPCS_Check_Buffer(int session, byte channel, int[] writeSize, int[] readSize) {
        return ERROR_PPCS_INVALID_SESSION_HANDLE;
    }

    public static int PPCS_Read(int session, byte channel, byte[] buffer, int[] size, int timeoutMs) {
        if (size != null && size.length > 0) {
            size[0] = 0;
        }
        return ERROR_PPCS_INVALID_SESSION_HANDLE;
    }

    public static int PPCS_Write(int session, byte channel, byte[] buffer, int size) {
        return ERROR_PPCS_INVALID_SESSION_HANDLE;
    }

    public static int PPCS_ForceClose(int session) {
        return ERROR_PPCS_SUCCESSFUL;
    }
}
