/*
 * Builds outgoing packets and parses incoming headers for the device's stream and command traffic.
 * One static flag, set by setDdmppMode, picks between two layouts: parseHeader, buildRequest,
 * buildRequestWithBody and buildFramePacket switch to the DDMPP variants while it is on, so it
 * must be set before they are used, and it applies to every caller in the process. The sign,
 * command, query and text builders share a separate 16-byte header of four ints and don't look at
 * the flag. Multi-byte fields go through ByteUtils at fixed offsets, and any byte not written
 * stays zero.
 */
package com.xm.sdk;

import com.fenroto.android.StringUtils2;
import com.xm.sdk.log.XMLog;
import com.xm.sdk.struct.stream.AVStreamHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packet builders and stream header parsers for the device protocol.
 * Handles both the default and the DDMPP protocol modes.
 */
public abstract class StreamPacketUtil {
    /**
     * Process-wide; false until setDdmppMode sees a version string starting with DDMPP.
     */
    private static boolean ddmppMode = false;

    /** Converts a byte array to an uppercase hex string. */
    public static final String toHex(byte[] data) {
        // Null is rejected with an exception; an empty array gives an empty string.
        if (data == null) {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        }
        String str = "";
        for (int i = 0; i < data.length; i++) {
            // Masking with 255 turns a signed byte into 0–255, e.g. -1 becomes ff, and single
            // digits get a leading 0, so {10, -1} yields "0AFF".
            String hexString = Integer.toHexString(data[i] & 255);
            str = hexString.length() == 1 ? str + "0" + hexString : StringUtils2.concat(str, hexString);
        }
        return str.toUpperCase();
    }

    /** Parses the stream frame header from a raw packet buffer. */
    public static AVStreamHeader parseHeader(byte[] pBuf) {
        // In DDMPP mode the default layout is never tried; parseDdmppHeader does its own null,
        // length and sign checks.
        if (ddmppMode) {
            return parseDdmppHeader(pBuf);
        }
        // A default header needs 24 bytes; shorter or null input is logged and yields null.
        if (pBuf == null || pBuf.length < 24) {
            XMLog.log(5, "get info error-->Parsing error");
            return null;
        }
        AVStreamHeader header = new AVStreamHeader();
        // Keeps the caller's array itself rather than a copy, so later writes to pBuf show in
        // header.bs.
        header.bs = pBuf;
        byte[] signBytes = new byte[4];
        System.arraycopy(pBuf, 0, signBytes, 0, 4);
        header.m_Sign = ByteUtils.bytesToInt(signBytes);
        int sign = header.m_Sign;
        // Two sign values are accepted; any other is dumped as hex and rejected at the end.
        if (sign == 1437226410 || sign == 1438340539) {
            byte[] verBytes = new byte[1];
            System.arraycopy(pBuf, 4, verBytes, 0, 1);
            header.m_Ver = ByteUtils.getHighNibble(verBytes[0]);
            header.m_EnType = ByteUtils.getLowNibble(verBytes[0]);
            byte[] modelBytes = new byte[1];
            System.arraycopy(pBuf, 5, modelBytes, 0, 1);
            // Masked to 0–255 so the model compares as unsigned; a stored byte of -32 reads as
            // 224.
            header.m_VideoFrameModel = modelBytes[0] & 255;
            byte[] frameNumBytes = new byte[2];
            System.arraycopy(pBuf, 6, frameNumBytes, 0, 2);
            // The frame number is kept unsigned, 0–65535.
            header.m_FrameNum = ByteUtils.bytesToShort(frameNumBytes) & 65535;
            byte[] flagBytes = new byte[1];
            System.arraycopy(pBuf, 15, flagBytes, 0, 1);
            byte b = flagBytes[0];
            // Byte 15 packs flags: bit 6 is the stream type and the low five bits the frame rate;
            // getBit with index 7 reads m_VideoType from it further down.
            header.m_stream_type = (byte) ((b >> 6) & 1);
            header.m_AVFrameRate = ByteUtils.getLow5Bits(b);
            byte[] timeBytes = new byte[8];
            System.arraycopy(pBuf, 16, timeBytes, 0, 8);
            header.m_TimeStamp = ByteUtils.bytesToLong(timeBytes);
            int frameModel = header.m_VideoFrameModel;
            // Frame type and resolution come from byte 14 only for models 1 and 2; for other
            // models they stay at AVStreamHeader's defaults.
            if (frameModel == 1 || frameModel == 2) {
                byte[] resBytes = new byte[1];
                System.arraycopy(pBuf, 14, resBytes, 0, 1);
                header.m_FrameType = ByteUtils.getHighNibble(resBytes[0]);
                header.setResolution(ByteUtils.getLowNibble(resBytes[0]));
            }
            header.m_VideoType = ByteUtils.getBit(flagBytes[0], 7);
            // m_Cmd spans bytes 14–15, so the same two bytes also feed the frame type, resolution
            // and flag fields read above.
            byte[] cmdBytes = new byte[2];
            System.arraycopy(pBuf, 14, cmdBytes, 0, 2);
            header.m_Cmd = ByteUtils.bytesToShort(cmdBytes);
            byte[] countBytes = new byte[2];
            System.arraycopy(pBuf, 8, countBytes, 0, 2);
            header.m_PacketCnt = ByteUtils.bytesToShort(countBytes);
            byte[] curPackBytes = new byte[2];
            System.arraycopy(pBuf, 10, curPackBytes, 0, 2);
            header.m_CurPacketNum = ByteUtils.bytesToShort(curPackBytes);
            byte[] sizeBytes = new byte[2];
            System.arraycopy(pBuf, 12, sizeBytes, 0, 2);
            // Only the data size is masked to 0–65535; the packet count and packet number above
            // are stored unmasked.
            header.m_PacketDataSize = ByteUtils.bytesToShort(sizeBytes) & 65535;
            return header;
        }
        // Unknown sign: the whole buffer is logged as hex before returning null.
        XMLog.log(toHex(pBuf));
        XMLog.log(5, "get info error-->Parsing error");
        return null;
    }

