/*
 * Finds devices on the local network by broadcasting a UDP request to port 5001 and collecting the
 * replies. A startSearch overload resets the per-search state and opens a socket that two threads
 * share. SendThread repeats the request every 200 ms. ReceiveThread polls for replies and parses
 * two formats: the 0x55AA55AA info format through getInfo, and the 0x11AA22BB headed format
 * through parseHeader and parseSearchReply. It drops duplicate DIDs via addDevice and reports each
 * new device to the listener. The static isSearch flag controls both loops; the timeout path also
 * closes the socket and calls onSearchTimeOut.
 */
package com.xm.sdk.interfaces.match;

import com.fenroto.android.StringUtils2;
import com.xm.sdk.ByteUtils;
import com.xm.sdk.DataBuffer;
import com.xm.sdk.PacketHeader;
import com.xm.sdk.StreamPacketUtil;
import com.xm.sdk.bean.DevSearchInfo;
import com.xm.sdk.interfaces.SearchDIDListener;
import com.xm.sdk.log.XMLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

public class SearchDID {
    public static final String DEST_IP = "255.255.255.255";  //目标IP
    public static final int DEST_PORT = 5001; //目标端口
    /**
     * Static, so every SearchDID instance and both threads share it: stopSearch on any instance
     * ends all running loops, and any new startSearch re-enables them.
     */
    public static boolean isSearch = false;
    static DatagramPacket receivePacket = null;
    static DatagramSocket receiveSocket = null;
    /**
     * Only the initial data array of sendPacket; SendThread replaces that data with the built
     * request before the first send.
     */
    static byte[] receiveBuffer = new byte[500];
    /**
     * Static and reused by every SendThread, which overwrites its data, length, port and address
     * before sending.
     */
    private static DatagramPacket sendPacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
    /**
     * Replaced by startThreads on each search. Each thread copies it into its own sock field when
     * constructed, so a later replacement does not affect threads already running.
     */
    private static DatagramSocket socket;
    private SearchDIDListener listener;
    Socket tcpSocket = null;
    /**
     * Cleared at each search start and reset before each headed reply is appended. It is then read
     * as a 16-byte header followed by the body length that header declares.
     */
    DataBuffer packetParser = new DataBuffer();
    int searchMode;
    String extraInfo;
    long timeout;
    /**
     * Only the String overloads set this; startSearch() and startSearch(long) keep the value from
     * an earlier search, and SendThread puts it into every request packet.
     */
    String did = "";
    /**
     * Replaced at each search start, so duplicate filtering applies within one search only.
     */
    ArrayList<DevSearchInfo> devices = new ArrayList<DevSearchInfo>();
    ReceiveThread receiveThread;
    SendThread sendThread;

    /**
     * The socket must be assigned before either thread is constructed, because each thread
     * captures it in a field initializer. If the socket cannot be opened, no thread starts,
     * isSearch goes back to false and the listener is not told.
     */
    private void startThreads(){
        try {
            socket = new DatagramSocket();
            sendThread = new SendThread();
            sendThread.start();
            receiveThread = new ReceiveThread();
            receiveThread.start();
        } catch (SocketException e) {
            e.printStackTrace();
            XMLog.log(5, "Search online device-->" + "error:" + e.getMessage());
            isSearch = false;
        }
    }

    public void startSearch() {
        timeout = 6000;
        isSearch = true;
        devices = new ArrayList<DevSearchInfo>();
        packetParser.clear();
        searchMode = 0;
        extraInfo = null;
        startThreads();
    }

    /**
     * timeOutTime is in milliseconds and drives both the receive deadline and the send count;
     * SendThread explains the fallback for values below 200.
     */
    public void startSearch(long timeOutTime) {
        timeout = timeOutTime;
        isSearch = true;
        devices = new ArrayList<>();
        packetParser.clear();
        searchMode = 0;
        extraInfo = null;
        startThreads();
    }

    public void startSearch(String did) {
        timeout = 6000;
        isSearch = true;
        devices = new ArrayList<>();
        this.did = did;
        packetParser.clear();
        searchMode = 0;
        extraInfo = null;
        startThreads();
    }

    /**
     * A searchMode above 0 makes SendThread build a query packet instead of a plain command
     * packet.
     */
    public void startSearch(String did, int searchMode) {
        timeout = 6000;
        isSearch = true;
        devices = new ArrayList<>();
        this.did = did;
        packetParser.clear();
        this.searchMode = searchMode;
        extraInfo = null;
        startThreads();
    }

