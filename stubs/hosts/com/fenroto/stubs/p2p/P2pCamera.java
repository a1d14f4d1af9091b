/*
 * Stands in for the P2P side of a camera: what the CS2 PPCS network reaches at the camera's DID.
 * Registered with the PPCS_APIs stand-in (com.p2p.pppp_api) under its DID, it answers the packets
 * com.xm.sdk.apis.XmP2PClient writes, in process: 24-byte headers (sign, packet count and number
 * at 8 and 10, body length at 12, command at 14, timestamp at 16, little-endian) with a JSON body
 * on channel 0. Login (command 1) is checked against the camera's P2P password
 * (auth = md5(user:random:password)); start/stop video (2/3) streams on channel 1 the frames of the
 * H.264 sample it ships (live_sample.h264: SPS, PPS, one IDR of I_PCM macroblocks and P frames of
 * skipped macroblocks, a few hundred bytes each); audio on/off (8/9), talk on/off (10/11, the
 * talk audio the app sends on channel 2 is counted), video quality (321), play a recorded clip
 * (200: the sample, played again until the clip has clipFrames frames, then the "playback ended"
 * push 101), the heartbeat (2001), and every
 * other command with {"result":"ok"}. What it received is kept in commands() for a test to read.
 */
package com.fenroto.stubs.p2p;