    /** Parses a compact 8-byte header variant. */
    public static AVStreamHeader parseCompactHeader(byte[] pBuf) {
        // Reads the compact layout that wrapPacket writes: 2-byte magic, 2-byte length, 4-byte
        // timestamp. It returns null for input under 8 bytes, a wrong magic, or a length of zero
        // or below; a packet from wrapPacket reads back with timestamp 0, since wrapPacket zeroes
        // bytes 4–7.
        if (pBuf == null || pBuf.length < 8) {
            return null;
        }
        AVStreamHeader cmdHeader = new AVStreamHeader();
        byte[] magicBytes = new byte[2];
        System.arraycopy(pBuf, 0, magicBytes, 0, 2);
        if (ByteUtils.bytesToShort(magicBytes) != 23205) {
            return null;
        }
        byte[] sizeBytes = new byte[2];
        System.arraycopy(pBuf, 2, sizeBytes, 0, 2);
        cmdHeader.m_PacketDataSize = ByteUtils.bytesToShort(sizeBytes);
        if (cmdHeader.m_PacketDataSize <= 0) {
            return null;
        }
        byte[] timeBytes = new byte[4];
        System.arraycopy(pBuf, 4, timeBytes, 0, 4);
        // Four bytes read as an int here, against parseHeader's 8-byte timestamp.
        cmdHeader.m_TimeStamp = ByteUtils.bytesToInt(timeBytes);
        return cmdHeader;
    }

