/*
 * Stand-in for PPCS_APIs of the CS2 PPCS P2P library (com.p2p.pppp_api), whose native library no
 * package registry serves. Pure Java, written from the calls in com.xm.sdk.apis.XmP2PClient and
 * the library's public error codes. It reaches no network: a device answers in process. A stand-in
 * camera registers itself under its DID (register); a connect to that DID opens a session whose
 * channels carry bytes both ways, as the library's do: PPCS_Write hands the app's bytes to the
 * camera, and what the camera sends (deliver) is read by PPCS_Read and counted by
 * PPCS_Check_Buffer. A connect to a DID nobody registered answers ERROR_PPCS_DEVICE_NOT_ONLINE;
 * every call on an unknown or closed session answers ERROR_PPCS_INVALID_SESSION_HANDLE.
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
    public static final int ERROR_PPCS_SESSION_CLOSED_REMOTE = -12;
    public static final int ERROR_PPCS_SESSION_CLOSED_CALLED = -14;
    public static final int ERROR_PPCS_USER_CONNECT_BREAK = -19;

    /** Version 4.5.2.0 in the library's byte-per-part form; 4.x takes the JSON init string. */
    private static final int API_VERSION = (4 << 24) | (5 << 16) | (2 << 8);

    private static boolean initialized;

    /** What answers at a DID: the device side of every session opened to it. */
    public interface Device {
        /** The app wrote data on channel of session. */
        void onWrite(int session, int channel, byte[] data);

        /** The app closed session. */
        void onClose(int session);
    }

    private static final class Session {
        final Device device;
        final java.io.ByteArrayOutputStream[] inbound = new java.io.ByteArrayOutputStream[8];
        final int[] readPos = new int[8];
        boolean closed, closedByDevice;

        Session(Device device) {
            this.device = device;
            for (int i = 0; i < inbound.length; i++) {
                inbound[i] = new java.io.ByteArrayOutputStream();
            }
        }

        int available(int channel) {
            return inbound[channel].size() - readPos[channel];
        }
    }

    private static final java.util.Map<String, Device> devices = new java.util.HashMap<>();
    private static final java.util.Map<Integer, Session> sessions = new java.util.HashMap<>();
    private static int nextSession = 1;

    /** Puts device online under did; connects to did reach it from now on. */
    public static synchronized void register(String did, Device device) {
        devices.put(did, device);
    }

    /** Takes the device at did offline and closes its sessions, as a camera that goes away. */
    public static synchronized void unregister(String did) {
        Device device = devices.remove(did);
        for (Session s : sessions.values()) {
            if (s.device == device) {
                s.closed = true;
                s.closedByDevice = true;
            }
        }
        PPCS_APIs.class.notifyAll();
    }

    /** The device sends data to the app on channel of session; false once the session is closed. */
    public static synchronized boolean deliver(int session, int channel, byte[] data) {
        Session s = sessions.get(session);
        if (s == null || s.closed) {
            return false;
        }
        s.inbound[channel].write(data, 0, data.length);
        PPCS_APIs.class.notifyAll();
        return true;
    }

    private static int sessionError(Session s) {
        if (s == null) {
            return ERROR_PPCS_INVALID_SESSION_HANDLE;
        }
        return s.closedByDevice ? ERROR_PPCS_SESSION_CLOSED_REMOTE : ERROR_PPCS_SESSION_CLOSED_CALLED;
    }

    /**
     * The init string is only checked for null and otherwise ignored; the library reads its P2P
     * server settings from it.
     */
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

    /**
     * No server is contacted and netInfo is left untouched; the library runs a network check and
     * fills netInfo with what it finds.
     */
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
        Device device = devices.get(did);
        if (device == null) {
            return ERROR_PPCS_DEVICE_NOT_ONLINE;
        }
        int session = nextSession++;
        sessions.put(session, new Session(device));
        return session;
    }

    /**
     * Does nothing here; in the library it aborts connect attempts that are still in progress.
     */
    public static int PPCS_Connect_Break() {
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static synchronized int PPCS_Check(int session, st_PPCS_Session info) {
        Session s = sessions.get(session);
        if (s == null || s.closed) {
            return sessionError(s);
        }
        info.myLocalIP = "127.0.0.1";
        info.myLocalPort = 32100;
        info.myWanIP = "127.0.0.1";
        info.myWanPort = 32100;
        info.remoteIP = "127.0.0.1";
        info.remotePort = 32108;
        info.mode = 0;
        return ERROR_PPCS_SUCCESSFUL;
    }

    /**
     * writeSize is always 0 because writes go straight to the device; the library reports the
     * bytes still waiting in the send buffer there.
     */
    public static synchronized int PPCS_Check_Buffer(int session, byte channel, int[] writeSize, int[] readSize) {
        Session s = sessions.get(session);
        if (s == null || s.closed) {
            return sessionError(s);
        }
        if (writeSize != null && writeSize.length > 0) {
            writeSize[0] = 0;
        }
        if (readSize != null && readSize.length > 0) {
            readSize[0] = s.available(channel);
        }
        return ERROR_PPCS_SUCCESSFUL;
    }

    /**
     * Reads size[0] bytes, waiting up to timeoutMs (a negative timeout waits until they come). On
     * a timeout size[0] holds the bytes read so far and ERROR_PPCS_TIME_OUT is returned.
     */
    public static synchronized int PPCS_Read(int session, byte channel, byte[] buffer, int[] size, int timeoutMs) {
        Session s = sessions.get(session);
        int wanted = size[0];
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (s != null && !s.closed && s.available(channel) < wanted) {
            long left = timeoutMs < 0 ? 1000 : deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            try {
                PPCS_APIs.class.wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (s == null || (s.closed && s.available(channel) < wanted)) {
            size[0] = 0;
            return sessionError(s);
        }
        int n = Math.min(wanted, s.available(channel));
        byte[] all = s.inbound[channel].toByteArray();
        System.arraycopy(all, s.readPos[channel], buffer, 0, n);
        s.readPos[channel] += n;
        if (s.readPos[channel] == all.length) {
            s.inbound[channel].reset();
            s.readPos[channel] = 0;
        }
        size[0] = n;
        return n < wanted ? ERROR_PPCS_TIME_OUT : ERROR_PPCS_SUCCESSFUL;
    }

    /**
     * Calls the device's onWrite on the calling thread and returns only after it returns; the
     * library queues the bytes in the session's send buffer instead.
     */
    public static int PPCS_Write(int session, byte channel, byte[] buffer, int size) {
        Session s;
        synchronized (PPCS_APIs.class) {
            s = sessions.get(session);
            if (s == null || s.closed) {
                return sessionError(s);
            }
        }
        byte[] data = new byte[size];
        System.arraycopy(buffer, 0, data, 0, size);
        s.device.onWrite(session, channel, data);
        return size;
    }

    public static int PPCS_ForceClose(int session) {
        Session s;
        synchronized (PPCS_APIs.class) {
            s = sessions.remove(session);
            if (s == null) {
                return ERROR_PPCS_INVALID_SESSION_HANDLE;
            }
            s.closed = true;
            PPCS_APIs.class.notifyAll();
        }
        s.device.onClose(session);
        return ERROR_PPCS_SUCCESSFUL;
    }
}