    /**
     * A non-null extraInfo selects the text packet whatever searchMode is.
     */
    public void startSearch(String did, int searchMode, String extraInfo) {
        timeout = 6000;
        isSearch = true;

        devices = new ArrayList<>();
        this.did = did;
        packetParser.clear();
        this.searchMode = searchMode;
        this.extraInfo = extraInfo;
        startThreads();
    }

    /**
     * Only clears the flag. SendThread stops before its next send, and ReceiveThread stops after
     * its current pass of up to about 1.2 s. On this path onSearchTimeOut is not called.
     */
    public void stopSearch() {
        isSearch = false;
    }

    /**
     * Reads the first 16 bytes as four 4-byte ints via ByteUtils.bytesToInt: magic, type, body
     * length, flags. Returns null when fewer than 16 bytes are given or the magic does not match.
     */
    private PacketHeader parseHeader(byte[] headData){
        if (headData == null || headData.length < 16) {
            return null;
        }
        PacketHeader packet = new PacketHeader();

        byte[] temp = new byte[4];
        System.arraycopy(headData, 0, temp, 0, 4);
        int magic = ByteUtils.bytesToInt(temp);

        if (magic != 296362683) {//0x11AA22BB
            return null;
        }
        temp = new byte[4];
        System.arraycopy(headData, 4, temp, 0, 4);
        packet.setType(ByteUtils.bytesToInt(temp));

        temp = new byte[4];
        System.arraycopy(headData, 8, temp, 0, 4);
        packet.setLength(ByteUtils.bytesToInt(temp));

        temp = new byte[4];
        System.arraycopy(headData, 12, temp, 0, 4);
        packet.setFlags(ByteUtils.bytesToInt(temp));

        return packet;
    }