    /**
     * Parses the 22-byte DDMPP stream header; only the first of parseHeader's two sign values is
     * accepted. Byte 4 is skipped, and the one-byte fields (model, frame type, frame rate) are
     * stored unmasked, so values of 128 and up arrive negative, unlike the default parser's model.
     * Width and height land in m_VideoResolution[0] and [1], and the timestamp is 4 bytes instead
     * of 8.
     */
    public static AVStreamHeader parseDdmppHeader(byte[] data) {
        if (data == null || data.length < 22) {
            return null;
        }
        AVStreamHeader header = new AVStreamHeader();
        byte[] signBytes = new byte[4];
        System.arraycopy(data, 0, signBytes, 0, 4);
        if (ByteUtils.bytesToInt(signBytes) != 1437226410) {
            return null;
        }
        byte[] modelBytes = new byte[1];
        System.arraycopy(data, 5, modelBytes, 0, 1);
        header.m_VideoFrameModel = modelBytes[0];
        byte[] frameTypeBytes = new byte[1];
        System.arraycopy(data, 6, frameTypeBytes, 0, 1);
        header.m_FrameType = frameTypeBytes[0];
        byte[] rateBytes = new byte[1];
        System.arraycopy(data, 7, rateBytes, 0, 1);
        header.m_AVFrameRate = rateBytes[0];
        byte[] widthBytes = new byte[2];
        System.arraycopy(data, 8, widthBytes, 0, 2);
        header.m_VideoResolution[0] = ByteUtils.bytesToShort(widthBytes);
        byte[] heightBytes = new byte[2];
        System.arraycopy(data, 10, heightBytes, 0, 2);
        header.m_VideoResolution[1] = ByteUtils.bytesToShort(heightBytes);
        byte[] countBytes = new byte[2];
        System.arraycopy(data, 12, countBytes, 0, 2);
        header.m_PacketCnt = ByteUtils.bytesToShort(countBytes);
        byte[] curPackBytes = new byte[2];
        System.arraycopy(data, 14, curPackBytes, 0, 2);
        header.m_CurPacketNum = ByteUtils.bytesToShort(curPackBytes);
        byte[] timeBytes = new byte[4];
        System.arraycopy(data, 16, timeBytes, 0, 4);
        header.m_TimeStamp = ByteUtils.bytesToInt(timeBytes);
        byte[] sizeBytes = new byte[2];
        System.arraycopy(data, 20, sizeBytes, 0, 2);
        header.m_PacketDataSize = ByteUtils.bytesToShort(sizeBytes);
        return header;
    }

    /** Wraps data in a 12-byte compact transport header. */
    public static byte[] wrapPacket(byte[] data) {
        // Layout: bytes 0–1 a fixed magic, 2–3 the payload length cast to short, 4–7 zero, byte 8
        // the value 1, 9–11 zero, then the payload from 12. The cast keeps only the low 16 bits of
        // the length.
        byte[] packet = new byte[(data.length + 12)];
        byte[] magicBytes = ByteUtils.shortToBytes((short) 23205);
        byte[] lenBytes = ByteUtils.shortToBytes((short) data.length);
        byte[] zeroBytes = new byte[4];
        byte[] flagBytes = {1};
        byte[] reservedBytes = new byte[3];
        System.arraycopy(magicBytes, 0, packet, 0, magicBytes.length);
        System.arraycopy(lenBytes, 0, packet, 2, lenBytes.length);
        System.arraycopy(zeroBytes, 0, packet, 4, 4);
        System.arraycopy(flagBytes, 0, packet, 8, 1);
        System.arraycopy(reservedBytes, 0, packet, 9, 3);
        System.arraycopy(data, 0, packet, 12, data.length);
        return packet;
    }

    /** Builds a DDMPP header-only packet (16 bytes, no payload). */
    public static byte[] buildHeader(short cmd) {
        // Layout: 4-byte sign, cmd at 4–5, six zero bytes, and a 4-byte length of 0 at 12, giving
        // the same bytes as buildPacket(cmd, new byte[0]).
        byte[] signBytes   = ByteUtils.intToBytes(1437226410);
        byte[] cmdBytes    = ByteUtils.shortToBytes(cmd);
        byte[] emptyBytes  = new byte[6];
        byte[] zeroBytes   = ByteUtils.intToBytes(0);
        byte[] header = new byte[16];
        System.arraycopy(signBytes,  0, header, 0,  signBytes.length);
        System.arraycopy(cmdBytes,   0, header, 4,  cmdBytes.length);
        System.arraycopy(emptyBytes, 0, header, 6,  6);
        System.arraycopy(zeroBytes,  0, header, 12, zeroBytes.length);
        return header;
    }

