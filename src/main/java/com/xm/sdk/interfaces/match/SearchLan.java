/*
 * Runs a timed UDP search for a device. startSearch resets state, opens a fresh DatagramSocket and
 * starts two threads on it: SendThread sends a packet built from payload to the host in key on
 * port 5001 every 500 ms, and ReceiveThread polls for replies. Each reply is read as a 16-byte
 * header (flag, command, body length, reserved) plus a body, and a command-279 body goes to
 * dispatchCommand, which passes its text to the listener and stops the search. The static isSearch
 * flag drives both threads and stopSearch. When it clears or the timeout passes, the receiver
 * closes its socket and calls onSearchTimeOut. getInfo separately decodes one device record into a
 * DevSearchInfo.
 */
package com.xm.sdk.interfaces.match;

import com.xm.sdk.PacketHeader;
import com.xm.sdk.ByteUtils;
import com.xm.sdk.DataBuffer;
import com.xm.sdk.StreamPacketUtil;
import com.xm.sdk.bean.DevSearchInfo;
import com.xm.sdk.interfaces.SearchLanListener;
import com.xm.sdk.log.XMLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

public class SearchLan {


    /**
     * Host name or literal address; SendThread resolves it with InetAddress.getByName.
     */
    private String key;
    /**
     * Search length in milliseconds. The sender divides it into a send count and the receiver
     * compares elapsed time against it; 6000 gives 12 sends.
     */
    long timeout;
    /**
     * Static, so it is shared by every instance and all their threads; it is the loop condition of
     * both threads.
     */
    public static boolean isSearch = false;
    /**
     * Static and replaced on every start. Each send and receive thread keeps the socket that was
     * current when the thread was created.
     */
    private static DatagramSocket socket = null;
    private SearchLanListener listener;
    public final static int DEST_PORT = 5001;
    /**
     * Static and created in the static block over recvBuffer; each SendThread run overwrites its
     * data, length, port and address before sending.
     */
    private static DatagramPacket sendPacket;
    SendThread sendThread;
    ReceiveThread receiveThread;
    Socket tcpSocket = null;
    /**
     * Reset on each start and again for every standard datagram, so a body is only ever read from
     * the datagram just received.
     */
    DataBuffer packetParser = new DataBuffer();//网络包解析

    String deviceType = "";
    String payload = "";

    /**
     * Replaced only by the two-argument startSearch; the no-argument form keeps the old list.
     */
    ArrayList foundDevices = new ArrayList();

    public static DatagramSocket getSocket() {
        return socket;
    }

    public static DatagramPacket getSendPacket() {
        return sendPacket;
    }

    /**
     * Each byte is masked with 0xFF so negative bytes do not sign-extend, then padded to two
     * digits; {0x0A, (byte) 0xFF} gives "0AFF". A null array throws IllegalArgumentException.
     */
    public static final String byte2hex(byte b[]) {
        if (b == null) {
            throw new IllegalArgumentException(
                    "Argument b ( byte array ) is null! ");
        }
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs.toUpperCase();
    }

    public void startSearch(String key, String payload) {
        this.timeout = 6 * 1000l;
        this.isSearch = true;
        foundDevices = new ArrayList();
        this.key = key;
        this.payload = payload;
        packetParser.reset();
        startThreads();
    }

    /**
     * The socket must be assigned before the threads are built, because each thread copies the
     * static socket into its own field when constructed. On SocketException neither thread starts
     * and isSearch is cleared.
     */
    private void startThreads() {
        try {
            socket = new DatagramSocket();
            sendThread = new SendThread();
            sendThread.start();
            receiveThread = new ReceiveThread();
            receiveThread.start();

        } catch (SocketException e) {
            e.printStackTrace();
            XMLog.log(XMLog.LOGCAT_AUDIO_INFO, "Search online device-->error:" + e.getMessage());
            isSearch = false;//error
        }
    }

    /**
     * Keeps the key, payload and found-device list from the previous search.
     */
    public void startSearch() {
        this.timeout = 6 * 1000l;
        this.isSearch = true;
        packetParser.reset();
        startThreads();
    }

    public static String getKey(SearchLan instance) {
        return instance.key;
    }

    public static SearchLanListener getListener(SearchLan instance) {
        return instance.listener;
    }

    public class SendThread extends Thread {
        /**
         * Captured at construction, so a later start that replaces the static socket does not
         * change the socket this thread sends on.
         */
        private final DatagramSocket sock = socket;