    /**
     * The body starts with a 32-byte serial, trimmed of padding (String.trim also removes NUL
     * bytes), which is used as both sn and DID. Returns false only for a null or short body; any
     * other body returns true, whether or not the device was new.
     */
    private boolean parseSearchReply(int type, byte[] buffer){
        String sn = "";
        byte[] SN = new byte[32];
        if (buffer == null || buffer.length < SN.length) {
            return false;
        }
        System.arraycopy(buffer, 0, SN, 0, SN.length);
        XMLog.log("cmd type --->"+type);
        try {
            sn = new String(SN, "utf-8").trim();
            XMLog.log(2,"get SN-->" + sn);
            DevSearchInfo bean = new DevSearchInfo();
            bean.sn = sn;
            bean.setmDID(sn);

            if (buffer.length >= 36 && type == 0x0201) {
                byte[] type_ = new byte[4];//设备类型
                System.arraycopy(buffer, 32, type_,
                        0, type_.length);
                int deviceType = ByteUtils.bytesToInt(type_);
                XMLog.log("类型----》"+deviceType);
                bean.setType(deviceType);
            }
            // The listener is called on the receive thread, and only for a DID not already found
            // in this search.
            if (addDevice(bean)) {
                listener.onSearchNewDevice(bean);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Linear scan comparing DIDs with equals. Each DID is therefore reported once per search, even
     * though the request is broadcast repeatedly and a device may answer every time.
     */
    private boolean addDevice(DevSearchInfo info){
        if(info==null){
            return false;
        }

        for(int i=0; i<devices.size(); i++){
            DevSearchInfo d = devices.get(i);
            if(d.getDID().equals(info.getDID())){
                XMLog.log(2,"exist id-->" + info.getDID());
                return false;
            }
        }

        devices.add(info);
        return true;
    }

    public class ReceiveThread extends Thread  {
        /**
         * Captured when the thread is created, so this thread keeps using the socket opened for
         * its own search.
         */
        private final DatagramSocket sock = socket;

        @Override
        public void run() {
            // DatagramSocket truncates datagrams longer than 500 bytes to fit this buffer.
            byte[] b = new byte[500];
            receivePacket = new DatagramPacket(b, b.length); // 接收包
            long startTime = System.currentTimeMillis();
            while (isSearch) {
                // 接收数据
                try {
                    long time = 200;
                    // Each pass sleeps 200 ms and then waits up to 1000 ms for a datagram, so one
                    // pass takes between 0.2 and 1.2 s.
                    Thread.sleep(time);
                    try {
                        sock.setSoTimeout(1000);
                    } catch (SocketException e1) {
                    }
                    try {
                        // A receive timeout or error is ignored and parsing goes on with what the
                        // packet holds. Before any reply arrives, the buffer is all zero and
                        // matches neither marker.
                        sock.receive(receivePacket);
                    } catch (IOException e) {
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //获取接收到的数据
                int length = receivePacket.getLength();
                byte[] bb = new byte[length];

                System.arraycopy(b, 0, bb, 0, bb.length);

                int magic;
                byte[] magicByte = new byte[4];

                System.arraycopy(b, 0, magicByte, 0, magicByte.length);

                magic = ByteUtils.bytesToInt(magicByte);

                // getInfo returns null for a malformed packet, and addDevice rejects null, so a
                // malformed packet reports nothing.
                if (magic == 1437226410) {
                    DevSearchInfo info = getInfo(bb);
                    if(tryAddDevice(SearchDID.this, info)){
                        getListener(SearchDID.this).onSearchNewDevice(info);
                    }
                } else if(magic == 296362683){
                    packetParser.reset();
                    packetParser.append(bb);
                    PacketHeader header = parseHeaderOf(SearchDID.this, packetParser.read(16));

                    // The body is read only when the header parsed and declares a positive length;
                    // parseSearchReply also rejects a null body or one shorter than 32 bytes.
                    if(header!=null && header.getLength()>0) {
                        byte[] packetData = packetParser.read(header.getLength());

                        //解析设备搜索包
                        tryParseSearchReply(SearchDID.this, header.getType(), packetData);
                    }
                }
                long endTime = System.currentTimeMillis();
                // Checked after each pass, so with the default 6000 ms window the search can end
                // up to about 1.2 s late. Clearing isSearch here also stops SendThread at its next
                // check.
                if (endTime-startTime > timeout) {
                    isSearch = false;
                    sock.close();
                    listener.onSearchTimeOut();
                    XMLog.log(2,"udpPacket Thread-->over");
                }
            }
        }
    }

    public class SendThread extends Thread  {
        private final DatagramSocket sock = socket;

        @Override
        public void run() {
            try {
                byte[] packetBytes;
                // extraInfo takes priority: a non-null value builds a text packet; otherwise a
                // searchMode above 0 builds a query packet; otherwise a plain command packet is
                // built. All three carry did.
                if(searchMode > 0 || extraInfo!=null){
                    if(extraInfo!=null) {
                        packetBytes = StreamPacketUtil.buildTextPacket(did, searchMode, extraInfo);
                    } else {
                        packetBytes = StreamPacketUtil.buildQueryPacket(did, searchMode);
                    }
                } else {
                    packetBytes = StreamPacketUtil.buildCommandPacket(did);
                }

                SearchDID.getSendPacket().setData(packetBytes);
                SearchDID.getSendPacket().setLength(packetBytes.length);
                SearchDID.getSendPacket().setPort(DEST_PORT);

                InetAddress address = InetAddress.getByName(DEST_IP);
                SearchDID.getSendPacket().setAddress(address);

                // Sends once per 200 ms across the window, so 6000 ms gives 30 sends. A timeout
                // under 200 ms, such as 150, gives 0 and falls back to 20 sends.
                int tryCount = (int)(timeout/200);
                if(tryCount<=0){
                    tryCount = 20;
                }

                while(true){
                    // Checked before each send, so stopSearch takes effect within about 200 ms.
                    if (!isSearch) {
                        return;
                    }

                    sock.send(SearchDID.getSendPacket());

                    Thread.sleep(200);
                    if(--tryCount<=0){
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These static helpers forward to the given instance's private methods; ReceiveThread calls
     * them with SearchDID.this.
     */
    public static PacketHeader parseHeaderOf(SearchDID searchDID, byte[] bb) {
        return searchDID.parseHeader(bb);
    }

    public static boolean tryAddDevice(SearchDID searchDID, DevSearchInfo info) {
        return searchDID.addDevice(info);
    }

    public static SearchDIDListener getListener(SearchDID searchDID) {
        return searchDID.listener;
    }

    public static boolean tryParseSearchReply(SearchDID searchDID, int type, byte[] bb) {
        return searchDID.parseSearchReply(type, bb);
    }


    /**
     * Masks each byte to 0-255, writes it as hex, pads single digits and uppercases the result;
     * for example, {0x0A} gives "a", padded to "0a", returned as "0A". Throws
     * IllegalArgumentException on null; an empty array gives an empty string.
     */
    public static final String byte2hex(byte[] b) { // 二进制转字符串
        if (b == null) {
            throw new IllegalArgumentException(
                    "Argument b ( byte array ) is null! ");
        }
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0xFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = StringUtils2.join(hs,stmp);
        }
        return hs.toUpperCase();
    }

    /**
     * The listener must not be null, because it is called without a check when a device is found
     * and when the search times out.
     */
    public SearchDID(SearchDIDListener listener) {
        this.listener = listener;
    }

    public static DatagramPacket getSendPacket() {
        return sendPacket;
    }

    public static DatagramSocket getSocket() {
        return socket;
    }
    /**
     * Parses the fixed-layout info reply: magic at 0-3, a 2-byte info length at 4-5, two unused
     * flag bytes, then a 32-byte DID at 8-39. An optional 32-byte SN follows, then IP,
     * description, version and online status. Returns null on any length or marker failure.
     */
    public static DevSearchInfo getInfo(byte[] bb) {
        if (bb == null || bb.length < 6) {
            XMLog.log(5, "get info error-->" + "Parsing error, packet too short");
            return null;
        }
        int magic;
        byte[] magicByte = new byte[4];
        System.arraycopy(bb, 0, magicByte, 0, magicByte.length);
        magic = ByteUtils.bytesToInt(magicByte);//0x55AA55AA

        DevSearchInfo bean = new DevSearchInfo();
        if (magic != 1437226410) {
            String info = "get info error-->" + "Parsing error,"
                    + byte2hex(bb);
            XMLog.log(5,info);
            return null;
        } else {
            int infoLen;
            byte[] LEN = new byte[2];
            System.arraycopy(bb, 4, LEN, 0, LEN.length);
            // infoLen is only tested for being positive; every bound below comes from bb.length,
            // not from it.
            infoLen = ByteUtils.bytesToShort(LEN);//获取搜索返回的消息长度
            String did = "";
            String ip = "";
            String devDiscrbe = ""; // 设备描述
            String version = "";//版本号
            if (infoLen > 0) {
                // 92 bytes is the short layout: 8 leading bytes, the 32-byte DID and 52 bytes of
                // fields.
                if (bb.length < 92) {
                    XMLog.log(5, "get info error-->" + "Parsing error, packet too short");
                    return null;
                }
                // 两个单字节标志位, 未使用
                byte[] b1 = new byte[1];
                System.arraycopy(bb, 6, b1, 0, b1.length);

                byte[] b2 = new byte[1];
                System.arraycopy(bb, 7, b2, 0, b2.length);

                byte[] DID = new byte[32];
                System.arraycopy(bb, 8, DID, 0, DID.length);
                try {
                    did = new String(DID, "utf-8").trim();//获取did
                    bean.setmDID(did);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    XMLog.log(e);
                }
                int ipStart = 40;
                // A packet longer than 110 bytes is read as carrying an SN at 40-71, which moves
                // the fields to 72. For example, a 100-byte packet keeps ipStart 40 and passes the
                // length check, while a 115-byte packet gets ipStart 72, needs 124 bytes and is
                // rejected.
                if (bb.length > 110) {
                    XMLog.log("data.length ---->"+bb.length);
                    byte[] SN = new byte[32];
                    System.arraycopy(bb, 40, SN, 0, SN.length);
                    try {
                        String sn = new String(SN, "utf-8").trim(); //获取sn
                        bean.sn = sn;
                        XMLog.log("bean.sn ---->"+bean.sn);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        XMLog.log(e);
                    }
                    ipStart = 72;
                }
                // The 52 bytes are IP 16, description 16, version 16 and online status 4.
                if (bb.length < ipStart + 52) {
                    XMLog.log(5, "get info error-->" + "Parsing error, packet too short");
                    return null;
                }
                byte[] IP = new byte[16];
                System.arraycopy(bb, ipStart, IP, 0, IP.length);
                // IP, description and version are decoded with the platform default charset, while
                // DID and SN are decoded as UTF-8; trim strips NUL padding in both cases.
                ip = new String(IP).trim(); //获取ip
                bean.setmIP(ip);
                byte[] devDiscrbe_ = new byte[16];//设备描述
                System.arraycopy(bb, ipStart +16, devDiscrbe_,
                        0, devDiscrbe_.length);
                devDiscrbe = new String(devDiscrbe_).trim();
                bean.setmDevType(devDiscrbe);
                byte[] version_ = new byte[16];//版本号
                System.arraycopy(bb, ipStart + 32, version_,
                        0, version_.length);
                version = new String(version_).trim();
                bean.setmVersion(version);

                byte[] OnLINE = new byte[4];//在线状态
                System.arraycopy(bb, ipStart + 48, OnLINE,
                        0, OnLINE.length);
                bean.setmOLine(ByteUtils.bytesToInt(OnLINE));

                return bean;
            } else {
                String msg = "get info size--> <=0";
                XMLog.log(5, msg);
                return null;
            }
        }
    }
}
