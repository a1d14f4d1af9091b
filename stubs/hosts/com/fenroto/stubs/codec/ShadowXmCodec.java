/*
 * Stands in for the native codec library xm_codec behind com.jalvivia.codec.XmCodec (FFmpeg-based,
 * which no package registry serves for this host): a Robolectric shadow, named in
 * robolectric.properties, for the constructor (which loads the library) and the native methods the
 * app calls. Pure Java, it decodes the subset of H.264 that the P2P camera stand-in's sample is
 * made of: SPS and PPS (baseline, CAVLC), IDR slices of I_PCM macroblocks and P slices of skipped
 * macroblocks, into an I420 picture; any other slice decodes to nothing (null). getVideoInfo
 * reports the picture size once a new size is decoded, as the library does. Its encoder
 * (initEncode/sendH26x) turns each I420 picture into one H.264 access unit the plainest way: SPS
 * and PPS before the first, then every picture as an IDR slice of I_PCM macroblocks (raw samples).
 */
package com.fenroto.stubs.codec;

import android.view.Surface;

import com.jalvivia.codec.XmCodec;
import com.jalvivia.codec.XmFrame;
import com.jalvivia.codec.YUVCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(XmCodec.class)
public class ShadowXmCodec {
    private static final Map<Long, Decoder> decoders = new HashMap<>();
    private static final Map<Long, Encoder> encoders = new HashMap<>();
    private static long nextId = 1;

    /** Pictures decoded by every decoder since the process started (for tests). */
    public static volatile int decodedPictures;
    /** Size of the last picture decoded. */
    public static volatile int lastWidth, lastHeight;

    /**
     * Robolectric runs this empty body in place of XmCodec's own constructor, so none of that
     * constructor's code runs under test.
     */
    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected long initDecode(boolean isH265, YUVCallback yuvCallback, Surface surface, boolean isFrameParallel) {
        // The yuvCallback, surface and isFrameParallel arguments are never used here. Decoded
        // pictures reach the caller only as the array that decodeH26x returns, never through the
        // callback or the surface.
        synchronized (decoders) {
            long id = nextId++;
            decoders.put(id, new Decoder(isH265));
            return id;
        }
    }

    @Implementation
    protected byte[] decodeH26x(long codecId, byte[] data, int len) {
        Decoder d;
        synchronized (decoders) {
            d = decoders.get(codecId);
        }
        // A decoder opened with isH265 true is kept, but it returns null for every input in this
        // stub.
        if (d == null || d.h265) {
            return null;
        }
        byte[] picture = d.decode(data, len);
        if (picture != null) {
            decodedPictures++;
            lastWidth = d.width;
            lastHeight = d.height;
        }
        return picture;
    }

    @Implementation
    protected int getVideoInfo(long codecId, XmFrame frame) {
        Decoder d;
        synchronized (decoders) {
            d = decoders.get(codecId);
        }
        if (d == null || !d.sizeChanged) {
            return 0;
        }
        d.sizeChanged = false;
        frame.setRet(1);
        frame.setWidth(d.width);
        frame.setHeight(d.height);
        return 1;
    }

    @Implementation
    protected long initEncode(boolean isH265, int width, int height, int bitRate) {
        // isH265 and bitRate are ignored here. Every picture comes out as H.264 raw I_PCM samples
        // whatever bitrate is asked, so a 640x480 picture always costs 460800 sample bytes plus
        // per-macroblock codes and headers.
        synchronized (decoders) {
            long id = nextId++;
            encoders.put(id, new Encoder(width, height));
            return id;
        }
    }

    /** One encoded access unit per I420 picture, or null for an unknown codec or a short picture. */
    @Implementation
    protected byte[] sendH26x(long codecId, byte[] data, int len) {
        Encoder e;
        synchronized (decoders) {
            e = encoders.get(codecId);
        }
        return e == null || len < e.width * e.height * 3 / 2 ? null : e.encode(data);
    }

    @Implementation
    protected int setDecodeParams(long codecId, int isFast) {
        // setDecodeParams ignores both arguments and returns 0 without touching any decoder.
        return 0;
    }

    @Implementation
    protected void release(long codecId, boolean useFastQuit) {
        // useFastQuit is ignored. An id is dropped from both maps, since decoder and encoder ids
        // share one counter and never clash.
        synchronized (decoders) {
            decoders.remove(codecId);
            encoders.remove(codecId);
        }
    }

    @Implementation
    protected void setLog(long codecId, boolean isOpen) {
    }

    /** One decoder: the parameter sets it has seen and the last picture. */
    static final class Decoder {
        final boolean h265;
        int widthMbs, heightMbs, width, height, log2MaxFrameNum, pocType, log2MaxPocLsb;
        boolean frameMbsOnly, spsSeen, ppsSeen, deblockingControl, redundantPicCnt, bottomFieldPoc;
        boolean sizeChanged;
        byte[] picture;

        Decoder(boolean h265) {
            this.h265 = h265;
        }