        public void run() {
            try {
                byte[] buf = StreamPacketUtil.buildSignPacket(payload);
                getSendPacket().setData(buf);
                getSendPacket().setLength(buf.length);
                getSendPacket().setPort(DEST_PORT);
                InetAddress dest = InetAddress.getByName(key);
                getSendPacket().setAddress(dest);

                // The send count is timeout / 500, so 6000 ms gives 12 sends about 6 s apart in
                // total; 20 is used only when that quotient is 0.
                int outTimes = 20;
                int c = (int) (timeout / 500l);
                if (c > 0) {
                    outTimes = c;
                }
                // Ends early once isSearch clears, for example after a reply has been dispatched.
                while (isSearch == true) {
                    sock.send(getSendPacket());
                    Thread.sleep(500);
                    if (--outTimes <= 0) {
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure, such as an unresolvable key or a send error, ends the thread after
                // printing the stack trace.
                e.printStackTrace();
            }
        }
    }

    /**
     * Used only as the initial backing array of sendPacket.
     */
    static byte recvBuffer[] = new byte[500];
    static DatagramPacket recvPacket = null;
    static DatagramSocket recvSocket = null;

    static {
        sendPacket = new DatagramPacket(recvBuffer, recvBuffer.length);
    }

    public class ReceiveThread extends Thread {
        private final DatagramSocket sock = socket;

        public void run() {
            byte buffer[] = new byte[500];
            // Static, so it is shared by every ReceiveThread.
            recvPacket = new DatagramPacket(buffer, buffer.length);
            long startTime = System.currentTimeMillis();
            while (isSearch == true) {
                try {
                    // Each pass waits 200 ms plus up to the 1 s receive timeout. A timed-out
                    // receive is swallowed and the pass continues with the packet's current
                    // contents.
                    Thread.sleep(200);
                    try {
                        sock.setSoTimeout(1000);
                    } catch (SocketException e1) {
                    }
                    try {
                        sock.receive(recvPacket);
                    } catch (IOException e) {
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                int length = recvPacket.getLength();
                byte data[] = new byte[length];
                System.arraycopy(buffer, 0, data, 0, length);
                byte flag[] = new byte[4];
                System.arraycopy(buffer, 0, flag, 0, 4);
                // A standard packet has at least 16 bytes and its first 4 bytes, read through
                // ByteUtils.bytesToInt, equal the fixed flag value.
                if (length >= 16 && ByteUtils.bytesToInt(flag) == 296362683) {//如果是标准包
                    packetParser.reset();
                    packetParser.append(data);
                    byte[] header = packetParser.read(16);
                    PacketHeader h = parseHeader(header);
                    // The body is taken only when the declared length is positive and fits after
                    // the header; a 100-byte datagram allows a declared length of at most 84.
                    if (h != null && h.getLength() > 0 && h.getLength() <= length - 16) {
                        byte[] body = packetParser.read(h.getLength());
                        if (body != null) {
                            dispatchCommand(h.getCommand(), body);
                        }
                    }
                }

                // Checked once per pass, so the end is noticed up to about 1.2 s after the
                // timeout.
                if (System.currentTimeMillis() - startTime > timeout) {
                    isSearch = false;
                    XMLog.log(XMLog.LOGCAT_CONNECT_TIME, "udpPacket Thread-->over");
                }
            }
            // Closes the socket this thread captured, which is also the one its paired SendThread
            // uses.
            if (sock != null) {
                sock.close();
            }

            // Reached whenever the loop ends: on timeout, after stopSearch, or after a reply was
            // dispatched.
            if (getListener(SearchLan.this) != null) {
                getListener(SearchLan.this).onSearchTimeOut();
            }
        }
    }

    /**
     * Reads four 4-byte ints at offsets 0, 4, 8 and 12 as flag, command, body length and reserved.
     * Returns null when fewer than 16 bytes arrive or the flag does not match.
     */
    private PacketHeader parseHeader(byte[] data) {

        if (data == null || data.length < 16) {
            return null;
        }
        PacketHeader h = new PacketHeader();
        byte[] flagByte = new byte[4];
        System.arraycopy(data, 0, flagByte, 0, 4);
        if (ByteUtils.bytesToInt(flagByte) != 296362683) {
            return null;
        }
        byte[] b0 = new byte[4];
        System.arraycopy(data, 4, b0, 0, 4);
        int temp = ByteUtils.bytesToInt(b0);
        h.setCommand(temp);

        byte[] b1 = new byte[4];
        System.arraycopy(data, 8, b1, 0, 4);
        int temp1 = ByteUtils.bytesToInt(b1);
        h.setLength(temp1);

        byte[] b2 = new byte[4];
        System.arraycopy(data, 12, b2, 0, 4);
        int temp2 = ByteUtils.bytesToInt(b2);
        h.setReserved(temp2);

        return h;
    }

    /**
     * Only command 279 is acted on; other commands are ignored, and the result is always true.
     */
    private boolean dispatchCommand(int type, byte[] data) {
        switch (type) {
            case 279: {
                try {
                    // trim drops leading and trailing characters up to space, including NUL
                    // padding.
                    String str = new String(data, "utf-8").trim();
                    listener.onSearchLan(str);
                    // Stopping after the first reply makes both threads leave their loops on their
                    // next pass.
                    stopSearch();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        return true;
    }

    public SearchLan(SearchLanListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 0 id
     * 4 protocol
     * 6 ver 版本
     * 7 main 软件类型
     * 8 for i = 0 to 32 secID[i]// 加密媒体ID
     * 40 for i = 0 to 32 SN[i]//a,设备序列号（仅当数据长度大于 110）
     * 72 for i=0 to 16 " " //b,IP
     * 88 for i=0 to 16 " "    //c,设备型号
     * 104 for i=0 to 16 " "   //d,堆栈版本
     * 120 int                 //e,在线数目
     * 没有 SN 时，b 之后的偏移各减 32
     * */
    public static DevSearchInfo getInfo(byte[] str) {
        // At least 92 bytes are needed: a 40-byte prefix plus 52 bytes for IP, model and stack
        // version (16 each) and the 4-byte online count. The first 4 bytes must equal the record
        // id constant.
        DevSearchInfo bean = new DevSearchInfo();
        if (str == null || str.length < 40 + 52) {
            XMLog.log(XMLog.LOGCAT_AUDIO_INFO, "get info error-->Parsing error");
            return null;
        }
        byte[] id = new byte[4];
        System.arraycopy(str, 0, id, 0, id.length);
        int temp = ByteUtils.bytesToInt(id);
        if (temp != 1437226410) {//如果是标准包
            XMLog.log(XMLog.LOGCAT_AUDIO_INFO, "get info error-->Parsing error," + byte2hex(str));
            return null;
        }

        byte[] protocol = new byte[2];
        System.arraycopy(str, 4, protocol, 0, protocol.length);
        int sizeInt = ByteUtils.bytesToShort(protocol);
        // A protocol value of zero or less falls through to the null result.
        if (sizeInt > 0) {
            byte[] ver = new byte[1];
            System.arraycopy(str, 6, ver, 0, ver.length);

            byte[] main = new byte[1];
            System.arraycopy(str, 7, main, 0, main.length);

            byte[] secID = new byte[32];
            System.arraycopy(str, 8, secID, 0, secID.length);
            String secIDStr = null;
            try {
                secIDStr = new String(secID, "utf-8").trim();
                bean.setmDID(secIDStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                XMLog.log(e);
            }
            int base = 40;
            // The serial number is present only above 110 bytes; it shifts the later fields by 32,
            // so 124 bytes are then needed. With 124 bytes the IP sits at 72–87 and the online
            // count at 120–123; with 100 bytes they sit at 40–55 and 88–91.
            if (str.length > 110) {
                XMLog.log("data.length ---->" + str.length);
                byte[] sn = new byte[32];
                System.arraycopy(str, 40, sn, 0, sn.length);
                String snStr = null;
                try {
                    snStr = new String(sn, "utf-8").trim();
                    bean.sn = snStr;
                    XMLog.log("bean.sn ---->" + bean.sn);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    XMLog.log(e);
                }
                base += 32;//72
            }
            if (str.length < base + 52) {
                XMLog.log(XMLog.LOGCAT_AUDIO_INFO, "get info error-->Parsing error," + byte2hex(str));
                return null;
            }

            byte[] mIP = new byte[16];
            System.arraycopy(str, base, mIP, 0, mIP.length);
            // These three fields decode with the platform default charset, unlike the UTF-8 used
            // for the ID and serial.
            String ip = new String(mIP).trim();
            bean.setmIP(ip);

            byte[] mDevType = new byte[16];
            System.arraycopy(str, base + 16, mDevType, 0, mDevType.length);
            String devType = new String(mDevType).trim();
            bean.setmDevType(devType);

            byte[] mSDKVersion = new byte[16];
            System.arraycopy(str, base + 32, mSDKVersion, 0, mSDKVersion.length);
            String sdkVersion = new String(mSDKVersion).trim();
            bean.setmVersion(sdkVersion);

            byte[] online = new byte[4];
            System.arraycopy(str, base + 48, online, 0, online.length);
            bean.setmOLine(ByteUtils.bytesToInt(online));

            return bean;
        } else {
            XMLog.log(XMLog.LOGCAT_AUDIO_INFO, "get info size--> <=0");
        }


        return null;
    }


    /**
     * Only clears the flag; the threads notice on their next loop pass.
     */
    public void stopSearch() {
        isSearch = false;
    }
}