import com.p2p.pppp_api.PPCS_APIs;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class P2pCamera implements PPCS_APIs.Device {
    /** Sign of a command and its reply. */
    public static final int SIGN_COMMAND = 1437226410;
    /** Sign of what the camera pushes on its own. */
    public static final int SIGN_PUSH = 1438340539;
    private static final int FPS = 10;
    private static final int CHUNK = 1024;

    /** One command the app sent: its number and JSON body. */
    public static final class Command {
        public final int cmd;
        public final JSONObject body;

        Command(int cmd, JSONObject body) {
            this.cmd = cmd;
            this.body = body;
        }

        @Override
        public String toString() {
            return cmd + " " + body;
        }
    }

    public final String did;
    public final String password;
    private final List<byte[]> frames = loadFrames();
    private final List<Command> commands = new ArrayList<>();
    private final Map<Integer, ByteArrayOutputStream> inbound = new HashMap<>();
    private final Map<Integer, Thread> streams = new HashMap<>();
    /** Sessions that logged in. */
    private final List<Integer> loggedIn = new ArrayList<>();
    public volatile int quality;
    public volatile boolean audioOn, talking;
    public volatile long talkBytes;
    public volatile int framesSent;
    /** Frames of a recorded clip (10 a second); the sample is played once when it is shorter. */
    public volatile int clipFrames;

    private P2pCamera(String did, String password) {
        this.did = did;
        this.password = password;
    }

    /** Puts a camera online at did, with the P2P password the cloud gave the app. */
    public static P2pCamera start(String did, String password) {
        P2pCamera camera = new P2pCamera(did, password);
        PPCS_APIs.register(did, camera);
        System.out.println("[p2p] camera " + did + " online");
        return camera;
    }

    public void stop() {
        PPCS_APIs.unregister(did);
        synchronized (this) {
            for (Thread t : streams.values()) {
                t.interrupt();
            }
            streams.clear();
        }
    }

    public synchronized List<Command> commands() {
        return new ArrayList<>(commands);
    }

    /** The commands received with number cmd. */
    public synchronized List<Command> commands(int cmd) {
        List<Command> out = new ArrayList<>();
        for (Command c : commands) {
            if (c.cmd == cmd) {
                out.add(c);
            }
        }
        return out;
    }

    @Override
    public void onWrite(int session, int channel, byte[] data) {
        if (channel == 2) {
            talkBytes += data.length;
            return;
        }
        if (channel != 0) {
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        synchronized (this) {
            ByteArrayOutputStream buf = inbound.computeIfAbsent(session, s -> new ByteArrayOutputStream());
            buf.write(data, 0, data.length);
            byte[] all = buf.toByteArray();
            int at = 0;
            while (all.length - at >= 24) {
                int len = u16(all, at + 12);
                if (all.length - at < 24 + len) {
                    break;
                }
                byte[] packet = new byte[24 + len];
                System.arraycopy(all, at, packet, 0, packet.length);
                packets.add(packet);
                at += packet.length;
            }
            buf.reset();
            buf.write(all, at, all.length - at);
        }
        for (byte[] packet : packets) {
            if (i32(packet, 0) == SIGN_COMMAND) {
                handle(session, (short) u16(packet, 14), new String(packet, 24, packet.length - 24, StandardCharsets.UTF_8));
            }
        }
    }

    @Override
    public synchronized void onClose(int session) {
        inbound.remove(session);
        loggedIn.remove((Integer) session);
        Thread t = streams.remove(session);
        if (t != null) {
            t.interrupt();
        }
    }

    private void handle(int session, int cmd, String text) {
        JSONObject body;
        try {
            body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            body = new JSONObject();
        }
        if (cmd == 2001) {
            reply(session, SIGN_COMMAND, 2001, null);
            return;
        }
        synchronized (this) {
            commands.add(new Command(cmd, body));
        }
        System.out.println("[p2p] " + did + " <- " + cmd + " " + body);
        if (cmd != 1 && !loggedIn.contains(session)) {
            reply(session, SIGN_COMMAND, cmd, fail("not logged in"));
            return;
        }
        switch (cmd) {
            case 1:
                String expected = md5(body.optString("username") + ":" + body.optString("random") + ":" + password);
                if (expected.equals(body.optString("auth"))) {
                    synchronized (this) {
                        loggedIn.add(session);
                    }
                    reply(session, SIGN_COMMAND, 1, ok());
                } else {
                    reply(session, SIGN_COMMAND, 1, fail("auth"));
                }
                return;
            case 2:
                reply(session, SIGN_COMMAND, 2, ok());
                stream(session, true);
                return;
            case 3:
                stopStream(session);
                reply(session, SIGN_COMMAND, 3, ok());
                return;
            case 8:
            case 9:
                audioOn = cmd == 8;
                break;
            case 10:
            case 11:
                talking = cmd == 10;
                break;
            case 321:
                quality = body.optInt("quality");
                break;
            case 200:
                reply(session, SIGN_COMMAND, 200, ok());
                stream(session, false);
                return;
            default:
                break;
        }
        reply(session, SIGN_COMMAND, cmd, ok());
    }

    /** Sends the sample's frames on channel 1, looping while live, for clipFrames for a recorded clip. */
    private void stream(int session, boolean live) {
        stopStream(session);
        Thread t = new Thread(() -> {
            long start = System.currentTimeMillis();
            int frameNum = 0;
            try {
                do {
                    for (byte[] frame : frames) {
                        long ts = start + frameNum * 1000L / FPS;
                        if (!sendFrame(session, frame, frameNum, ts)) {
                            return;
                        }
                        frameNum++;
                        framesSent++;
                        Thread.sleep(1000 / FPS);
                    }
                } while (live || frameNum < clipFrames);
                reply(session, SIGN_PUSH, 101, ok());
            } catch (InterruptedException ignored) {
            }
        }, "p2p-camera-" + did);
        t.setDaemon(true);
        synchronized (this) {
            streams.put(session, t);
        }
        t.start();
    }

    private void stopStream(int session) {
        Thread t;
        synchronized (this) {
            t = streams.remove(session);
        }
        if (t != null) {
            t.interrupt();
        }
    }

    /** One frame as packets of up to CHUNK bytes; an IDR access unit is frame type 1. */
    private boolean sendFrame(int session, byte[] frame, int frameNum, long ts) {
        int count = (frame.length + CHUNK - 1) / CHUNK;
        boolean key = (frame[4] & 0x1f) == 7;
        for (int i = 0; i < count; i++) {
            int len = Math.min(CHUNK, frame.length - i * CHUNK);
            byte[] packet = header(SIGN_COMMAND, 1, frameNum, count, i + 1, len, ts);
            packet[14] = (byte) ((key ? 1 : 0) << 4);
            packet[15] = (byte) FPS;
            byte[] out = new byte[24 + len];
            System.arraycopy(packet, 0, out, 0, 24);
            System.arraycopy(frame, i * CHUNK, out, 24, len);
            if (!PPCS_APIs.deliver(session, 1, out)) {
                return false;
            }
        }
        return true;
    }

    private void reply(int session, int sign, int cmd, JSONObject body) {
        byte[] data = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        byte[] packet = header(sign, 0xE0, 0, 1, 1, data.length, System.currentTimeMillis());
        packet[14] = (byte) cmd;
        packet[15] = (byte) (cmd >> 8);
        byte[] out = new byte[24 + data.length];
        System.arraycopy(packet, 0, out, 0, 24);
        System.arraycopy(data, 0, out, 24, data.length);
        PPCS_APIs.deliver(session, 0, out);
    }

    private static byte[] header(int sign, int model, int frameNum, int count, int number, int len, long ts) {
        byte[] h = new byte[24];
        put(h, 0, sign, 4);
        h[4] = 16;
        h[5] = (byte) model;
        put(h, 6, frameNum, 2);
        put(h, 8, count, 2);
        put(h, 10, number, 2);
        put(h, 12, len, 2);
        for (int i = 0; i < 8; i++) {
            h[16 + i] = (byte) (ts >> (8 * i));
        }
        return h;
    }

    private static JSONObject ok() {
        try {
            return new JSONObject().put("result", "ok").put("errno", 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject fail(String info) {
        try {
            return new JSONObject().put("result", "fail").put("errno", -1).put("errinfo", info);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sample's access units: the first holds SPS, PPS and the IDR; each later one a P frame. */
    private static List<byte[]> loadFrames() {
        byte[] all;
        try (InputStream in = P2pCamera.class.getResourceAsStream("live_sample.h264")) {
            all = in.readAllBytes();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("live_sample.h264 is missing", e);
        }
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i + 4 < all.length; i++) {
            if (all[i] == 0 && all[i + 1] == 0 && all[i + 2] == 0 && all[i + 3] == 1) {
                starts.add(i);
            }
        }
        starts.add(all.length);
        List<byte[]> frames = new ArrayList<>();
        int unitStart = 0;
        for (int n = 0; n + 1 < starts.size(); n++) {
            int type = all[starts.get(n) + 4] & 0x1f;
            if (type == 1 || type == 5) {
                int end = starts.get(n + 1);
                byte[] unit = new byte[end - unitStart];
                System.arraycopy(all, unitStart, unit, 0, unit.length);
                frames.add(unit);
                unitStart = end;
            }
        }
        return frames;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(byte[] b, int at, int v, int n) {
        for (int i = 0; i < n; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
    }

    private static int i32(byte[] b, int at) {
        return u16(b, at) | u16(b, at + 2) << 16;
    }
}