        /** Decodes the NAL units of one access unit; the picture, or null when none decoded. */
        byte[] decode(byte[] data, int len) {
            boolean decoded = false;
            int start = nextStart(data, 0, len);
            while (start >= 0) {
                int end = nextStart(data, start, len);
                int nalEnd = end < 0 ? len : end - (end >= 4 && data[end - 4] == 0 ? 4 : 3);
                byte[] rbsp = unescape(data, start + 1, nalEnd);
                int type = data[start] & 0x1f;
                try {
                    if (type == 7) {
                        sps(new Bits(rbsp));
                    } else if (type == 8) {
                        ppsSeen = spsSeen;
                        pps(new Bits(rbsp));
                    } else if ((type == 5 || type == 1) && ppsSeen) {
                        decoded |= slice(new Bits(rbsp), type == 5, (data[start] >> 5) & 3);
                    }
                } catch (RuntimeException e) {
                    return null;
                }
                start = end;
            }
            return decoded ? picture.clone() : null;
        }

        void sps(Bits b) {
            int profile = b.u(8);
            b.u(16);
            b.ue();
            if (profile == 100 || profile == 110 || profile == 122 || profile == 244) {
                throw new IllegalArgumentException("profile " + profile);
            }
            log2MaxFrameNum = b.ue() + 4;
            pocType = b.ue();
            if (pocType == 0) {
                log2MaxPocLsb = b.ue() + 4;
            } else if (pocType == 1) {
                throw new IllegalArgumentException("poc type 1");
            }
            b.ue();
            b.u(1);
            int w = b.ue() + 1;
            int h = b.ue() + 1;
            frameMbsOnly = b.u(1) == 1;
            if (!frameMbsOnly) {
                throw new IllegalArgumentException("interlaced");
            }
            if (w != widthMbs || h != heightMbs) {
                widthMbs = w;
                heightMbs = h;
                width = w * 16;
                height = h * 16;
                picture = new byte[width * height * 3 / 2];
                sizeChanged = true;
            }
            spsSeen = true;
        }

        void pps(Bits b) {
            b.ue();
            b.ue();
            if (b.u(1) == 1) {
                throw new IllegalArgumentException("CABAC");
            }
            bottomFieldPoc = b.u(1) == 1;
            if (b.ue() != 0) {
                throw new IllegalArgumentException("slice groups");
            }
            b.ue();
            b.ue();
            b.u(1);
            b.u(2);
            b.se();
            b.se();
            b.se();
            deblockingControl = b.u(1) == 1;
            b.u(1);
            redundantPicCnt = b.u(1) == 1;
        }