    public static void setDdmppMode(String ver) {
        // Null or any version not starting with DDMPP selects the default layout; being static,
        // this affects every later parse and build in the process.
        ddmppMode = ver != null && ver.startsWith("DDMPP");
    }

    /** Builds a DDMPP full packet with payload. */
    public static byte[] buildPacket(short cmd, byte[] content) {
        // Same 16-byte layout as buildHeader, but with content.length as a full 4-byte int at
        // offset 12, so no 16-bit limit applies; the content follows from offset 16.
        byte[] signBytes = ByteUtils.intToBytes(1437226410);
        byte[] cmdBytes = ByteUtils.shortToBytes(cmd);
        byte[] reservedBytes = new byte[6];
        byte[] lenBytes = ByteUtils.intToBytes(content.length);
        byte[] packet = new byte[(content.length + 16)];
        System.arraycopy(signBytes, 0, packet, 0, signBytes.length);
        System.arraycopy(cmdBytes, 0, packet, 4, cmdBytes.length);
        System.arraycopy(reservedBytes, 0, packet, 6, 6);
        System.arraycopy(lenBytes, 0, packet, 12, lenBytes.length);
        System.arraycopy(content, 0, packet, 16, content.length);
        return packet;
    }

    /** Wraps an MD5 sign of the given string in a type 278 packet. */
    public static byte[] buildSignPacket(String str) {
        // Null is treated as an empty string. The body is JSON with one key, sign, holding the MD5
        // hex of str plus a fixed suffix.
        if (str == null) {
            str = "";
        }
        JSONObject json = new JSONObject();
        String md5Hex = Md5Digest.md5Hex(str + "xMLanReq%");
        try {
            json.put("sign", md5Hex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes() uses the platform default charset, and the length field below counts those
        // bytes, not characters.
        byte[] bytes = json.toString().getBytes();
        byte[] packet = new byte[(bytes.length + 16)];
        // Header of four ints: a fixed sign, type 278, the body length, then zero; the JSON body
        // follows from offset 16.
        byte[] signBytes = ByteUtils.intToBytes(296362683);
        byte[] typeBytes = ByteUtils.intToBytes(278);
        byte[] lenBytes = ByteUtils.intToBytes(bytes.length);
        byte[] zeroBytes = ByteUtils.intToBytes(0);
        System.arraycopy(signBytes, 0, packet, 0, signBytes.length);
        System.arraycopy(typeBytes, 0, packet, 4, typeBytes.length);
        System.arraycopy(lenBytes, 0, packet, 8, lenBytes.length);
        System.arraycopy(zeroBytes, 0, packet, 12, zeroBytes.length);
        System.arraycopy(bytes, 0, packet, 16, bytes.length);
        return packet;
    }

    /** Builds a request packet without body; in DDMPP mode a header-only packet. */
    public static byte[] buildRequest(short cmd) {
        // The default layout is a 24-byte header with no body: version byte 16, model byte -32
        // (read back as 224 by parseHeader), packet 1 of 1, data size 0 and cmd at 14–15. Bytes
        // 6–7 and 16–23 stay zero, so the frame number and timestamp parse as 0, and parseHeader
        // returns cmd as m_Cmd.
        if (ddmppMode) {
            return buildHeader(cmd);
        }
        byte[] signBytes = ByteUtils.intToBytes(1437226410);
        byte[] verBytes = {16};
        byte[] modelBytes = {-32};
        byte[] countBytes = ByteUtils.shortToBytes((short) 1);
        byte[] curPackBytes = ByteUtils.shortToBytes((short) 1);
        byte[] lenBytes = ByteUtils.shortToBytes((short) 0);
        byte[] cmdBytes = ByteUtils.shortToBytes(cmd);
        byte[] packet = new byte[24];
        System.arraycopy(signBytes, 0, packet, 0, signBytes.length);
        System.arraycopy(verBytes, 0, packet, 4, 1);
        System.arraycopy(modelBytes, 0, packet, 5, 1);
        System.arraycopy(countBytes, 0, packet, 8, countBytes.length);
        System.arraycopy(curPackBytes, 0, packet, 10, curPackBytes.length);
        System.arraycopy(lenBytes, 0, packet, 12, lenBytes.length);
        System.arraycopy(cmdBytes, 0, packet, 14, cmdBytes.length);
        return packet;
    }

    /** Builds a request packet with a body; in DDMPP mode a full DDMPP packet. */
    public static byte[] buildRequestWithBody(short cmd, byte[] content) {
        // Same 24-byte header as buildRequest, with the body length at 12–13 and the body from
        // offset 24. The length is cast to short, and parseHeader masks it with 65535, so lengths
        // up to 65535 read back unchanged.
        if (ddmppMode) {
            return buildPacket(cmd, content);
        }
        byte[] signBytes = ByteUtils.intToBytes(1437226410);
        byte[] verBytes = {16};
        byte[] modelBytes = {-32};
        byte[] countBytes = ByteUtils.shortToBytes((short) 1);
        byte[] curPackBytes = ByteUtils.shortToBytes((short) 1);
        byte[] lenBytes = ByteUtils.shortToBytes((short) content.length);
        byte[] cmdBytes = ByteUtils.shortToBytes(cmd);
        byte[] packet = new byte[(content.length + 24)];
        System.arraycopy(signBytes, 0, packet, 0, signBytes.length);
        System.arraycopy(verBytes, 0, packet, 4, 1);
        System.arraycopy(modelBytes, 0, packet, 5, 1);
        System.arraycopy(countBytes, 0, packet, 8, countBytes.length);
        System.arraycopy(curPackBytes, 0, packet, 10, curPackBytes.length);
        System.arraycopy(lenBytes, 0, packet, 12, lenBytes.length);
        System.arraycopy(cmdBytes, 0, packet, 14, cmdBytes.length);
        System.arraycopy(content, 0, packet, 24, content.length);
        return packet;
    }

    /** Builds a video/audio frame packet. */
    public static byte[] buildFramePacket(byte[] data, int frameModel, int frameNum, boolean encrypted) {
        // In DDMPP mode frameModel, frameNum and encrypted are not used; only the 12-byte wrapper
        // is added.
        if (ddmppMode) {
            return wrapPacket(data);
        }
        byte[] signBytes = ByteUtils.intToBytes(1437226410);
        // 16 and 17 differ only in the low four bits, which parseHeader reads into m_EnType
        // through getLowNibble; StreamFilter.decryptIfEncrypted decrypts only when that value is
        // 1.
        byte[] verBytes = {encrypted ? (byte) 17 : 16};
        byte[] modelBytes    = {(byte) frameModel};
        // frameNum is cast to short, and parseHeader masks it back to 0–65535, so 65536 arrives as
        // 0.
        byte[] frameNumBytes = ByteUtils.shortToBytes((short) frameNum);
        byte[] countBytes = ByteUtils.shortToBytes((short) 1);
        byte[] curPackBytes = ByteUtils.shortToBytes((short) 1);
        byte[] lenBytes = ByteUtils.shortToBytes((short) data.length);
        // Bytes 14–23 stay zero, so frames built here parse with cmd 0, flags 0 and timestamp 0.
        byte[] packet = new byte[(data.length + 24)];
        System.arraycopy(signBytes, 0, packet, 0, signBytes.length);
        System.arraycopy(verBytes, 0, packet, 4, 1);
        System.arraycopy(modelBytes, 0, packet, 5, 1);
        System.arraycopy(frameNumBytes, 0, packet, 6, frameNumBytes.length);
        System.arraycopy(countBytes, 0, packet, 8, countBytes.length);
        System.arraycopy(curPackBytes, 0, packet, 10, curPackBytes.length);
        System.arraycopy(lenBytes, 0, packet, 12, lenBytes.length);
        System.arraycopy(data, 0, packet, 24, data.length);
        return packet;
    }

    /** Builds a command packet (type 0x200). */
    public static byte[] buildCommandPacket(String content) {
        // Header of four ints (the sign used by buildSignPacket, type 512, the constant 16 at
        // offset 8, then zero), followed by the text bytes in the platform default charset; null
        // becomes an empty body.
        if (content == null) content = "";
        byte[] json1 = content.getBytes();
        byte[] packet = new byte[(json1.length + 16)];
        byte[] signBytes = ByteUtils.intToBytes(296362683);
        byte[] typeBytes = ByteUtils.intToBytes(512);
        byte[] lenBytes = ByteUtils.intToBytes(16);
        byte[] zeroBytes = ByteUtils.intToBytes(0);
        System.arraycopy(signBytes, 0, packet, 0, signBytes.length);
        System.arraycopy(typeBytes, 0, packet, 4, typeBytes.length);
        System.arraycopy(lenBytes, 0, packet, 8, lenBytes.length);
        System.arraycopy(zeroBytes, 0, packet, 12, zeroBytes.length);
        System.arraycopy(json1, 0, packet, 16, json1.length);
        return packet;
    }

    /** Builds a 36-byte query packet (type 0x200). Request ID is written as a 32-bit int at offset 32. */
    public static byte[] buildQueryPacket(String content, int requestId) {
        // Fixed 36 bytes: the 16-byte header, content in 16–31 and requestId at 32–35, so the
        // length field 20 equals the bytes after the header. Content must encode to at most 16
        // bytes: at 17–20 bytes its tail is overwritten by requestId, and above 20 arraycopy
        // throws IndexOutOfBoundsException.
        if (content == null) content = "";
        byte[] json1 = content.getBytes();
        byte[] requestIdBytes = ByteUtils.intToBytes(requestId);
        byte[] packet = new byte[36];
        byte[] signBytes = ByteUtils.intToBytes(296362683);
        byte[] typeBytes = ByteUtils.intToBytes(512);
        byte[] lenBytes = ByteUtils.intToBytes(20);
        byte[] zeroBytes = ByteUtils.intToBytes(0);
        System.arraycopy(signBytes, 0, packet, 0, signBytes.length);
        System.arraycopy(typeBytes, 0, packet, 4, typeBytes.length);
        System.arraycopy(lenBytes, 0, packet, 8, lenBytes.length);
        System.arraycopy(zeroBytes, 0, packet, 12, zeroBytes.length);
        System.arraycopy(json1, 0, packet, 16, json1.length);
        System.arraycopy(requestIdBytes, 0, packet, 32, requestIdBytes.length);
        return packet;
    }

    /** Builds a 100-byte text command packet (type 0x200). Request ID at offset 32, command string at offset 36. */
    public static byte[] buildTextPacket(String content, int requestId, String command) {
        // Fixed 100 bytes: header, content in 16–31, requestId at 32–35 and command from 36 to 99,
        // with 84 in the length field for the bytes after the header; unused space stays zero.
        // Content longer than 16 bytes has its tail overwritten by requestId and command, and
        // arraycopy throws only past 84 bytes. The command must encode to at most 64 bytes or
        // arraycopy throws, and unlike content, a null command throws NullPointerException.
        if (content == null) content = "";
        byte[] bytes = content.getBytes();
        byte[] requestIdBytes = ByteUtils.intToBytes(requestId);
        byte[] commandBytes = command.getBytes();
        byte[] packet = new byte[100];
        byte[] signBytes = ByteUtils.intToBytes(296362683);
        byte[] typeBytes = ByteUtils.intToBytes(512);
        byte[] lenBytes = ByteUtils.intToBytes(84);
        byte[] zeroBytes = ByteUtils.intToBytes(0);
        System.arraycopy(signBytes, 0, packet, 0, signBytes.length);
        System.arraycopy(typeBytes, 0, packet, 4, typeBytes.length);
        System.arraycopy(lenBytes, 0, packet, 8, lenBytes.length);
        System.arraycopy(zeroBytes, 0, packet, 12, zeroBytes.length);
        System.arraycopy(bytes, 0, packet, 16, bytes.length);
        System.arraycopy(requestIdBytes, 0, packet, 32, requestIdBytes.length);
        System.arraycopy(commandBytes, 0, packet, 36, commandBytes.length);
        return packet;
    }
}