        /** An I slice of I_PCM macroblocks, or a P slice whose macroblocks are all skipped. */
        boolean slice(Bits b, boolean idr, int refIdc) {
            int firstMb = b.ue();
            int sliceType = b.ue() % 5;
            b.ue();
            b.u(log2MaxFrameNum);
            if (idr) {
                b.ue();
            }
            if (pocType == 0) {
                b.u(log2MaxPocLsb);
                if (bottomFieldPoc) {
                    b.se();
                }
            }
            if (redundantPicCnt) {
                b.ue();
            }
            if (sliceType == 0) {
                if (b.u(1) == 1) {
                    b.ue();
                }
                if (b.u(1) == 1) {
                    throw new IllegalArgumentException("list modification");
                }
            } else if (sliceType != 2) {
                throw new IllegalArgumentException("slice type " + sliceType);
            }
            if (refIdc != 0) {
                if (idr) {
                    b.u(2);
                } else if (b.u(1) == 1) {
                    throw new IllegalArgumentException("adaptive marking");
                }
            }
            b.se();
            if (deblockingControl && b.ue() != 1) {
                b.se();
                b.se();
            }
            int mbs = widthMbs * heightMbs;
            if (sliceType == 0) {
                return b.ue() + firstMb == mbs;
            }
            for (int mb = firstMb; mb < mbs; mb++) {
                if (b.ue() != 25) {
                    throw new IllegalArgumentException("not I_PCM");
                }
                b.align();
                int mx = mb % widthMbs * 16, my = mb / widthMbs * 16;
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        picture[(my + y) * width + mx + x] = (byte) b.u(8);
                    }
                }
                for (int plane = 0; plane < 2; plane++) {
                    int base = width * height + plane * (width * height / 4);
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            picture[base + (my / 2 + y) * (width / 2) + mx / 2 + x] = (byte) b.u(8);
                        }
                    }
                }
            }
            return true;
        }

        static int nextStart(byte[] d, int from, int len) {
            for (int i = from; i + 2 < len; i++) {
                if (d[i] == 0 && d[i + 1] == 0 && d[i + 2] == 1) {
                    return i + 3;
                }
            }
            return -1;
        }

        static byte[] unescape(byte[] d, int from, int to) {
            byte[] out = new byte[Math.max(0, to - from)];
            int n = 0, zeros = 0;
            for (int i = from; i < to; i++) {
                if (zeros >= 2 && d[i] == 3) {
                    zeros = 0;
                    continue;
                }
                out[n++] = d[i];
                zeros = d[i] == 0 ? zeros + 1 : 0;
            }
            byte[] r = new byte[n];
            System.arraycopy(out, 0, r, 0, n);
            return r;
        }
    }

    /** One encoder: baseline H.264, each picture an IDR slice of I_PCM macroblocks. */
    static final class Encoder {
        final int width, height, widthMbs, heightMbs;
        int pictures;

        Encoder(int width, int height) {
            this.width = width;
            this.height = height;
            widthMbs = (width + 15) / 16;
            heightMbs = (height + 15) / 16;
        }

        byte[] encode(byte[] yuv) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            if (pictures == 0) {
                Out sps = new Out();
                sps.u(8, 66);
                sps.u(8, 0);
                sps.u(8, 40);
                sps.ue(0);
                sps.ue(0); // log2_max_frame_num - 4
                sps.ue(2); // picture order count type 2
                sps.ue(1);
                sps.u(1, 0);
                sps.ue(widthMbs - 1);
                sps.ue(heightMbs - 1);
                sps.u(1, 1);
                sps.u(1, 1);
                boolean crop = widthMbs * 16 != width || heightMbs * 16 != height;
                sps.u(1, crop ? 1 : 0);
                if (crop) {
                    sps.ue(0);
                    sps.ue((widthMbs * 16 - width) / 2);
                    sps.ue(0);
                    sps.ue((heightMbs * 16 - height) / 2);
                }
                sps.u(1, 0);
                sps.nal(out, 0x67);
                Out pps = new Out();
                pps.ue(0);
                pps.ue(0);
                pps.u(1, 0);
                pps.u(1, 0);
                pps.ue(0);
                pps.ue(0);
                pps.ue(0);
                pps.u(1, 0);
                pps.u(2, 0);
                pps.se(0);
                pps.se(0);
                pps.se(0);
                pps.u(1, 1);
                pps.u(1, 0);
                pps.u(1, 0);
                pps.nal(out, 0x68);
            }
            Out s = new Out();
            s.ue(0);
            s.ue(7);
            s.ue(0);
            s.u(4, 0);
            s.ue(pictures++ & 1); // idr_pic_id differs between neighbouring IDR pictures
            s.u(1, 0);
            s.u(1, 0);
            s.se(0);
            s.ue(1); // no deblocking
            int chroma = width * height;
            for (int mb = 0; mb < widthMbs * heightMbs; mb++) {
                s.ue(25);
                s.alignZero();
                int mx = mb % widthMbs * 16, my = mb / widthMbs * 16;
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        s.u(8, yuv[Math.min(my + y, height - 1) * width + Math.min(mx + x, width - 1)] & 0xff);
                    }
                }
                for (int plane = 0; plane < 2; plane++) {
                    int base = chroma + plane * (chroma / 4);
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            int cy = Math.min(my / 2 + y, height / 2 - 1), cx = Math.min(mx / 2 + x, width / 2 - 1);
                            s.u(8, yuv[base + cy * (width / 2) + cx] & 0xff);
                        }
                    }
                }
            }
            s.nal(out, 0x65);
            return out.toByteArray();
        }
    }

    /** Writes bits and Exp-Golomb codes, then a NAL unit with its start code and escapes. */
    static final class Out {
        final java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        int cur, n;

        void u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((v >> i) & 1);
                if (++n == 8) {
                    b.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int v) {
            int bits = 32 - Integer.numberOfLeadingZeros(v + 1);
            u(bits - 1, 0);
            u(bits, v + 1);
        }

        void se(int v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        void alignZero() {
            while (n != 0) {
                u(1, 0);
            }
        }

        void nal(java.io.ByteArrayOutputStream out, int header) {
            u(1, 1);
            alignZero();
            byte[] rbsp = b.toByteArray();
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            out.write(header);
            int zeros = 0;
            for (byte x : rbsp) {
                if (zeros >= 2 && (x & 0xff) <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(x);
                zeros = x == 0 ? zeros + 1 : 0;
            }
        }
    }

    /** Reads bits, Exp-Golomb codes and signed codes from an RBSP. */
    static final class Bits {
        final byte[] d;
        int pos;

        Bits(byte[] d) {
            this.d = d;
        }

        int u(int n) {
            int v = 0;
            for (int i = 0; i < n; i++) {
                if (pos >= d.length * 8) {
                    throw new IllegalArgumentException("end of data");
                }
                v = (v << 1) | ((d[pos >> 3] >> (7 - (pos & 7))) & 1);
                pos++;
            }
            return v;
        }

        int ue() {
            int zeros = 0;
            while (u(1) == 0) {
                zeros++;
            }
            return (1 << zeros) - 1 + u(zeros);
        }

        int se() {
            int k = ue();
            return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
        }

        void align() {
            pos = (pos + 7) & ~7;
        }
    }
}
