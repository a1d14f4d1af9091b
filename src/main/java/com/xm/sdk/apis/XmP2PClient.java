/*
 * Drives one PPCS peer-to-peer session to a camera or gateway: connecting, channel-0 commands and
 * replies, live and recorded audio and video, snapshots and paged custom-data transfer. The
 * connect methods record the DID, user, channel and serial, open the session, then start
 * MessageThread and, unless the DID marks a cat device, a heartbeat. Commands go out through
 * sendCommand or writeShortCommand. Replies come back through MessageThread,
 * readAndDispatchHeader, handleHeaderPacket or handleAVPacket, dispatchCallback and SignaCallback.
 * Video, audio and custom data are read on channels 1, 2 and 3 by threads gated by shared running
 * flags, which stopConnectDevice clears together before force-closing the session.
 */
package com.xm.sdk.apis;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenroto.android.NetworkTypeHelper;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.st_PPCS_NetInfo;
import com.p2p.pppp_api.st_PPCS_Session;
import com.xm.sdk.AudioBuffer;
import com.xm.sdk.AudioStreamFilter;
import com.xm.sdk.AvAudioFilter;
import com.xm.sdk.ByteUtils;
import com.xm.sdk.CameraCommands;
import com.xm.sdk.DataBuffer;
import com.xm.sdk.DeviceCommands;
import com.xm.sdk.FramePacket;
import com.xm.sdk.HttpsJsonPoster;
import com.xm.sdk.Md5Digest;
import com.xm.sdk.NetworkDetectInfo;
import com.xm.sdk.NetworkDetectListener;
import com.xm.sdk.PacketAssembler;
import com.xm.sdk.RandomDigits;
import com.xm.sdk.SharedPrefsHelper;
import com.xm.sdk.SignedWakeupRequest;
import com.xm.sdk.StaticIntHolder;
import com.xm.sdk.StreamFilter;
import com.xm.sdk.StreamPacketUtil;
import com.xm.sdk.ThreadPoolHelper;
import com.xm.sdk.TimeUtil;
import com.xm.sdk.WakeupHookRequests;
import com.xm.sdk.bean.AVByteBuffer;
import com.xm.sdk.bean.CameraSceneInfo;
import com.xm.sdk.bean.ParamConnectDev;
import com.xm.sdk.bean.ParamConnectP2P;
import com.xm.sdk.bean.ParamInitDev;
import com.xm.sdk.bean.SystemUtil;
import com.xm.sdk.bean.p2p.ConnectInfo;
import com.xm.sdk.bean.p2p.P2PInfo;
import com.xm.sdk.bean.p2p.ResponseInfo;
import com.xm.sdk.callback.OnCustomReadCallback;
import com.xm.sdk.callback.OnCustomSendCallback;
import com.xm.sdk.callback.OnJpegStreamCallback;
import com.xm.sdk.callback.SignaCallback;
import com.xm.sdk.interfaces.LogOutSteamListener;
import com.xm.sdk.interfaces.av.AVDataFilter;
import com.xm.sdk.interfaces.av.StreamListener;
import com.xm.sdk.log.XMLog;
import com.xm.sdk.struct.stream.AVStreamHeader;
import com.xm.xm_log_lib.LogFileManager;
import com.xm.xm_log_lib.LogStatisticsManager;
import com.xm.xm_log_lib.statistics.LogP2PInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class XmP2PClient {

    private static boolean uploadLog;
    /**
     * Application context stored by setContext. connectSession reads a per-serial wakeup counter
     * through it, and reportClientInfo and getNetworkType hand it to their helpers.
     */
    private static Context context;
    /**
     * Camera serial inserted as "camera_sn" by setChannelJson, getJSON and the tinkle commands.
     * connectSession overwrites it from ParamConnectDev, while the DID-based connect methods keep
     * whatever setCameraSn last stored.
     */
    private String cameraSn;
    /**
     * Frame type of the most recent audio header parsed by getAudioData, recorded even when that
     * header carries no payload; getAudioFormat returns it.
     */
    private int audioFormat;
    private boolean debug = false;
    /**
     * Channel index copied from the connect parameters or from setComDefaultChannel. Most command
     * bodies embed it as "channel", and resetDev reuses it when reconnecting.
     */
    private int m_channel;
    private String m_DID;
    /**
     * Session handle returned by the PPCS connect calls: -1 before or after a session, a negative
     * error code after a failed connect, and a non-negative handle while connected. Reader loops
     * test it on every pass, and stopConnectDevice force-closes it and puts -1 back.
     */
    private int m_handleSession = -1;
    private String m_User;
    private String m_Password;
    private String userAgent;
    StreamListener mListener;
    /**
     * Forwards decoded replies to the app. It is rebuilt around the current listener whenever
     * setStreamListener or the listener constructor runs, and dispatchCallback drops every reply
     * while it is null.
     */
    SignaCallback callback;
    OnCustomReadCallback mOnCustomReadCallback;
    private JpegFilter mJpegFilter = new JpegFilter();
    StreamFilter m_AVVideoFilter;
    AudioStreamFilter m_AVAudioFilter;
    AvAudioFilter m_MessgeFilter;
    /**
     * Pending request timing keyed by command code. sendCommand stores the send time, and
     * dispatchCallback's direct path adds the reply time and removes the entry. A second request
     * with the same code sent before the reply replaces the first entry, and MessageThread clears
     * the map when it exits.
     */
    private HashMap<Integer, ResponseInfo> responseInfoHashMap = new HashMap<>();
    /**
     * The three m_ResetOpen flags remember which of talkback, audio and video were opened
     * successfully, so resetDev knows what to reopen after reconnecting; the matching stop methods
     * clear them.
     */
    private boolean m_ResetOpenTalk;
    private boolean m_ResetOpenAuido;
    private boolean m_ResetOpenVideo;
    /**
     * Chooses how dispatchCallback delivers replies: true posts them to m_MainHandler, false calls
     * SignaCallback on the reading thread. The connect methods and isConnected set it from the
     * name of the thread they run on.
     */
    private boolean isMainThread = true;
    private Handler m_MainHandler;
    /**
     * The video receive loops run while any of m_video_live_Running, m_video_play_Running or
     * m_image_play_running is set, and the audio loop runs while either audio flag is set.
     * Clearing a flag only lets a loop end at its next check; no thread is interrupted.
     */
    boolean m_video_live_Running = false;
    private CustomSendTask mCustomRunnable;
    boolean m_audio_live_Running = false;
    boolean m_video_play_Running = false;
    boolean m_audio_play_Running = false;
    AVDataFilter avDataFilter;
    PacketAssembler m_IFrameFilter;
    NetworkDetectListener networkDetectListener;
    private LogOutSteamListener mLogOutSteamListener;
    int checkSize = 24;
    AVStreamHeader avStructHeader = null;
    byte[] connectMode = {126, 1, 94};
    int reNumber = 0;
    /**
     * Reconnect attempt count: 3 unless setReconnectNum supplies a positive value.
     */
    int connectNumber = 3;

    public XmP2PClient() {
    }

    /**
     * Same set-up as setStreamListener: a non-null listener gets a fresh SignaCallback and fresh
     * video, audio and message filters. On a new object the filters are still null, so the
     * resetChannel branch is skipped. avDataFilter is also still null at this point, so a data
     * filter given later through setAVDataFilter reaches the stream filters only when
     * setStreamListener runs again.
     */
    public XmP2PClient(StreamListener mListener) {
        if (mListener != null) {
            this.mListener = mListener;
            if (callback == null) {
                callback = new SignaCallback(mListener);
            } else {
                callback = null;
                callback = new SignaCallback(mListener);
            }
            if (m_AVVideoFilter != null) {
                m_AVAudioFilter.resetChannel(0);
                m_AVVideoFilter.resetChannel(0);
                m_MessgeFilter.resetChannel(0);
            }
            m_AVVideoFilter = new StreamFilter(mListener);
            m_AVAudioFilter = new AudioStreamFilter(mListener);
            m_MessgeFilter = new AvAudioFilter();
            m_AVAudioFilter.setDataFilter(avDataFilter);
            m_AVVideoFilter.setDataFilter(avDataFilter);
        } else {
            this.mListener = null;
        }
    }

    /**
     * Always answers true, so every device-to-app reply tagged with the second header tag is
     * forwarded by both dispatchCallback and the main-thread handler.
     */
    private boolean isDevCommandAllowed(int cmd) {
        return true;
    }

    /**
     * Clears both audio flags so AudioAVDataThread leaves its loop on the next pass, and clears
     * m_ResetOpenAuido so resetDev will not reopen audio. Cat devices get the compact close-audio
     * packet under code 5; other devices get code 9 with a {channel, camera_sn} JSON body.
     */
    private int closeAudioChannel() {
        m_audio_live_Running = false;
        separate_audio_run = false;
        m_ResetOpenAuido = false;
        if (isCatDev) {
            return sendCommand((byte) 0, 5, DeviceCommands.closeAudio(m_channel));
        } else {
            return sendCommand((byte) 0, 9, setChannelJson(m_channel).toString().getBytes());
        }
    }

    /**
     * A DID that begins with one of these prefixes marks a cat device. The connect methods check
     * the DID for null before calling this, because startsWith on null would throw.
     */
    private boolean hasCatDevPrefix(String did) {
        return did.startsWith("ZTZF") || did.startsWith("DDMPP") || did.startsWith("DMS");
    }


    /**
     * Central writer for channel-0 commands; a null body returns -100 and nothing is written. Cat
     * devices wrap the body with buildPacket, others with buildRequestWithBody, and the result
     * goes out in one PPCS_Write whose return value is passed back. Callers treat anything at or
     * above zero as sent. A ResponseInfo holding the send time is stored under the command code so
     * dispatchCallback can later measure the round trip.
     */
    private int sendCommand(byte type, int cmd, byte[] dataBuf) {
        if (dataBuf == null) {
            return -100;
        }
        ResponseInfo info = new ResponseInfo();
        info.setRequestTime(System.currentTimeMillis());
        int ret;
        if (isCatDev) {
            byte[] data = StreamPacketUtil.buildPacket((short) cmd, dataBuf);
            ret = PPCS_APIs.PPCS_Write(m_handleSession, type, data, data.length);

            if (cmd != 2001 || cmd != 100) {
                responseInfoHashMap.put(cmd, info);
            }
        } else {
            byte[] data = StreamPacketUtil.buildRequestWithBody((short) cmd, dataBuf);
            ret = PPCS_APIs.PPCS_Write(m_handleSession, type, data, data.length);
            responseInfoHashMap.put(cmd, info);
        }
        return ret;
    }

    /**
     * Builds the JSON login sent as command 1. Six decimal digits are drawn one at a time and
     * concatenated, and "auth" is the MD5 hex of "userName:random:authid". With user "admin",
     * random "042517" and authid "pw", the digest input is "admin:042517:pw". The connect methods
     * pass the password as authid and the user id as authkey, which lands in "user_id". A
     * JSONException is only printed, so a partly built object is still sent.
     */
    private int sendUserLogin(String userName, String authid, String authkey) {
        JSONObject deviceAuthLogin = new JSONObject();
        String randomCode = "";
        for (int i = 0; i < 6; i++) {
            randomCode += String.valueOf((int) (Math.random() * 10));
        }

        try {
            deviceAuthLogin.put("username", userName);
            deviceAuthLogin.put("timestamp", System.currentTimeMillis());
            deviceAuthLogin.put("random", randomCode);
            deviceAuthLogin.put("user_id", authkey);


            deviceAuthLogin.put("auth", Md5Digest.md5Hex(userName + ":" + randomCode + ":" + authid));

            deviceAuthLogin.put("video", 0);
            deviceAuthLogin.put("mic", 0);
            deviceAuthLogin.put("res", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 1, deviceAuthLogin.toString().getBytes());
    }

    /**
     * Uses the same challenge digest as sendUserLogin, but the body is built by
     * DeviceCommands.login and carries the caller's video, mic and res flags. The connect
     * overloads that take these flags call it and then start the matching receive threads
     * themselves.
     */
    private int sendAuthLogin(String uuid, String authid, int video, int mic, int res) {
        String randomCode = "";
        for (int i = 0; i < 6; i++) {
            randomCode += String.valueOf((int) (Math.random() * 10));
        }
        return sendCommand((byte) 0, 1, DeviceCommands.login(uuid, randomCode,
                Md5Digest.md5Hex(uuid + ":" + randomCode + ":" + authid), video, mic, res));
    }

    /**
     * With both play flags false, the receive loops keep running only if a live or image flag is
     * still set.
     */
    private void clearPlayRunning() {
        m_video_play_Running = false;
        m_audio_play_Running = false;
    }

    /**
     * Besides clearing the play flags, injects a device-to-app reply with code 101 and no body.
     * SignaCallback.callbackDevToAPP then reports the end of playback exactly as if the device had
     * sent it.
     */
    private void stopVideoPlaybackInternal() {
        clearPlayRunning();
        dispatchCallback(1438340539, 101, null);
    }

    /**
     * Handles an already parsed header against readVideoBuffer. It returns 0 after forwarding a
     * packet or the end marker, and returns the header's payload size when the buffer does not yet
     * hold that many bytes, so the caller can retry later. Every other case returns -999. Frame
     * type 4 ends playback and is passed on as frame type 10 with an empty payload; frame model 7
     * goes to readPhotoData; frame model 0xE0 with command 10 also ends playback.
     */
    public int getVideoData(AVStreamHeader header) {
        int[] motorDevice = new int[1];
        byte[] photoData = new byte[header.m_PacketDataSize];

        motorDevice[0] = header.m_PacketDataSize;
        if (header.m_FrameType == 4) {
            stopVideoPlaybackInternal();
            if (mListener != null) {
                header.m_FrameType = 10;
                mListener.onVideoDataAVStreamHeader(new byte[0], 0, header);
            }
            return 0;
        }

        if (header.m_VideoFrameModel == 7) {
            readPhotoData(header);
        } else if (header.m_VideoFrameModel == 1) {
            byte[] listItem = null;
            if (readVideoBuffer.getReadableBytes() >= header.m_PacketDataSize) {
                listItem = readVideoBuffer.fetchData(header.m_PacketDataSize);
                // motorDevice[0] equals the payload size here, so a zero-length packet is not
                // pushed and falls through to -999.
                if (motorDevice[0] > 0) {
                    m_AVVideoFilter.pushPacket(listItem, 0, 0, 0,
                            header.m_FrameType,
                            header.m_AVFrameRate,
                            header.m_VideoResolution[0],
                            header.m_VideoResolution[1],
                            header.m_PacketCnt,
                            header.m_CurPacketNum,
                            header.m_TimeStamp,
                            header.m_PacketDataSize, header);
                    return 0;
                }
            } else {
                return header.m_PacketDataSize;
            }
        } else if (header.m_VideoFrameModel == 0xE0) {
            if (header.m_Cmd == 10) {
                stopVideoPlaybackInternal();
            }
        }
        return -999;
    }

    /**
     * Parses the raw 24 bytes with getAVStreamHeader. For frame model 1 it reads the payload
     * synchronously from the given channel with timeout 10000 and returns it in a FramePacket,
     * instead of pushing it to the video filter. Every other outcome, including end markers and
     * photo packets, returns null.
     */
    public FramePacket getVideoDataBufferTest(byte[] headData, byte channel) {
        if (headData == null) {
            return null;
        }
        AVStreamHeader header = getAVStreamHeader(headData);
        if (header == null) {
            return null;
        }
        int[] motorDevice = new int[1];
        byte[] photoData = new byte[header.m_PacketDataSize];

        motorDevice[0] = header.m_PacketDataSize;
        if (header.m_FrameType == 4) {
            stopVideoPlaybackInternal();
            if (mListener != null) {
                header.m_FrameType = 10;
                mListener.onVideoDataAVStreamHeader(new byte[0], 0, header);
            }
            return null;
        }

        if (header.m_VideoFrameModel == 7) {
            readPhotoData(header);
        } else if (header.m_VideoFrameModel == 1) {
            int ret = PPCS_APIs.PPCS_Read(m_handleSession, channel, photoData, motorDevice, 10000);
            if (ret >= 0) {
                FramePacket f = new FramePacket();
                f.setData(photoData);
                f.setHeader(header);
                return f;
            }
        } else if (header.m_VideoFrameModel == 0xE0) {
            if (header.m_Cmd == 10) {
                stopVideoPlaybackInternal();
            }
        }
        return null;
    }

    /**
     * The two device families use different command codes and builders for the same notification.
     * This overload targets m_channel; the next one takes an explicit channel.
     */
    public int notifyGateWayNewVersion() {
        if (isCatDev) {
            return sendCommand((byte) 0, 0x28, DeviceCommands.newVersion(m_channel));
        } else {
            return sendCommand((byte) 0, 0x03EC, CameraCommands.gatewayNewVersion(m_channel));
        }
    }

    public int notifyGateWayNewVersion(int channel) {
        if (isCatDev) {
            return sendCommand((byte) 0, 0x28, DeviceCommands.newVersion(channel));
        } else {
            return sendCommand((byte) 0, 0x03EC, CameraCommands.gatewayNewVersion(channel));
        }
    }


    /**
     * Sends one page of a custom transfer on PPCS channel 3 as a 24-byte header followed by s3
     * payload bytes. Header layout: bytes 0-3 hold the first header tag, byte 4 version 0, byte 5
     * frame model 0xE0, bytes 8-9 total pages s1, 10-11 page number s2, 12-13 payload length s3,
     * 14-15 command 3, and 16-23 stay zero. A 4072-byte page therefore becomes a 4096-byte write.
     * The counts are narrowed to short, and b must hold at least s3 bytes or arraycopy throws.
     */
    public int sendCustomData(int s1, int s2, int s3, byte[] b) {
        if (b == null) {
            return 0;
        }
        XMLog.log(new StringBuilder().append("总包数：").append(s1).append("当前包：").append(s2).append("包长度：").append(s3).toString());

        byte[] head = ByteUtils.intToBytes(1437226410);
        byte[] version = new byte[]{0x00};
        byte[] arrayHeader = new byte[]{(byte) 0xE0};
        byte[] s1Byte = ByteUtils.shortToBytes((short) s1);
        byte[] s2Byte = ByteUtils.shortToBytes((short) s2);
        byte[] s3Byte = ByteUtils.shortToBytes((short) s3);
        byte[] command = ByteUtils.shortToBytes((short) 3);

        byte[] flag = new byte[s3 + 24];
        System.arraycopy(head, 0, flag, 0, head.length);
        System.arraycopy(version, 0, flag, 4, 1);
        System.arraycopy(arrayHeader, 0, flag, 5, 1);

        System.arraycopy(s1Byte, 0, flag, 8, s1Byte.length);
        System.arraycopy(s2Byte, 0, flag, 10, s2Byte.length);
        System.arraycopy(s3Byte, 0, flag, 12, s3Byte.length);
        System.arraycopy(command, 0, flag, 14, command.length);

        System.arraycopy(b, 0, flag, 24, s3);

        byte[] limit = new byte[24];
        System.arraycopy(flag, 0, limit, 0, limit.length);

        return PPCS_APIs.PPCS_Write(m_handleSession, (byte) 3, flag, flag.length);
    }

    /**
     * Most methods from here are thin wrappers: each picks a fixed command code, builds the body
     * with CameraCommands, DeviceCommands or a JSON object, and returns sendCommand's result. A
     * non-negative value only means the write succeeded; the device's answer arrives later through
     * SignaCallback.
     */
    public int setAlarmSoundStatus(int flag, int alarmSound, int alarmType) {
        return sendCommand((byte) 0, 0x0161, CameraCommands.alarmSoundStatus(flag, alarmSound, alarmType));
    }

    public int setGravitySensor(int sensor) {
        return sendCommand((byte) 0, 0x0173, CameraCommands.sensorSwitch(sensor));
    }

    public int setMagnetSensor(int sensor) {
        return sendCommand((byte) 0, 0x0168, CameraCommands.sensorSwitch(sensor));
    }

    /**
     * The arguments reach CameraCommands.irMode as (flag, mode), the reverse of this method's
     * parameter order. The four-argument overload further down uses command code 308 instead.
     */
    public int setIRMode(int mode, int flag) {
        return sendCommand((byte) 0, 0x0134, CameraCommands.irMode(flag, mode));

    }

    public int setLightSwitch(int status, int flag) {
        return sendCommand((byte) 0, 0x0149, CameraCommands.lightSwitch(status, flag));
    }

    /**
     * Adopts a session handle opened elsewhere. Only when PPCS_Check returns 0 does it store the
     * handle, pick the reply-delivery mode from the current thread's name, mark the session
     * created, and start the message and heartbeat threads. On any other result the stored handle
     * stays as it was and false is returned.
     */
    public boolean isConnected(int session) {
        st_PPCS_Session sessionInfo = new st_PPCS_Session();
        XMLog.loginStartTime = System.currentTimeMillis();
        int ret = PPCS_APIs.PPCS_Check(session, sessionInfo);
        if (ret == 0) {
            m_handleSession = session;
            if (Thread.currentThread().getName().contains("main")) {
                isMainThread = true;
                initMainHandler();
            } else {
                isMainThread = false;
            }
            openVideo = true;
            isCreate = true;
            startMessgeAVData();
            return true;
        }
        return false;
    }

    public int setRecFileTime(int sysTime, int recTime) {
        return sendCommand((byte) 0, 339, CameraCommands.recFileTime(sysTime, recTime));
    }

    public int getVideoSCATTR(int channel) {
        return sendCommand((byte) 0, 340, CameraCommands.videoScattrQuery(channel));
    }

    public int setVideoSCATTR(int channel, int record, int monitor, int mobile, int linkage) {
        return sendCommand((byte) 0, 341, CameraCommands.videoScattr(channel, record, monitor, mobile, linkage));
    }

    public int getRecFileTime(int channel) {
        return sendCommand((byte) 0, 338, CameraCommands.recFileTimeQuery(channel));
    }

    public int setMotionDetectionLevel(int channel, int level) {
        return sendCommand((byte) 0, 337, CameraCommands.motionDetectionLevel(channel, level));
    }

    public int getMotionDetectionLevel(int channel) {
        return sendCommand((byte) 0, 336, CameraCommands.motionDetectionLevelQuery(channel));
    }

    public int setSDCardRecycleFlag(int channel, int flag) {
        return sendCommand((byte) 0, 335, CameraCommands.sdCardRecycleFlag(channel, flag));
    }

    public int getSDCardRecycleFlag(int channel) {
        return sendCommand((byte) 0, 334, CameraCommands.sdCardRecycleFlagQuery(channel));
    }

    public int setAudioRecCalFlag(int channel, int flag) {
        return sendCommand((byte) 0, 333, CameraCommands.audioRecCalFlag(channel, flag));
    }

    public int getAudioRecCalFlag(int channel) {
        return sendCommand((byte) 0, 332, CameraCommands.audioRecCalFlagQuery(channel));
    }

    /**
     * Shares command code 331 with setAlarmTime but sends a JSON body of camera_sn, channel and
     * re_trigger instead of the CameraCommands body.
     */
    public int setAlarmReTriggerTime(int reTriggerTime) {
        JSONObject jsonObject = getJSON();
        try {
            jsonObject.put("re_trigger", reTriggerTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 331, jsonObject.toString().getBytes());
    }

    public int setAlarmTime(int time, int responseTime) {
        return sendCommand((byte) 0, 331, CameraCommands.alarmTime(time, responseTime));
    }

    public int getAlarmTime(int channel) {
        return sendCommand((byte) 0, 330, CameraCommands.alarmTimeQuery(channel));
    }

    public int getAllTimeRecordParam(int channel) {
        return sendCommand((byte) 0, 122, CameraCommands.allTimeRecordParamQuery(channel));
    }

    public int setLightSwitch(int channel, int status, int value) {
        return sendCommand((byte) 0, 329, CameraCommands.lightSwitchWithValue(channel, status, value));
    }

    public int getDeviceAudioVol(int channel) {
        return sendCommand((byte) 0, 326, CameraCommands.audioVolQuery(channel));
    }

    public int setDeviceAudioVol(int channel, int volume) {
        return sendCommand((byte) 0, 325, CameraCommands.volume(channel, volume));
    }

    public int xMP2P_CMD_GET_VIDEOAREAPTZ(int channel, int reserve) {
        return sendCommand((byte) 0, 324, CameraCommands.videoAreaPtzQuery(channel, reserve));
    }

    public int xMP2P_CMD_SET_VIDEOAREAPTZ(int flag, int x, int y, int width, int height, int value) {
        return sendCommand((byte) 0, 323, CameraCommands.videoAreaPtz(flag, x, y, width, height, value));
    }

    public int getCameraVideoMode(int channel) {
        return sendCommand((byte) 0, 320, CameraCommands.videoModeQuery(channel));
    }

    /**
     * CameraCommands.videoMode receives (mode, channel); setVideoQuality below likewise passes the
     * quality first.
     */
    public int setCameraVideoMode(int channel, int mode) {
        return sendCommand((byte) 0, 319, CameraCommands.videoMode(mode, channel));
    }

    public int xMP2P_CMD_GET_VIDEORATE(int channel) {
        return sendCommand((byte) 0, 322, CameraCommands.videoRateQuery(channel));
    }

    public int setVideoQuality(int channel, int quality) {
        return sendCommand((byte) 0, 321, CameraCommands.videoQuality(quality, channel));
    }

    public int ctrlRecord(int channel, int status) {
        return sendCommand((byte) 0, 316, CameraCommands.recordCtrl(channel, status));
    }

    /**
     * The motor-control body is the base {channel, camera_sn} object plus ctrl, motor, direction,
     * steps and speed, sent as command 378. The single-argument overload sends only a camera
     * serial, under command 379.
     */
    public int ctrlMotorPTZ(int ctrl, int motor, int direction, short steps, short speed) {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("ctrl", ctrl);
            mObject.put("motor", motor);
            mObject.put("direction", direction);
            mObject.put("steps", steps);
            mObject.put("speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 378, mObject.toString().getBytes());
    }

    public int ctrlMotorPTZ(String sn) {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("camera_sn", sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 379, mObject.toString().getBytes());
    }

    public int xMP2P_CMD_GET_PLANRECORDINFO(int channel) {
        return sendCommand((byte) 0, 318, CameraCommands.planRecordInfoQuery(channel));
    }

    public int xMP2P_CMD_SET_PLANRECORDINFO(int flag) {
        return sendCommand((byte) 0, 317, CameraCommands.planRecordInfo(flag));
    }

    /**
     * "spotlight_bri" is added only for a positive percentage, so 0 or a negative value sends just
     * the on/off control. type 1 selects command 0x1C; any other type selects 0x1B.
     */
    public int setSpotlight(int open, int persent, int type) {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("ctrl", open);
            if (persent > 0) {
                mObject.put("spotlight_bri", persent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == 1) {
            return sendCommand((byte) 0, 0x1C, mObject.toString().getBytes());
        }
        return sendCommand((byte) 0, 0x1B, mObject.toString().getBytes());
    }

    public int getBaseStationTone() {
        return sendCommand((byte) 0, 0x0169, CameraCommands.baseStationToneQuery(m_channel));
    }

    public int setBaseStationTone(int volume) {
        return sendCommand((byte) 0, 0x016A, CameraCommands.baseStationTone(m_channel, volume));
    }

    public int optionSDCard(int status) {
        JSONObject mObject = getJSON();
        try {

            mObject.put("option", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x0017, mObject.toString().getBytes());
    }

    public int playRecOffsetCtrl(int ctrl, int offset) {
        return sendCommand((byte) 0, 202, CameraCommands.playRecOffset(m_channel, ctrl, offset));
    }

    public int getCorridorLightsSwitch(int flag) {
        return sendCommand((byte) 0, 351, CameraCommands.corridorLightsSwitchQuery(flag));
    }

    public int setCorridorLightsSwitch(int flag, int key) {
        return sendCommand((byte) 0, 350, CameraCommands.corridorLightsSwitch(flag, key));
    }

    public int getCorridorLightsMode(int flag) {
        return sendCommand((byte) 0, 348, CameraCommands.corridorLightsModeQuery(flag));
    }

    public int setCorridorLightsMode(int flag, int mode, int onOff) {
        return sendCommand((byte) 0, 349, CameraCommands.corridorLightsMode(flag, mode, onOff));
    }

    public int getOSDDisplay(int channel) {
        return sendCommand((byte) 0, 346, CameraCommands.osdDisplayQuery(channel));
    }

    public int setOSDDisplay(int channel, int osdDisplayOption) {
        return sendCommand((byte) 0, 347, CameraCommands.osdDisplay(channel, osdDisplayOption));
    }

    public int getPlanAlarmSwitch(int flag) {
        return sendCommand((byte) 0, 344, CameraCommands.planAlarmSwitchQuery(flag));
    }

    public int setPlanAlarmSwitch(int flag, int motionSwitch, int cameraTamperSwitch, int baseStationTamperSwitch) {

        return sendCommand((byte) 0, 345, CameraCommands.planAlarmSwitch(flag, motionSwitch, cameraTamperSwitch, baseStationTamperSwitch));
    }

    public int getRecMode(int flag) {
        return sendCommand((byte) 0, 342, CameraCommands.recModeQuery(flag));
    }

    public int setRecMode(int flag, int mode) {
        return sendCommand((byte) 0, 343, CameraCommands.recMode(flag, mode));
    }

    public int setRecMode(int flag, int mode, int startTime, int endTime) {
        return sendCommand((byte) 0, 343, CameraCommands.recModeWithTime(flag, mode, startTime, endTime));
    }

    public int setRecFileLengthByTime(int status, int seconds, int reserved) {
        return sendCommand((byte) 0, 303, CameraCommands.recFileLengthByTime(status, seconds, reserved));
    }

    public int setMirrorMode(int flag, int mode) {
        return sendCommand((byte) 0, 307, CameraCommands.mirrorMode(mode, flag));
    }

    /**
     * Cat devices and others share command code 305 but need different body builders. setBitRate
     * below follows the same pattern with code 306.
     */
    public int setResolution(int resolution, int channel) {
        if (isCatDev) {
            return sendCommand((byte) 0, 305, DeviceCommands.resolution(channel, resolution));
        }
        return sendCommand((byte) 0, 305, CameraCommands.resolution(channel, resolution));
    }

    public int setBitRate(int flag, int rate) {
        if (isCatDev) {
            return sendCommand((byte) 0, 306, DeviceCommands.bitRate(rate, flag));
        }
        return sendCommand((byte) 0, 306, CameraCommands.bitRate(rate, flag));
    }

    public int setPIRSensitivity(int flag, int sensitive) {
        return sendCommand((byte) 0, 310, CameraCommands.pirSensitivity(sensitive, flag));
    }

    public int setPIRSwitch(int flag, int sensitive) {
        return sendCommand((byte) 0, 309, CameraCommands.pirSwitch(sensitive, flag));
    }

    public int setArmingInfo(int flag, JSONArray days, int enable) {
        return sendCommand((byte) 0, 0x0137, CameraCommands.armingInfo(enable, flag, days));
    }

    public int getArmingInfo(int channel) {
        return sendCommand((byte) 0, 0x6B, CameraCommands.armingInfoQuery(channel));
    }

    /**
     * The builder receives record first, ahead of channel. The four-argument overload sends the
     * same code 304 with an area array and the stored camera serial.
     */
    public int setMotionDetectParam(
            int channel,
            int total,
            int mode,
            int ai,
            int dtIntevalTime,
            int showDt,
            int dtAlarm,
            int dtSelect,
            int record) {
        return sendCommand(
                (byte) 0,
                304,
                CameraCommands.motionDetectParam(record, channel, total, mode, ai, dtIntevalTime, showDt, dtAlarm, dtSelect));
    }

    public int setMotionDetectParam(int channel, int sensitivity, int enable, JSONArray area) {
        return sendCommand((byte) 0, 304, CameraCommands.motionDetectArea(channel, cameraSn, enable, sensitivity, area));
    }

    public int getMotionDetectParam(int channel) {
        return sendCommand((byte) 0, 0x0069, CameraCommands.motionDetectParamQuery(channel));
    }

    public int setPowerFreq(int freq) {
        JSONObject mObject = getJSON();

        try {
            mObject.put("freq", freq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x80, mObject.toString().getBytes());
    }

    public int setChargeMode(int mode) {
        JSONObject mObject = getJSON();

        try {
            mObject.put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x83, mObject.toString().getBytes());
    }

    /**
     * The tinkle and volume commands from here on start from setChannelJson(m_channel) and add
     * their own keys. A failing put is only printed, and the partial object is still sent.
     */
    public int setVoiceCode(String type) {
        JSONObject mObject = setChannelJson(m_channel);

        try {
            mObject.put("voice_code", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x0081, mObject.toString().getBytes());
    }

    public int setRadarSensitivity(int cmd, int sensitive) {
        return sendCommand((byte) 0, 0x007E, CameraCommands.radarSensitivity(m_channel, cmd, sensitive));
    }

    public int setWideDynaRange(int status) {
        return sendCommand((byte) 0, 0x007F, CameraCommands.wideDynamicRange(status));
    }

    public int setVideoResolution(int flag, int resolution) {
        return sendCommand((byte) 0, 0x000D, CameraCommands.videoResolution(resolution, flag));
    }

    public int notifyTinkleCheckVersion() {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("camera_sn", cameraSn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x0181, mObject.toString().getBytes());
    }

    public int syncQuickVoice() {
        return sendCommand((byte) 0, 0x0175, CameraCommands.quickVoiceSync());
    }

    public int notifyTinkleSyncRing() {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("camera_sn", cameraSn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x0180, mObject.toString().getBytes());
    }

    public int setTinkleVolume(int volume) {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("camera_sn", cameraSn);
            mObject.put("volume", volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x017F, mObject.toString().getBytes());
    }

    public int setDeviceMicVol(int volume) {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x179, mObject.toString().getBytes());
    }

    public int configTinkleMode(String uuid) {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("camera_sn", cameraSn);
            mObject.put("token", uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x017D, mObject.toString().getBytes());
    }

    public int configTinkleMusic(int index, int channel) {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("custom_id", cameraSn);
            mObject.put("position", index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x017E, mObject.toString().getBytes());
    }

    public int playQuickReply(String sn, long In) {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("camera_sn", sn);
            mObject.put("quick_id", In);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x017C, mObject.toString().getBytes());
    }

    public int cleanTinkle(String sn, String mac) {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("camera_sn", cameraSn);
            mObject.put("tinkle_sn", sn);
            mObject.put("mac", mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x182, mObject.toString().getBytes());
    }

    public int setCameraAutoAnswer(int status) {
        return sendCommand((byte) 0, 363, CameraCommands.autoAnswer(status));
    }

    public int getCameraAutoAnswer(int flag) {
        return sendCommand((byte) 0, 364, CameraCommands.autoAnswerQuery(flag));
    }

    public int getCameraTone(int flag) {
        return sendCommand((byte) 0, 365, CameraCommands.cameraToneQuery(flag));
    }

    public int setCameraTone(int flag, int tone) {
        return sendCommand((byte) 0, 366, CameraCommands.cameraTone(flag, tone));
    }

    public int getCameraVolume(int flag) {
        return sendCommand((byte) 0, 368, CameraCommands.cameraVolumeQuery(flag));
    }

    public int setCameraVolume(int flag, int volume) {
        return sendCommand((byte) 0, 367, CameraCommands.cameraVolume(flag, volume));
    }

    public int setCameraAiFilterWithChannel(int channel, int option) {
        return sendCommand((byte) 0, 370, setAiFilter(channel, option).toString().getBytes());
    }

    /**
     * Only builds the body; setCameraAiFilterWithChannel sends it as command 370.
     */
    public JSONObject setAiFilter(int channel, int option) {
        JSONObject await = new JSONObject();
        try {
            await.put("channel", channel);
            await.put("camera_sn", cameraSn);
            await.put("option", option);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return await;
    }

    public int getCameraAiFilterWithChannel(int flag) {
        return sendCommand((byte) 0, 369, setChannelJson(flag).toString().getBytes());
    }

    /**
     * The two-argument form passes 3 in the slot that the three-argument form fills from its
     * channel parameter; m_channel is passed in both.
     */
    public int configWIFI(String ssid, String password) {
        return sendCommand((byte) 0, 312, CameraCommands.wifiConfig(ssid, password, 3, m_channel));
    }

    public int configWIFI(String ssid, String password, int channel) {

        return sendCommand((byte) 0, 312, CameraCommands.wifiConfig(ssid, password, channel, m_channel));
    }

    public int setCameraTamperAlarm(int flag, int monitor) {

        return sendCommand((byte) 0, 360, CameraCommands.tamperAlarm(flag, monitor));
    }

    public int getCameraTamperAlarm(int flag) {

        return sendCommand((byte) 0, 359, CameraCommands.tamperAlarmQuery(flag));
    }

    /**
     * Uses the stored camera serial. The overload below lets the caller name another serial while
     * still taking the channel from m_channel.
     */
    public int setWiFiConnectStatus(int status) {
        return setWiFiConnectStatus(cameraSn, status);
    }

    public int setWiFiConnectStatus(String sn, int status) {
        JSONObject mObject = getJSON(sn);
        try {
            mObject.put("auto_connect", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 375, mObject.toString().getBytes());
    }

    public int getCameraUSBStatus(int channel) {
        return sendCommand((byte) 0, 124, CameraCommands.usbStatusQuery(channel));
    }

    /**
     * The signal and battery queries send the same statusQuery body and differ only in command
     * code, 123 versus 101.
     */
    public int getCameraSignal(int channel) {
        return sendCommand((byte) 0, 123, CameraCommands.statusQuery(channel));
    }

    public int getCameraBattery(int channel) {
        return sendCommand((byte) 0, 101, CameraCommands.statusQuery(channel));
    }

    public int getCameraInfo(int channel) {
        return sendCommand((byte) 0, 0x0067, CameraCommands.cameraInfoQuery(channel));
    }

    public int xMP2P_CMD_GET_SESSION_NUM(int channel) {
        return sendCommand((byte) 0, 0x007A, CameraCommands.cameraInfoQuery(channel));
    }

    /**
     * Each serial is copied into "sn_list" in list order. An empty list sends an empty array, and
     * a null list throws before anything is sent.
     */
    public int getCameraStatusList(List<String> sns) {
        JSONObject mObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < sns.size(); i++) {
            array.put(sns.get(i));
        }
        try {
            mObject.put("sn_list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x178, mObject.toString().getBytes());
    }

    //恢复出厂命令
    public int factoryDevice() {
        return sendCommand((byte) 0, 0x03E8, CameraCommands.channelJson(m_channel));
    }

    /**
     * Cat devices receive a header-only packet with code 42 through writeShortCommand, which
     * bypasses sendCommand and so records no ResponseInfo.
     */
    public int formatSDCard() {
        if (isCatDev) {
            return writeShortCommand(0, 42);
        }
        return sendCommand((byte) 0, 302, CameraCommands.channelJson(m_channel));
    }

    public int setVideoFrameRate(int flag, int rate) {
        return sendCommand((byte) 0, 0x0163, CameraCommands.videoFrameRate(flag, rate));
    }

    public int getVideoFrameRate(int flag) {
        return sendCommand((byte) 0, 0x0164, CameraCommands.videoFrameRateQuery(flag));
    }

    public int rebootDevice() {
        return sendCommand((byte) 0, 0x013A, CameraCommands.channelJson(m_channel));
    }

    public void isResetDev(int flag) {
    }

    /**
     * Reconnects through the DID-based connect (mode 14) with the stored DID, channel, user and
     * password, then reopens only the streams whose m_ResetOpen flags are set. Each flag slot
     * starts at 1 and becomes 0 when its stream reopened or did not need to. With all three slots
     * at 0, isResetting is cleared and onReconnectSuccessful fires; otherwise the streams that did
     * reopen are closed again. If the connect itself fails, nothing else runs and the current
     * isResetting is returned.
     */
    public boolean resetDev() {
        int flag[] = new int[]{1, 1, 1};
        int ret = startConnectDevice(m_DID, m_channel, m_User, m_Password);
        if (ret >= 0) {
            if (m_ResetOpenVideo) {
                ret = startVideoStream();
                if (ret >= 0) {
                    flag[0] = 0;
                }
            } else {
                flag[0] = 0;
            }
            if (m_ResetOpenAuido) {
                ret = startAudioChannel();
                if (ret >= 0) {
                    flag[1] = 0;
                }
            } else {
                flag[1] = 0;
            }
            if (m_ResetOpenTalk) {
                ret = startTalkback();
                if (ret >= 0) {
                    flag[2] = 0;
                }
            } else {
                flag[2] = 0;
            }
            if (flag[0] == 0 && flag[1] == 0 && flag[2] == 0) {
                isResetting = false;
                if (mListener != null) {
                    mListener.onReconnectSuccessful();
                }
            } else {
                if (flag[0] == 0) {
                    stopVideoStream();
                }
                if (flag[1] == 0) {
                    closeAudioChannel();
                }
                if (flag[2] == 0) {
                    stopTalkback();
                }
            }
        }
        return isResetting;
    }

    /**
     * Clearing canSend and isSending makes the running task's loop fall out at its next check.
     * Nulling mCustomRunnable is what lets sendCustomData accept the next transfer.
     */
    public void cancelSendCustomData() {
        if (mCustomRunnable != null) {
            mCustomRunnable.canSend = false;
            mCustomRunnable.isSending = false;
            ThreadPoolHelper.removeTask(mCustomRunnable);
            mCustomRunnable = null;
        }
    }

    public int searchRecordDateList() {
        return sendCommand((byte) 0, 0x0074, CameraCommands.channelJson(m_channel));
    }

    public int searchRecordFileList(int fileType, String DateYMD, int seesionNum) {
        return sendCommand((byte) 0, 0x0075, CameraCommands.recordFileList(seesionNum, DateYMD, fileType));
    }

    public int deleteRecFileOfStorage(String sn, List<String> fileNames) {
        return sendCommand((byte) 0, 0x78, CameraCommands.deleteRecFiles(sn, fileNames));
    }

    public int deleteRecFileOfStorage(String sn, String fileName) {
        return sendCommand((byte) 0, 0x78, CameraCommands.deleteRecFile(sn, fileName));
    }

    /**
     * Both overloads send command 313. The three-argument form passes a fixed 500 to
     * CameraCommands.deviceTime, as syncDevicetime does further down.
     */
    public int syncDeviceTime(long sortTime, int timeOffset, String fomationDate, int isDst) {
        return sendCommand((byte) 0, 313, CameraCommands.deviceTimeWithDate(sortTime, timeOffset, fomationDate, isDst));
    }

    public int syncDeviceTime(long sortTime, int timeOffset, int isDst) {
        return sendCommand((byte) 0, 313, CameraCommands.deviceTime(sortTime, 500, timeOffset, isDst));
    }

    public int getDeviceTime() {
        return sendCommand((byte) 0, 0x013B, CameraCommands.deviceTimeQuery());
    }

    public int debugMode(int flag, int debug) {
        JSONObject mObject = getJSON();
        try {
            mObject.put("debug", debug);
            mObject.put("type", "DSP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x07D2, mObject.toString().getBytes());
    }

    public int getSDCardInformation() {
        return sendCommand((byte) 0, 0x0066, CameraCommands.channelJson(m_channel));
    }

    public int getDeviceConnectedSessionNum() {
        return sendCommand((byte) 0, 121, CameraCommands.sessionNumQuery());
    }

    public int getRecordFileCfgLen() {
        return sendCommand((byte) 0, 0x0068, CameraCommands.channelJson(m_channel));
    }

    public int getMotionDetectStatus(int flag) {

        return sendCommand((byte) 0, 0x6A, CameraCommands.armingInfoQuery(flag));
    }

    public int getArmStatus(int flag) {
        return sendCommand((byte) 0, 0x6C, CameraCommands.armStatusQuery(flag));
    }

    public int getMirrorMode(int flag) {
        return sendCommand((byte) 0, 0x6D, CameraCommands.mirrorModeQuery(flag));
    }

    public int getIRMode(int flag) {
        return sendCommand((byte) 0, 0x6E, CameraCommands.irModeQuery(flag));
    }

    public int getPIRSwitch(int flag) {
        return sendCommand((byte) 0, 0x6F, CameraCommands.pirSwitchQuery(flag));
    }

    public int getPIRSensitivity(int flag) {
        return sendCommand((byte) 0, 0x70, CameraCommands.pirSensitivityQuery(flag));
    }

    public int getDSPStatus() {
        return sendCommand((byte) 0, 0x0082, getJSON().toString().getBytes());
    }

    public int syncDeviceInfo() {
        if (isCatDev) {
            return sendCommand((byte) 0, 41, DeviceCommands.syncInfo(m_channel));
        }
        return sendCommand((byte) 0, 41, CameraCommands.syncInfo(m_channel));
    }

    /**
     * Takes the current time, zone offset and DST flag from TimeUtil rather than from the caller.
     */
    public int syncDevicetime() {
        return sendCommand((byte) 0, 313, CameraCommands.deviceTime(TimeUtil.currentTime(), 500, TimeUtil.timeZoneOffset(), TimeUtil.dstFlag()));
    }

    public int setToneLanguage(int cmd) {

        return sendCommand((byte) 0, 300, CameraCommands.toneLanguage(cmd));
    }

    public int getUpdateStatus() {
        return sendCommand((byte) 0, 0x0073, CameraCommands.channelJson(m_channel));
    }

    public int addCamera() {
        return sendCommand((byte) 0, 26, CameraCommands.channelJson(m_channel));
    }

    public int gatewayRegister(int channel) {
        return sendCommand((byte) 0, 0x03ED, CameraCommands.gatewayRegister(channel));
    }

    public int clearCameraMatchInfo(int channel, int cmd) {
        return sendCommand((byte) 0, 0x03E9, CameraCommands.clearMatchInfo(channel, cmd));
    }

    public int setCameraSwitch(int flag, int cameraOn) {
        JSONObject mObject = getJSON();

        try {
            mObject.put("camera_on", cameraOn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x11, mObject.toString().getBytes());
    }

    public int lockCamera(int switchval, int flag) {
        return sendCommand((byte) 0, 0x0190, CameraCommands.lockCamera(flag, switchval));
    }

    public int manualRecordVideo(int ctrl, int flag) {
        return sendCommand((byte) 0, 901, CameraCommands.manualRecord(flag, ctrl));
    }

    public int manualSnapshot(int flag, int type, int count, long time, int interval, int channel) {
        return sendCommand((byte) 0, 900, CameraCommands.manualSnapshot(flag, type, count, time, interval, channel));
    }

    public int getLightSwitch(int flag) {
        return sendCommand((byte) 0, 0x0148, CameraCommands.lightSwitchQuery(flag));
    }

    public int getCameraLockStatus(int channel) {
        return sendCommand((byte) 0, 0x71, CameraCommands.lockStatusQuery(channel));
    }

    public int setCameraWorkMode(int mode, int recordTimeLen, int gapTimeLen) {
        JSONObject mObject = getJSON();
        try {
            mObject.put("work_mode", mode);
            mObject.put("clip_length", recordTimeLen);
            mObject.put("re_trigger", gapTimeLen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 0x19, mObject.toString().getBytes());

    }

    public int setCameraScreenBrightness(int brightness) {
        return sendCommand((byte) 0, 0x2B, CameraCommands.screenBrightness(brightness));
    }

    public String getConnectDID() {
        return m_DID;
    }

    public int getWiFiListInfo(int channel, boolean isNeedRescan) {
        return sendCommand((byte) 0, 0xE, CameraCommands.wifiListQuery(channel, isNeedRescan));
    }

    public void setCameraSn(String sn) {
        this.cameraSn = sn;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int notifyGateWayNewVersion(String sn, int flag, int switchval) {
        return sendCommand((byte) 0, 0x03EA, CameraCommands.gatewayVersionForSn(sn, flag, switchval));
    }

    public int mqttCtrl(int iValue) {
        JSONObject mObject = setChannelJson(m_channel);
        try {
            mObject.put("ctrl", iValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 29, mObject.toString().getBytes());
    }

    /**
     * ctrl 3 never reaches the device; it only clears the play flags so the receive loops can end.
     * For ctrl 0, a successful send starts the video receive and parse threads when none exist and
     * no video flag is set; otherwise it sets m_video_live_Running, keeping the existing loops
     * alive. The audio threads follow the same start-or-reuse rule with m_audio_play_Running.
     * Other ctrl values are sent without touching any thread.
     */
    public int playRecViewCtrl(int day, int ctrl, int section) {
        if (ctrl == 3) {
            clearPlayRunning();
            return 0;
        } else {
            int ret = sendCommand((byte) 0, 201, CameraCommands.playRecView(day, ctrl, section));
            if (ctrl == 0 && ret >= 0) {
                if (m_threadRecvAVData == null && !m_video_live_Running && !m_image_play_running && !m_video_play_Running) {
                    m_video_play_Running = true;
                    m_threadRecvAVData = new RecvAVDataThread();
                    m_threadRecvAVData.start();
                    mThParsData = new ParseDataThread();
                    mThParsData.start();
                } else {
                    m_video_live_Running = true;
                }
                separate_video_run = true;
                if (m_threadAudioAVData == null && !m_audio_play_Running && !m_audio_live_Running) {
                    m_audio_play_Running = true;
                    m_threadAudioAVData = new AudioAVDataThread();
                    m_threadAudioAVData.start();
                    separate_audio_run = true;
                    m_TreadSeparateAudioData = new SeparateAudioThread();
                    m_TreadSeparateAudioData.start();
                } else {
                    m_audio_play_Running = true;
                    separate_audio_run = true;
                }
            }
            return ret;
        }
    }

    /**
     * On a successful send, sets m_video_play_Running and starts the video and audio receive
     * threads if they are not already running. Recorded playback therefore arrives through the
     * same readers as live video.
     */
    public int playDeviceRecordVideo(String sn, String authid, int flag, int fileType) {
        int ret = sendCommand((byte) 0, 200, CameraCommands.playRecordVideo(fileType, sn, authid, flag));
        if (ret >= 0) {
            if (m_threadRecvAVData == null && !m_video_live_Running && !m_image_play_running && !m_video_play_Running) {
                m_video_play_Running = true;
                m_threadRecvAVData = new RecvAVDataThread();
                m_threadRecvAVData.start();
                mThParsData = new ParseDataThread();
                mThParsData.start();
            } else {
                m_video_play_Running = true;
            }
            separate_video_run = true;
            if (m_threadAudioAVData == null && !m_audio_play_Running && !m_audio_live_Running) {
                m_audio_play_Running = true;
                m_threadAudioAVData = new AudioAVDataThread();
                m_threadAudioAVData.start();
                separate_audio_run = true;
                m_TreadSeparateAudioData = new SeparateAudioThread();
                m_TreadSeparateAudioData.start();
            } else {
                m_audio_play_Running = true;
                separate_audio_run = true;
            }
        }
        return ret;
    }

    /**
     * Thumbnails arrive as frame model 7 packets, which readPhotoData assembles. That method
     * clears m_image_play_running once the final result is delivered, so the receive threads stop
     * when no other video flag is set.
     */
    public int startFetchRecThumb(String localPath, String sn, int flag) {
        int ret = sendCommand((byte) 0, 118, CameraCommands.recThumb(flag, localPath, sn));
        if (ret >= 0) {
            if (m_threadRecvAVData == null && !m_video_live_Running && !m_image_play_running && !m_video_play_Running) {
                m_image_play_running = true;
                m_threadRecvAVData = new RecvAVDataThread();
                m_threadRecvAVData.start();
                mThParsData = new ParseDataThread();
                mThParsData.start();
            } else {
                m_video_live_Running = true;
            }
            separate_video_run = true;
        }
        return ret;
    }

    public int stopFetchRecThumb() {
        return sendCommand((byte) 0, 119, CameraCommands.channelJson(m_channel));
    }

    /**
     * Starts the video receivers and marks video for reopening after a reset, without sending the
     * start-stream command.
     */
    public void startVideoStreamThread() {
        m_ResetOpenVideo = true;
        startVideoThreads();
    }

    /**
     * Cat devices get header-only code 10 through writeShortCommand; other devices get command 100
     * with a {channel, camera_sn} body.
     */
    public int getDeviceInformation() {
        if (isCatDev) {
            return writeShortCommand(0, 10);
        }
        return sendCommand((byte) 0, 100, CameraCommands.channelJson(m_channel));
    }

    public int xMP2P_CMD_GET_DOMAN() {
        return sendCommand((byte) 0, 0x1389, CameraCommands.channelJson(m_channel));
    }

    public int xMP2P_CMD_SET_DOMAN(String domain) {
        return sendCommand((byte) 0, 0x138a, CameraCommands.domain(domain));
    }

    /**
     * Only cat devices receive this command; other devices get -999999 and nothing is written.
     */
    public int setCameraBackgroundMode(int channel, int mode, int timeout) {
        if (isCatDev) {
            return sendCommand((byte) 0, 401, DeviceCommands.backgroundMode(channel, mode, timeout));
        }
        return -999999;
    }

    public int setCameraAlarmVolume(int channel, int volume) {
        return sendCommand((byte) 0, 21, CameraCommands.volume(channel, volume));
    }

    public int getAlarmSoundStatus(int channel) {
        return sendCommand((byte) 0, 0x160, CameraCommands.alarmSoundQuery(channel));
    }

    public int getPresButtonLed(int flag, int channel) {
        return sendCommand((byte) 0, 357, CameraCommands.presButtonLedQuery(flag, channel));
    }

    public int setPresButtonLed(int flag, int channel, int status) {
        return sendCommand((byte) 0, 358, CameraCommands.presButtonLed(flag, channel, status));
    }

    public int setGravitySensor(String sn, int sensor) {
        return sendCommand((byte) 0, 371, CameraCommands.sensorSwitchForSn(sn, sensor));
    }

    public int setMagnetSensor(String sn, int sensor) {
        return sendCommand((byte) 0, 360, CameraCommands.sensorSwitchForSn(sn, sensor));
    }

    public int setIRMode(int mode, int flag, int startTime, int endTime) {
        return sendCommand((byte) 0, 308, CameraCommands.irModeWithTime(flag, mode, startTime, endTime));
    }

    /**
     * Base body {channel, camera_sn} used by many commands. org.json's put removes a key when
     * given null, so a null cameraSn yields a body with only "channel".
     */
    public JSONObject setChannelJson(int channel) {
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("channel", channel);
            mObject.put("camera_sn", cameraSn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mObject;
    }

    /**
     * Same keys as setChannelJson, but the serial is the caller's and the channel is always
     * m_channel. The no-argument form below uses the stored serial.
     */
    public JSONObject getJSON(String sn) {
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("camera_sn", sn);
            mObject.put("channel", m_channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mObject;
    }

    public JSONObject getJSON() {
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("camera_sn", cameraSn);
            mObject.put("channel", m_channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mObject;
    }

    /**
     * Makes the same decisions as getVideoData(AVStreamHeader), but for a payload the caller
     * already holds, as StreamBuffer.consumePacket supplies. Frame model 1 payloads go straight to
     * the video filter and return 0, the end marker returns 0, and everything else returns -999.
     */
    public int filterVideo(AVStreamHeader header, byte[] vbBuff) {
        if (header.m_FrameType == 4) {
            stopVideoPlaybackInternal();
            if (mListener != null) {
                byte[] data = new byte[0];
                header.m_FrameType = 10;
                mListener.onVideoDataAVStreamHeader(data, 0, header);
            }
            return 0;
        }
        if (header.m_VideoFrameModel == 7) {
            readPhotoData(header);
        } else {
            if (header.m_VideoFrameModel == 1) {
                m_AVVideoFilter.pushPacket(vbBuff, 0, 0, 0,
                        header.m_FrameType,
                        header.m_AVFrameRate,
                        header.m_VideoResolution[0],
                        header.m_VideoResolution[1],
                        header.m_PacketCnt,
                        header.m_CurPacketNum,
                        header.m_TimeStamp, header.m_PacketDataSize, header);
                return 0;
            }
            if (header.m_VideoFrameModel == 0xE0) {
                if (header.m_Cmd == 10) {
                    stopVideoPlaybackInternal();
                }
            }
        }
        return -999;
    }


    public class JpegFilter {
        byte[] jpg_flag = new byte[]{-1, -39};
        private boolean flag;
        private int state;
        private StringBuffer sb = new StringBuffer();
        private int count;
        private DataBuffer m_img_buffer;
        private DataBuffer jpegBuff = new DataBuffer(102400);

        private JpegFilter() {
        }

        /**
         * Called when RecvAVDataThread starts. It resets the state fields and allocates the 1 MiB
         * image buffer on the first call, then clears and reuses that buffer on later calls.
         */
        public void reset() {
            this.flag = false;
            this.state = 1;
            this.count = 0;

            if (m_img_buffer == null) {
                m_img_buffer = new DataBuffer(1024 * 1024);
            } else {
                m_img_buffer.reset();
            }
        }

    }

    /**
     * Creates the handler once; later calls keep the first one. The no-argument Handler
     * constructor binds to the calling thread's Looper, which is why this runs only when the
     * thread name contains "main". Messages carry valueType, cmdCode and DataBuff in their Bundle,
     * the same keys dispatchCallback writes.
     */
    private void initMainHandler() {
        if (m_MainHandler != null) {
            return;
        }
        m_MainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bl = msg.getData();
                int valueType = bl.getInt("valueType");
                int cmdCode = bl.getInt("cmdCode");
                byte[] DataBuff = bl.getByteArray("DataBuff");
                try {

                    // The first header tag marks app-to-device replies. A missing body is reported
                    // as an empty JSON object, an empty string body is dropped, and any other body
                    // is parsed as JSON. Unlike the direct path in dispatchCallback, this path
                    // fills in no ResponseInfo timing, and a parse failure is caught below and
                    // only printed.
                    if (valueType == 1437226410) {
                        if (DataBuff == null) {
                            callback.callbackAPPToDev(m_User, cmdCode, new JSONObject());
                            return;
                        }
                        String contend = new String(DataBuff, "utf-8");
                        if (!contend.equals("")) {
                            JSONObject mObject = new JSONObject(contend);
                            callback.callbackAPPToDev(m_User, cmdCode, mObject);
                        }
                    } else {
                        if (valueType == 1438340539 && isDevCommandAllowed(cmdCode)) {
                            String contend = null;
                            JSONObject mObject = null;
                            if (DataBuff == null) {
                                mObject = new JSONObject();
                                contend = mObject.toString();
                            } else {
                                contend = new String(DataBuff, "utf-8");
                            }
                            if (contend != null && !contend.equals("")) {
                                mObject = new JSONObject(contend);
                                callback.callbackDevToAPP(m_User, cmdCode, mObject);
                            } else {
                                mObject = new JSONObject();
                                callback.callbackDevToAPP(m_User, cmdCode, mObject);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }


    /**
     * Needs both a listener and a callback, otherwise the reply is dropped. With isMainThread set,
     * the reply is copied into a Bundle and handled on the main thread; otherwise it is decoded
     * here on the reading thread. Only this direct path, for app-to-device replies and with
     * avDataFilter set, completes the request timing: a request stored at 1000 ms and answered at
     * 1250 ms reports 250 ms, and its entry is removed.
     */
    private void dispatchCallback(int valueType, int cmdCode, byte[] dataBuff) {
        if (mListener == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        if (isMainThread) {
            Message m = m_MainHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("valueType", valueType);
            b.putInt("cmdCode", cmdCode);
            b.putByteArray("DataBuff", dataBuff);
            m.setData(b);
            m.sendToTarget();
        } else {
            try {
                if (valueType == 1437226410) {
                    if (dataBuff == null) {
                        callback.callbackAPPToDev(m_User, cmdCode, new JSONObject());
                        return;
                    }
                    String contend = new String(dataBuff, "utf-8");
                    if (contend.equals("")) {
                        return;
                    }
                    JSONObject mObject = new JSONObject(contend);
                    callback.callbackAPPToDev(m_User, cmdCode, mObject);

                    try {
                        if (avDataFilter == null) {
                            return;
                        }
                        ResponseInfo info = responseInfoHashMap.get(cmdCode);
                        if (info != null) {
                            info.setResponseTime(System.currentTimeMillis());
                            info.setResponseBody(contend);
                            info.setCmd(cmdCode);
                            info.setSession(m_handleSession);
                            info.setTimeConsume(info.getResponseTime() - info.getRequestTime());
                            avDataFilter.p2pRequestData(info);
                            responseInfoHashMap.remove(cmdCode);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // For device-to-app replies, a null body becomes "{}" and an empty string body
                    // becomes an empty object. callbackDevToAPP is therefore always called with a
                    // non-null JSONObject unless the body fails to parse.
                    if (valueType == 1438340539 && isDevCommandAllowed(cmdCode)) {
                        String contend = null;
                        JSONObject mObject = null;
                        if (dataBuff == null) {
                            mObject = new JSONObject();
                            contend = mObject.toString();
                        } else {
                            contend = new String(dataBuff, "utf-8");
                        }
                        if (contend != null && !contend.equals("")) {
                            mObject = new JSONObject(contend);
                            callback.callbackDevToAPP(m_User, cmdCode, mObject);
                        } else {
                            mObject = new JSONObject();
                            callback.callbackDevToAPP(m_User, cmdCode, mObject);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a 16-byte cat-device header from channel 0. It returns -9302 for null and -9303 when
     * the first four bytes are neither header tag. Otherwise it takes the command code from bytes
     * 4-5 and the body size from offset 12, reads that many body bytes with timeout -1, and
     * dispatches them. A failed body read is skipped silently, and 0 is still returned.
     */
    private int handleHeaderPacket(byte[] header) {
        if (header == null) {
            return -9302;
        }
        int size = 0;
        byte[] head_bs = new byte[4];
        System.arraycopy(header, 0, head_bs, 0, head_bs.length);
        int value = ByteUtils.bytesToInt(head_bs);
        if (!((value == 1438340539) || (value == 1437226410))) {
            return -9303;
        }
        byte[] Cmd_Code = new byte[2];
        System.arraycopy(header, 4, Cmd_Code, 0, Cmd_Code.length);
        int cmdCode = ByteUtils.bytesToShort(Cmd_Code);
        byte[] byteSizeXML = new byte[4];
        System.arraycopy(header, 12, byteSizeXML, 0, byteSizeXML.length);
        size = ByteUtils.bytesToShort(byteSizeXML);
        if (size > 0) {
            byte[] dataBuff = new byte[size];
            int[] dataSize = new int[]{size};
            int ret = PPCS_APIs.PPCS_Read(m_handleSession, (byte) 0, dataBuff, dataSize, -1);
            if (ret >= 0) {
                dispatchCallback(value, cmdCode, dataBuff);
            }
        } else {
            dispatchCallback(value, cmdCode, null);
        }
        return 0;
    }

    /**
     * Non-cat counterpart: parses the 24-byte header with StreamPacketUtil.parseHeader (-2 when
     * that fails) and reads the body from channel 0. The body passes through m_MessgeFilter, and a
     * reply is dispatched only when the filter returns non-null, which lets one reply span several
     * packets. A zero-size header is dispatched at once with a null body.
     */
    private int handleAVPacket(byte[] header) {
        if (header == null) {
            return -9302;
        }
        AVStreamHeader avStreamHeader = StreamPacketUtil.parseHeader(header);
        if (avStreamHeader == null) {
            return -2;
        }
        if (avStreamHeader.m_PacketDataSize > 0) {
            byte[] buffer = new byte[avStreamHeader.m_PacketDataSize];
            int[] receiveSize = new int[]{avStreamHeader.m_PacketDataSize};
            int ret = PPCS_APIs.PPCS_Read(m_handleSession, (byte) 0, buffer, receiveSize, -1);
            if (ret >= 0) {
                byte[] mData = m_MessgeFilter.receivePacket(buffer, 0,
                        avStreamHeader.m_PacketCnt,
                        avStreamHeader.m_CurPacketNum,
                        avStreamHeader.m_TimeStamp,
                        avStreamHeader.m_PacketDataSize);

                if (mData != null) {
                    dispatchCallback(avStreamHeader.m_Sign, (short) avStreamHeader.m_Cmd, mData);
                }
            }
        } else {
            dispatchCallback(avStreamHeader.m_Sign, (short) avStreamHeader.m_Cmd, null);
        }
        return 0;
    }

    /**
     * Checks that the header starts with the first header tag and decodes the count, index, size
     * and a further short from bytes 8-15. When byte 5 is anything other than 7, binSize bytes are
     * read from channel 1 and discarded, so the next read on that channel starts after them.
     */
    private int handleControlPacket(byte[] header) {
        if (header == null) {
            return -1;
        }
        byte[] head_bs = new byte[4];
        System.arraycopy(header, 0, head_bs, 0, head_bs.length);
        int value = ByteUtils.bytesToInt(head_bs);
        if (value != 1437226410) {
            return -2;
        }
        byte[] byteCodeRCS = new byte[1];
        System.arraycopy(header, 5, byteCodeRCS, 0, byteCodeRCS.length);
        byte[] byteTotle = new byte[2];
        System.arraycopy(header, 8, byteTotle, 0, byteTotle.length);
        int totle = ByteUtils.bytesToShort(byteTotle);
        byte[] byteFrame = new byte[2];
        System.arraycopy(header, 10, byteFrame, 0, byteFrame.length);
        int index = ByteUtils.bytesToShort(byteFrame);
        byte[] byteSizeBin = new byte[2];
        System.arraycopy(header, 12, byteSizeBin, 0, byteSizeBin.length);
        int binSize = ByteUtils.bytesToShort(byteSizeBin);
        byte[] byteV = new byte[2];
        System.arraycopy(header, 14, byteV, 0, byteV.length);
        int v = ByteUtils.bytesToShort(byteV);

        if (byteCodeRCS[0] != 0x07) {
            byte[] byteBin = new byte[binSize];
            int[] binCode = new int[]{binSize};
            PPCS_APIs.PPCS_Read(m_handleSession, (byte) 1, byteBin, binCode, -1);
        }
        return 0;
    }

    boolean m_messge_play_running = false;
    boolean isCreate;
    boolean isResetting = false;
    /**
     * Byte queue shared by the two video threads: readIntoVideoBuffer stores into it and
     * processVideoBuffer consumes from it, both while holding the mListener monitor.
     */
    AVByteBuffer readVideoBuffer = new AVByteBuffer();
    Queue<FramePacket> bufferVideoList = new ArrayDeque<>();
    AudioBuffer bufferAudioList = new AudioBuffer();
    boolean separate_video_run = false;
    int num = 1;
    int readSize = 2048;
    RecvAVDataThread m_threadRecvAVData;
    AudioAVDataThread m_threadAudioAVData;
    ParseDataThread mThParsData;
    MessageThread m_ThreadMessgeAVData;
    SeparateAudioThread m_TreadSeparateAudioData;
    SeparateVideoThread m_TreadSeparateVideoData;
    PlayVideoThread m_ThreadPlayVideo;
    ResetDevThread m_ThreadResetDev;
    ImageThread m_ThreadImage;
    HeartbeatThread m_Heartbeat;
    boolean m_image_play_running = false;
    boolean m_Heartbeat_running = false;

    /**
     * Cat devices send the compact open-audio packet as code 4; other devices send code 8 with the
     * base JSON body. The audio threads start only after a successful write.
     */
    private int startAudioChannel() {
        int ret = -1;
        if (isCatDev) {
            ret = sendCommand((byte) 0, 0x04, DeviceCommands.openAudio(m_channel));
        } else {
            ret = sendCommand((byte) 0, 8, setChannelJson(m_channel).toString().getBytes());
        }
        if (ret >= 0) {
            m_ResetOpenAuido = true;
            startAudioThreads();
        }
        return ret;
    }

    /**
     * Creates the audio receive thread and its companion only when no receive thread exists and
     * neither audio flag is set. Otherwise it just raises the flags, so a thread already running
     * keeps looping.
     */
    private void startAudioThreads() {
        if (m_threadAudioAVData == null && !m_audio_live_Running && !m_audio_play_Running) {
            m_audio_live_Running = true;
            m_threadAudioAVData = new AudioAVDataThread();
            m_threadAudioAVData.start();
            separate_audio_run = true;
            m_TreadSeparateAudioData = new SeparateAudioThread();
            m_TreadSeparateAudioData.start();
        } else {
            m_audio_live_Running = true;
            separate_audio_run = true;
        }
    }

    /**
     * Same start-or-reuse rule for the video receive and parse threads. A new pair is created only
     * when no receiver is referenced and all three video flags are clear; otherwise the live flag
     * keeps the existing pair looping.
     */
    private void startVideoThreads() {
        if (m_threadRecvAVData == null && !m_video_live_Running && !m_image_play_running && !m_video_play_Running) {
            m_video_live_Running = true;
            m_threadRecvAVData = new RecvAVDataThread();
            m_threadRecvAVData.start();
            mThParsData = new ParseDataThread();
            mThParsData.start();
        } else {
            m_video_live_Running = true;
        }
        separate_video_run = true;
        XMLog.log("m_video_live_Running 2=" + m_video_live_Running);
    }

    /**
     * Ring buffer that collects raw stream bytes and cuts packets out at header tags.
     */
    public class StreamBuffer {
        /**
         * Fixed geometry: 512-byte read chunks, a 102400-byte buffer and 24-byte headers.
         * writeIndex is where the next chunk lands, readIndex is where the pending header starts,
         * and mObject holds that header once it is parsed.
         */
        final int chunkSize;
        final int maxBuffer;
        final int headerSize;
        byte[] readChunk;
        int[] readChunkSize;
        final byte[] buffer;
        int writeIndex;
        final byte[] headerBytes;
        final byte[] tagBytes;
        AVStreamHeader mObject;
        int readIndex;

        public StreamBuffer() {
            chunkSize = 512;
            maxBuffer = 102400;
            headerSize = 24;
            readChunk = new byte[512];
            readChunkSize = new int[]{512};
            buffer = new byte[102400];
            headerBytes = new byte[24];
            tagBytes = new byte[4];
        }

        /**
         * Once enough bytes for header plus payload sit past readIndex, hands one payload to
         * filterVideo and returns true. After the payload is copied out, the bytes from readIndex
         * plus the payload size up to writeIndex move to the front. With readIndex 0, a 1000-byte
         * payload and writeIndex 1100, the check needs 1100 ≥ 1024, bytes 1000-1099 move to 0-99,
         * and writeIndex becomes 100. mObject is cleared so findHeader may search again.
         */
        public boolean consumePacket() {
            AVStreamHeader current = mObject;
            if (current != null) {
                int end = readIndex + current.m_PacketDataSize;
                if (writeIndex >= end + headerSize) {
                    byte[] bf = new byte[mObject.m_PacketDataSize];
                    read(bf, readIndex + headerSize);
                    int from = readIndex + mObject.m_PacketDataSize;
                    int ik = 0;
                    do {
                        buffer[ik] = buffer[from];
                        ik++;
                        from++;
                    } while (from < writeIndex);
                    writeIndex = ik;
                    readIndex = 0;
                    filterVideo(mObject, bf);
                    mObject = null;
                    return true;
                }
            }
            return false;
        }

        /**
         * Copies readChunkSize[0] bytes from readChunk to writeIndex and advances writeIndex; the
         * caller fills readChunk and readChunkSize first.
         */
        public void appendChunk() {
            System.arraycopy(readChunk, 0, buffer, writeIndex, readChunkSize[0]);
            writeIndex += readChunkSize[0];
        }

        /**
         * Copies b.length bytes starting at z, wrapping to 0 at maxBuffer, and zeroes every byte
         * it copies. A tag that has been read therefore cannot be matched again by findHeader.
         */
        private void read(byte[] b, int z) {
            for (int ik = 0, size = b.length; ik < size; ik++) {
                if (z == maxBuffer) {
                    z = 0;
                }
                b[ik] = buffer[z];
                buffer[z] = 0;
                z++;
            }
        }

        /**
         * Returns -1 while a parsed header still waits for its payload. Otherwise it scans from
         * readIndex for either header tag, copies the 24 header bytes into headerBytes, moves
         * readIndex onto the tag and returns its offset. It returns -1 when no tag is found before
         * the last few bytes of the buffer.
         */
        public int findHeader() {
            if (mObject != null) {
                return -1;
            }
            int offset = -1;
            for (int k = this.readIndex; k < (maxBuffer - 5); k++) {
                System.arraycopy(buffer, k, tagBytes, 0, 4);
                int value = ByteUtils.bytesToInt(tagBytes);
                if (value == 1437226410 || value == 1438340539) {
                    offset = k;
                    break;
                }
            }
            if (offset >= 0) {
                read(headerBytes, offset);
                this.readIndex = offset;
            }
            return offset;
        }
    }

    private StreamBuffer mBuffBean;

    /**
     * Appends the chunk just read, then repeatedly finds, parses and tries to consume packets
     * until no further header is found. A header that fails to parse leaves mObject null, but read
     * has already zeroed its bytes, so the next search moves past it. With out set, the unread
     * bytes are logged.
     */
    public void toCopyBuff(boolean out) {
        int i1;
        mBuffBean.appendChunk();
        while (true) {
            i1 = mBuffBean.findHeader();
            startIndex = i1;
            if (i1 < 0) {
                break;
            }
            mBuffBean.mObject = StreamPacketUtil.parseHeader(mBuffBean.headerBytes);
            if (mBuffBean.mObject != null) {
                XMLog.log("app---> 包头： " + startIndex + "   length: " + mBuffBean.mObject.m_PacketDataSize + "    包：" + mBuffBean.mObject.m_CurPacketNum + "/" + mBuffBean.mObject.m_PacketCnt + "/" + mBuffBean.mObject.m_FrameNum);
                mBuffBean.consumePacket();
            }
        }
        if (i1 < 0) {
            mBuffBean.consumePacket();
        }
        if (out) {
            soutByte(mBuffBean.buffer, mBuffBean.readIndex, (mBuffBean.writeIndex - 1));
        }
    }

    /**
     * Logs f[k] through f[g] inclusive as comma-separated signed byte values; k greater than g
     * logs an empty list.
     */
    public void soutByte(byte[] f, int k, int g) {
        StringBuffer sf = new StringBuffer();
        for (int ik = k; ik <= g; ik++) {
            sf.append(sf.length() == 0 ? ("" + f[ik]) : ("," + f[ik]));
        }

        XMLog.log("app--> flag " + sf.toString());
    }

    /**
     * While false, each header and payload is read straight from channel 1. readVideoPacket sets
     * it to true after a header fails to parse; from then on, raw bytes go into readVideoBuffer
     * and ParseDataThread resynchronises on the tag. RecvAVDataThread sets it back to false when
     * it starts.
     */
    boolean useMethod1;

    /**
     * Reads up to 1024 bytes from channel 1 with timeout 500. count goes in as the capacity and is
     * read back as the number of bytes received. Data is stored under the mListener monitor shared
     * with processVideoBuffer, and an empty read sleeps 30 ms before the next try.
     */
    private void readIntoVideoBuffer() {
        byte[] dataBuff = new byte[1024];
        int[] count = new int[]{dataBuff.length};
        PPCS_APIs.PPCS_Read(m_handleSession, (byte) 1, dataBuff, count, 500);
        if (count[0] > 0) {
            synchronized (mListener) {
                readVideoBuffer.storeData(dataBuff, count[0]);
            }
        } else {
            try {
                Thread.sleep(30);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    int startIndex;
    boolean separate_audio_run = false;

    /**
     * Time of the last successful read on any channel, set by the readers and by connectSession.
     * HeartbeatThread closes the session once this is more than 15 seconds old.
     */
    long idleTime;
    int heartNum = 0;

    int number = 0;

    /**
     * Sends header-only command 2001 on channel 0 every 2 seconds, comparing the clock against
     * idleTime before each send. With data last seen at 0 s, the checks come at 2, 4, … s, and at
     * 16 s (more than 15 s idle) stopConnectDevice runs. That also clears m_Heartbeat_running, so
     * this loop ends. Clearing m_Heartbeat on exit lets startHeartbeatThread create a new thread.
     */
    public class HeartbeatThread extends Thread {

        @Override
        public void run() {
            super.run();
            heartNum = 0;
            while (m_Heartbeat_running) {
                if (System.currentTimeMillis() - idleTime > 15 * 1000) {
                    XMLog.log("idle stop connect--->");
                    stopConnectDevice();
                }
                heartNum++;
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                writeShortCommand(0, 2001);
            }
            m_Heartbeat = null;
        }
    }

    /**
     * Reply reader for channel 0. It stops the session when isCreate drops. A negative
     * PPCS_Check_Buffer result counts as a lost session: the connection is closed and
     * onConnectfailed receives that error code. Otherwise readAndDispatchHeader reads one header
     * when enough bytes are queued. Pending request timings are discarded when the loop ends.
     */
    public class MessageThread extends Thread {

        @Override
        public void run() {
            while (m_messge_play_running) {
                if (!isCreate) {
                    stopConnectDevice();
                    break;
                }
                int[] sizeBuf = new int[1];
                int[] sizeFIFO = new int[1];
                int ret = PPCS_APIs.PPCS_Check_Buffer(m_handleSession, (byte) 0, sizeBuf, sizeFIFO);
                if (ret < 0) {
                    stopConnectDevice();
                    notifyConnectFailed(ret);
                    return;
                } else {
                    readAndDispatchHeader(sizeFIFO[0], ret);
                }
            }
            responseInfoHashMap.clear();
        }
    }


    /**
     * The header is 16 bytes for cat devices and 24 otherwise. When fewer bytes are queued, or the
     * buffer check failed, it sleeps 50 ms and returns so the caller polls again. Only a full
     * header is read, and a successful read refreshes idleTime before parsing.
     */
    private void readAndDispatchHeader(int fifoSize, int ppcsStatus) {
        byte[] dataBuff = new byte[isCatDev ? 16 : 24];
        int[] receiveSize = new int[]{dataBuff.length};
        if (fifoSize < receiveSize[0] || ppcsStatus < 0) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }
        int err = PPCS_APIs.PPCS_Read(m_handleSession, (byte) 0, dataBuff, receiveSize, -1);
        if (err >= 0) {
            idleTime = System.currentTimeMillis();
            if (isCatDev) {
                handleHeaderPacket(dataBuff);
            } else {
                handleAVPacket(dataBuff);
            }
        }
    }


    /**
     * Raises its priority and resets the JPEG state, the stream buffer and all buffered-mode state
     * (useMethod1, readVideoBuffer, bufferVideoList, appendSize, head). It then reads video until
     * every video flag is clear. On exit it nulls its own and the parse thread's references, which
     * is what allows startVideoThreads to create a new pair.
     */
    public class RecvAVDataThread extends Thread {

        @Override
        public void run() {
            this.setPriority(9);
            mJpegFilter.reset();
            mBuffBean = new StreamBuffer();
            useMethod1 = false;

            readVideoBuffer.clear();
            bufferVideoList.clear();
            num = 1;
            readSize = 2048;
            appendSize = 0;
            head = null;
            while (m_video_live_Running || m_video_play_Running || m_image_play_running) {
                if (m_handleSession == -1) {
                    continue;
                }
                readVideoPacket();
            }
            m_threadRecvAVData = null;
            mThParsData = null;
            XMLog.log(2, "ThreadRecvAVData---> over");
        }
    }

    /**
     * Buffered-mode state carried between passes of processVideoBuffer: head keeps the last
     * 24-byte header, and appendSize the payload size still awaited, or 0 when nothing is pending.
     */
    int appendSize = 0;
    byte[] head = null;


    /**
     * Direct mode reads a 24-byte header from channel 1 with timeout 1000 and lets getVideoData
     * read the payload itself. -2 from getVideoData means the header did not parse, which switches
     * to buffered mode. A failed header read sleeps 10 ms.
     */
    private void readVideoPacket() {
        if (useMethod1) {
            readIntoVideoBuffer();
            return;
        }
        byte[] dataBuff = new byte[24];
        int[] receiveSize = new int[]{dataBuff.length};
        int ret = PPCS_APIs.PPCS_Read(m_handleSession, (byte) 1, dataBuff,
                receiveSize, 1000);

        if (ret >= 0) {
            idleTime = System.currentTimeMillis();
            int re = getVideoData(dataBuff, (byte) 1, true);
            if (re == -2) {
                useMethod1 = true;
            }
        } else {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Resets its scratch fields and runs processVideoBuffer while any video flag is set. It only
     * finds work once useMethod1 has switched the receiver to buffered mode.
     */
    public class ParseDataThread extends Thread {

        @Override
        public void run() {
            testSize = 24;
            payload = false;

            while (m_video_live_Running || m_video_play_Running || m_image_play_running) {
                processVideoBuffer();
            }
        }
    }

    int testSize = 24;
    boolean payload = false;


    // Resynchronises the buffered stream on the header tag and hands complete packets to getVideoData.
    private void processVideoBuffer() {
        // Works only while at least 24 bytes are buffered. A pending header is retried first: if
        // it announces 1200 bytes and 800 are buffered, the pass sleeps 30 ms and leaves, and once
        // 1200 are buffered getVideoData consumes them. The buffer is then searched for the tag
        // held in header, bytes before it are dropped, and the next 24 bytes become head.
        // getVideoData returns the payload size when it must wait, and that value becomes
        // appendSize.
        if (m_handleSession == -1) {
            return;
        }
        try {
            while (readVideoBuffer.getReadableBytes() >= 24 && m_handleSession > 0) {
                synchronized (mListener) {
                    if (appendSize > 0) {
                        if (readVideoBuffer.getReadableBytes() < appendSize) {
                            try {
                                Thread.sleep(30);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        appendSize = getVideoData(head, (byte) 1, false);
                    }
                    int readable = readVideoBuffer.getReadableBytes();
                    // start 0 means the buffer already begins with the tag. start -1 means no tag
                    // is buffered yet, so the pass sleeps and waits for more data, counting misses
                    // in num.
                    int start = getByteIndexOf(readVideoBuffer.fetchData(readable, true), header, 0, readable);
                    if (start > 0) {
                        readVideoBuffer.fetchData(start);
                    } else if (start == -1) {
                        num++;
                        try {
                            Thread.sleep(30);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                num = 1;
                if (readVideoBuffer.getReadableBytes() >= 24) {
                    head = readVideoBuffer.fetchData(24);
                    appendSize = getVideoData(head, (byte) 1, false);
                }
            }
            Thread.sleep(20);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads 24-byte audio headers from channel 2 with timeout 3000. Cat-device audio is carried
     * inside those 24 bytes and goes to getCatAudioData; for other devices, getAudioData reads the
     * payload that follows. Failed reads sleep 50 ms, and the thread nulls its own reference on
     * exit so startAudioThreads can create another.
     */
    public class AudioAVDataThread extends Thread {

        @Override
        public void run() {
            super.run();
            byte[] Head_Data = null;
            int[] HeadSize = new int[]{0};
            while (m_audio_live_Running || m_audio_play_Running) {
                if (m_handleSession == -1) {
                    continue;
                }
                Head_Data = new byte[24];
                HeadSize[0] = Head_Data.length;

                int ret = PPCS_APIs.PPCS_Read(m_handleSession, (byte) 2, Head_Data,
                        HeadSize, 3000);
                if (ret >= 0) {
                    idleTime = System.currentTimeMillis();
                    if (isCatDev) {
                        getCatAudioData(Head_Data);
                    } else {
                        getAudioData(Head_Data, (byte) 2);
                    }
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            XMLog.log("ThreadAudioAVData stop -->" + m_threadAudioAVData);
            m_threadAudioAVData = null;
        }
    }

    public class SeparateAudioThread extends Thread {

        @Override
        public void run() {
            separate_video_run = false;
            while (separate_video_run) {
                if (m_handleSession != -1 && bufferAudioList.size() <= 0) {
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            bufferAudioList.clear();
        }
    }

    public abstract class ImageThread extends Thread {
    }

    public abstract class ResetDevThread extends Thread {
    }

    public abstract class SeparateVideoThread extends Thread {
    }

    public abstract class PlayVideoThread extends Thread {
    }

    /**
     * Sends command 2 with the base JSON body. Only a successful write sets the reopen flag and
     * starts the video receivers.
     */
    public int startVideoStream() {
        int ret = sendCommand((byte) 0, 2, setChannelJson(m_channel).toString().getBytes());
        if (ret >= 0) {
            m_ResetOpenVideo = true;
            startVideoThreads();
        }
        return ret;
    }

    /**
     * Clears only the live flag and drops the thread references; the threads end on their own at
     * their next loop check. A receiver that is also serving playback or thumbnails keeps running.
     * Command 3 is sent last, and its write result is returned.
     */
    public int stopVideoStream() {
        m_video_live_Running = false;
        separate_video_run = false;
        XMLog.log(2, "m_TreadSeparateVideoData---> over  1");
        m_ResetOpenVideo = false;
        m_threadRecvAVData = null;
        mThParsData = null;
        return sendCommand((byte) 0, 3, setChannelJson(m_channel).toString().getBytes());
    }


    /**
     * Parses the compact header and copies m_PacketDataSize payload bytes from offset 12 of the
     * same array, so the payload has to fit in the bytes after offset 12. When
     * StaticIntHolder.value is 8, the payload is trimmed to 320 bytes before it reaches
     * onAudioData.
     */
    public void getCatAudioData(byte[] header) {

        if (header == null) {
            return;
        }
        AVStreamHeader avheader = StreamPacketUtil.parseCompactHeader(header);
        if (avheader == null) {
            return;
        }
        if (avheader.m_PacketDataSize <= 0) {
            return;
        }
        byte[] mData = new byte[avheader.m_PacketDataSize];
        System.arraycopy(header, 12, mData, 0, mData.length);
        if (StaticIntHolder.value == 8) {
            mData = truncatePayload(mData);
        }
        mListener.onAudioData(mData, avheader.m_PacketDataSize, avheader.m_TimeStamp);

    }

    /**
     * A payload of up to 320 bytes comes back as the same array; a longer one is cut to its first
     * 320 bytes, so a 400-byte payload loses its last 80.
     */
    private byte[] truncatePayload(byte[] payload) {
        if (payload.length > 320) {
            byte[] buf = new byte[320];
            System.arraycopy(payload, 0, buf, 0, 320);
            return buf;
        }
        return payload;
    }

    /**
     * Records the frame type as the audio format even for an empty packet. It then reads the
     * payload from the given channel with timeout 5000 and passes it to the audio filter only when
     * a listener is set.
     */
    public void getAudioData(byte[] header, byte deviceID) {
        AVStreamHeader avStreamHeader = StreamPacketUtil.parseHeader(header);
        if (avStreamHeader == null) {
            return;
        }

        audioFormat = avStreamHeader.m_FrameType;
        if (avStreamHeader.m_PacketDataSize <= 0) {
            return;
        }
        byte[] data = new byte[avStreamHeader.m_PacketDataSize];
        int[] receiveSize = new int[]{avStreamHeader.m_PacketDataSize};
        int ret = PPCS_APIs.PPCS_Read(m_handleSession, deviceID, data,
                receiveSize, 5000);
        if (ret >= 0 && mListener != null) {
            m_AVAudioFilter.receivePacket(data, 0,
                    avStreamHeader.m_PacketCnt,
                    avStreamHeader.m_CurPacketNum,
                    avStreamHeader.m_TimeStamp,
                    avStreamHeader.m_PacketDataSize, avStreamHeader);
        }

    }

    boolean openVideo;

    /**
     * Reads the whole payload from channel 1. Its first 40 bytes are a photo header: the first
     * header tag, total size at 4, piece length at 8, index at 12, result at 16, a 9-byte text at
     * 20 and an 11-byte text at 29; the image piece starts at byte 40. A payload that is too
     * short, a wrong tag, or a piece length outside the payload returns -1. Pieces are joined by
     * m_IFrameFilter, which is created on first use.
     */
    private int readPhotoData(AVStreamHeader avStreamHeader) {
        int[] recSize = new int[1];
        byte[] data = new byte[avStreamHeader.m_PacketDataSize];
        recSize[0] = data.length;
        int ret = PPCS_APIs.PPCS_Read(m_handleSession, (byte) 1, data, recSize, -1);
        int[] dataSize = new int[]{40};
        byte[] dataBuff = new byte[40];
        if (data.length < dataBuff.length) {
            return -1;
        }
        System.arraycopy(data, 0, dataBuff, 0, dataBuff.length);
        byte[] dataSize1 = new byte[4];
        System.arraycopy(dataBuff, 0, dataSize1, 0, dataSize1.length);
        int temp = ByteUtils.bytesToInt(dataSize1);
        if (!(temp == 1437226410)) {
            return -1;
        }
        byte[] dataSize2 = new byte[4];
        System.arraycopy(dataBuff, 4, dataSize2, 0, dataSize2.length);
        int picTotalSize = ByteUtils.bytesToInt(dataSize2);
        dataSize2 = new byte[4];
        System.arraycopy(dataBuff, 8, dataSize2, 0, dataSize2.length);
        int picLength = ByteUtils.bytesToInt(dataSize2);
        dataSize2 = new byte[4];
        System.arraycopy(dataBuff, 12, dataSize2, 0, dataSize2.length);
        int picIndex = ByteUtils.bytesToInt(dataSize2);
        dataSize2 = new byte[4];
        System.arraycopy(dataBuff, 16, dataSize2, 0, dataSize2.length);
        int jpegResult = ByteUtils.bytesToInt(dataSize2);
        dataSize2 = new byte[9];
        System.arraycopy(dataBuff, 20, dataSize2, 0, dataSize2.length);
        String u1 = null;
        try {
            u1 = new String(dataSize2, "utf-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dataSize2 = new byte[11];
        System.arraycopy(dataBuff, 29, dataSize2, 0, dataSize2.length);
        String pix = null;
        try {
            pix = new String(dataSize2, "utf-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (picLength < 0 || picLength > data.length - dataSize[0]) {
            return -1;
        }
        dataBuff = new byte[picLength];
        System.arraycopy(data, dataSize[0], dataBuff, 0, dataBuff.length);
        if (m_IFrameFilter == null) {
            m_IFrameFilter = new PacketAssembler();
        }
        byte[] buff = m_IFrameFilter.addPacket(dataBuff,
                avStreamHeader.m_Sign,
                avStreamHeader.m_Cmd,
                avStreamHeader.m_PacketCnt,
                avStreamHeader.m_CurPacketNum
        );
        // A non-null assembled buffer, or a result of 0, ends the transfer. Result 1 with a buffer
        // delivers the image and its two texts, or a null image when the read had failed; any
        // other result reports no image. m_image_play_running is then cleared and -999 returned,
        // while a piece that does not finish the image returns 0.
        if (buff != null || jpegResult == 0) {
            if (jpegResult == 1) {
                if (buff != null) {
                    if (ret >= 0) {
                        mListener.onPhotoDataRet(picIndex, picTotalSize, picLength, buff, jpegResult, pix, u1);
                    } else {
                        mListener.onPhotoDataRet(picIndex, picTotalSize, picLength, null, jpegResult, "", "");
                    }
                } else {
                    mListener.onPhotoDataRet(picIndex, picTotalSize, picLength, null, jpegResult, "", "");
                    m_image_play_running = false;
                    return -999;
                }

            } else {
                mListener.onPhotoDataRet(picIndex, picTotalSize, picLength, null, jpegResult, "", "");
            }
            m_image_play_running = false;
            return -999;
        }
        return 0;
    }


    /**
     * Cat devices use the compact start-talk packet as code 6; other devices use code 10 with the
     * base JSON body. Only a successful write marks talkback for reopening after a reset.
     */
    public int startTalkback() {
        int ret = -1;
        if (isCatDev) {
            ret = sendCommand((byte) 0, 6, DeviceCommands.startTalk(m_channel));
        } else {
            ret = sendCommand((byte) 0, 10, setChannelJson(m_channel).toString().getBytes());
        }
        if (ret >= 0) {
            m_ResetOpenTalk = true;
        }
        return ret;
    }


    private OnJpegStreamCallback mOnJpegStreamCallback;


    /**
     * Cat devices wrap the raw audio and send it directly. For other devices, the audio is
     * transformed when AudioStreamFilter is enabled and framed with sequence number + 1. When
     * StaticIntHolder.value is 8, the current counter is also written as 4 bytes right after the
     * payload, at offset 24 plus the audio length. number grows by one per frame, and each connect
     * resets it to 0.
     */
    public int sendTalkbackAudioData(byte[] bArr, int input_type, int format_sound, int format_year) {
        byte[] header;

        if (isCatDev) {
            return sendSignalAudioValue(2, StreamPacketUtil.wrapPacket(bArr));
        } else {
            if (AudioStreamFilter.isEnabled()) {
                bArr = AudioStreamFilter.transform(bArr);
            }
            header = StreamPacketUtil.buildFramePacket(bArr, input_type, number + 1, AudioStreamFilter.isEnabled());
            if (StaticIntHolder.value == 8) {
                byte[] mData = ByteUtils.intToBytes(number);
                System.arraycopy(mData, 0, header, bArr.length + 24, mData.length);
                number ++;
                return sendSignalAudioValue(2, header);
            } else {
                number ++;
                return sendSignalAudioValue(2, header);
            }
        }

    }

    /**
     * Returns the first size PPCS_Check_Buffer reports for channel 2; sendSignalAudioValue treats
     * it as the backlog still waiting to be written.
     */
    private int getBufferSize() {
        int[] sizeBuf = new int[1];
        int[] sizeFIFO = new int[1];
        PPCS_APIs.PPCS_Check_Buffer(m_handleSession, (byte) 2, sizeBuf, sizeFIFO);
        return sizeBuf[0];
    }


    /**
     * Backpressure for talkback: with 12000 bytes still queued, the frame is dropped and -9999
     * returned. Below 10240 bytes, the frame is written on the given channel.
     */
    public int sendSignalAudioValue(int index, byte[] data) {
        if (getBufferSize() < 10240) {
            return PPCS_APIs.PPCS_Write(m_handleSession, (byte) index, data, data.length);
        } else {
            return -9999;
        }
    }


    /**
     * Mirror of startTalkback, using codes 7 and 11. m_ResetOpenTalk is cleared only when the
     * write succeeds.
     */
    public int stopTalkback() {
        int ret;
        if (isCatDev) {
            ret = sendCommand((byte) 0, 7, DeviceCommands.stopTalk(m_channel));
        } else {
            ret = sendCommand((byte) 0, 11, setChannelJson(m_channel).toString().getBytes());
        }
        if (ret >= 0) {
            m_ResetOpenTalk = false;
        }
        return ret;
    }

    public int startAudioStream() {
        int ret = 0;
        ret = startAudioChannel();
        return ret;
    }

    public int stopAudioStream() {
        return closeAudioChannel();
    }

    /**
     * These four always send the base JSON body, under codes 6, 7, 4 and 5. Those are the same
     * codes that startTalkback, stopTalkback and the audio channel methods use for cat devices.
     */
    public int openCameraSpeaker() {
        return sendCommand((byte) 0, 0x6, setChannelJson(m_channel).toString().getBytes());
    }

    public int closeCameraSpeaker() {
        return sendCommand((byte) 0, 0x7, setChannelJson(m_channel).toString().getBytes());
    }

    public int openCameraMic() {
        return sendCommand((byte) 0, 0x4, setChannelJson(m_channel).toString().getBytes());
    }

    public int closeCameraMic() {
        return sendCommand((byte) 0, 0x5, setChannelJson(m_channel).toString().getBytes());
    }

    public void setComDefaultChannel(int channelIndex) {
        m_channel = channelIndex;
    }

    /**
     * Resets the three filters and clears every running flag, which ends the video, audio, message
     * and heartbeat loops. Unlike stopConnectDevice, it leaves isCreate and the PPCS session
     * itself untouched.
     */
    public void stopStreamComCtrlBuffer() {
        if (m_AVVideoFilter != null) {
            m_AVVideoFilter.resetChannel(0);
            m_AVAudioFilter.resetChannel(0);
            m_MessgeFilter.resetChannel(0);
        }
        openVideo = false;
        isResetting = false;
        m_video_live_Running = false;
        separate_video_run = false;
        m_audio_live_Running = false;
        separate_audio_run = false;
        m_video_play_Running = false;
        m_audio_play_Running = false;
        m_image_play_running = false;
        m_messge_play_running = false;
        m_threadRecvAVData = null;
        mThParsData = null;
        m_Heartbeat_running = false;
    }

    /**
     * Runs PPCS_NetworkDetectByServer on a pool thread so the caller does not block, then copies
     * its error code and each result field into a NetworkDetectInfo.
     */
    public void networkDetect(String server) {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                st_PPCS_NetInfo net_Info = new st_PPCS_NetInfo();
                int ret = PPCS_APIs.PPCS_NetworkDetectByServer(net_Info, 0, server);
                NetworkDetectInfo info = new NetworkDetectInfo();
                info.setErrorCode(ret);
                info.setHostResolvedStatus(net_Info.getbFlagHostResolved());
                info.setInternetStatus(net_Info.getbFlagInternet());
                info.setNatType(net_Info.getNAT_Type());
                info.setServerAckStatus(net_Info.getbFlagServerHello());
                info.setLanIp(net_Info.getMyLanIP());
                info.setWanIp(net_Info.getMyWanIP());
            }
        });
    }

    public void setNetworkDetectListener(NetworkDetectListener listener) {
    }

    /**
     * Receiver for custom transfers on channel 3. nextPacket is the page number expected next,
     * starting at 1. currentTimeStamp is the time the last non-final page was accepted, or 0 when
     * idle. header is the parsed header waiting for its payload. Progress is acknowledged to the
     * device through sendCommIdReply.
     */
    public class CustomReadThread implements Runnable {

        byte[] dataBuff;
        int[] receiveSize;
        public AVStreamHeader header;
        public long currentTimeStamp;
        public boolean running = false;
        byte[] header_byte = new byte[24];
        int sizeFIFOBuf[] = new int[]{24};
        public int nextPacket = 1;

        @Override
        public void run() {
            while (running) {
                if (m_handleSession > 0) {
                    int[] sizeBuf = new int[1];
                    int[] sizeFIFO = new int[1];
                    long timestamp = System.currentTimeMillis();
                    OnCustomReadCallback readCallback = mOnCustomReadCallback;
                    // A transfer is abandoned when the gap since the last accepted page exceeds
                    // the callback's timeout. onReadTimeOut fires and the expected page and
                    // timestamp reset, so the next transfer starts from page 1.
                    if (readCallback != null && currentTimeStamp > 0
                            && (timestamp - currentTimeStamp) > readCallback.getTimeOut()) {
                        mOnCustomReadCallback.onReadTimeOut();
                        nextPacket = 1;
                        currentTimeStamp = 0;
                    } else {
                        int ret = PPCS_APIs.PPCS_Check_Buffer(m_handleSession, (byte) 3, sizeBuf, sizeFIFO);
                        if (mOnCustomReadCallback != null) {
                            if (sizeFIFO[0] > 0) {
                                mOnCustomReadCallback.onCheckBufferSize(sizeFIFO[0]);
                            }
                        }
                        if (ret < 0) {
                            continue;
                        }
                        AVStreamHeader current = header;
                        // With no header pending and at least 24 bytes queued, a header is read
                        // and parsed; a header that fails to parse is answered with CommId 0.
                        if (current == null && sizeFIFO[0] >= 24) {
                            PPCS_APIs.PPCS_Read(m_handleSession, (byte) 3, header_byte, sizeFIFOBuf, 1000);
                            header = StreamPacketUtil.parseHeader(header_byte);
                            if (header == null) {
                                sendCommIdReply(0, 0, 0);
                            }
                            continue;
                        }
                        // The payload is read only once all of it is queued, polling every 100 ms,
                        // so each page is taken in a single read.
                        if (current == null || sizeFIFO[0] < current.m_PacketDataSize) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }
                        XMLog.log("cur >>> " + header.m_CurPacketNum);
                        receiveSize = new int[]{header.m_PacketDataSize};
                        dataBuff = new byte[receiveSize[0]];
                        PPCS_APIs.PPCS_Read(m_handleSession, (byte) 3, dataBuff, receiveSize,
                                1000);
                        int next = header.m_CurPacketNum;
                        int expected = nextPacket;
                        // Pages below the expected number fall through and are dropped. A page
                        // above it is reported to the device as CommId 1 with the total and its
                        // own number, and onReadDataError fires. For the expected page, the
                        // counter advances by one, every tenth page is acknowledged with CommId 2,
                        // and the last page (number equal to the total) gets CommId 3 and resets
                        // the counters. With 25 pages, CommId 2 goes out after pages 10 and 20 and
                        // CommId 3 after page 25.
                        if (next >= expected) {
                            int total = header.m_PacketCnt;
                            if (expected != next) {
                                sendCommIdReply(1, total, next);
                                if (mOnCustomReadCallback != null) {
                                    mOnCustomReadCallback.onReadDataError(header.m_PacketCnt, header.m_CurPacketNum);
                                }
                                continue;
                            }
                            if (total == next) {
                                nextPacket = 1;
                                sendCommIdReply(3, 0, 0);
                                currentTimeStamp = 0;
                            } else {
                                currentTimeStamp = timestamp;
                                nextPacket = expected + 1;
                                if (next % 10 == 0) {
                                    sendCommIdReply(2, total, next);
                                }
                            }
                            if (mOnCustomReadCallback == null) {
                                continue;
                            }
                            mOnCustomReadCallback.onReadData(dataBuff, header.m_PacketCnt, header.m_CurPacketNum);
                        }
                    }
                    header = null;
                }
            }
        }

        /**
         * Sends {"CommId": id} to the device as command 9999 on channel 0, adding TotalPacket and
         * CurPacket only for ids 1 and 2.
         */
        private void sendCommIdReply(int id, int total, int cur) {
            JSONObject mObject = new JSONObject();
            try {
                mObject.put("CommId", id);
                if (id == 1 || id == 2) {
                    mObject.put("TotalPacket", total);
                    mObject.put("CurPacket", cur);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            XMLog.log("回应设备：" + mObject.toString());
            XmP2PClient.this.sendCustomCommandID(9999, mObject.toString().getBytes());
        }
    }


    public int setxMP2P_CMD_SET_OPT_CHANNEL(int channelndex) {
        return sendCommand((byte) 0, 12, setChannelJson(channelndex).toString().getBytes());
    }

    /**
     * Returns 0 for empty data, -1 while another transfer is still referenced, -2 without a
     * session, and 1 once the task is queued on the thread pool. The listener is registered with
     * SignaCallback before these checks, so it replaces the earlier listener even when the call is
     * rejected.
     */
    public int sendCustomData(byte[] data, OnCustomSendCallback listener) {
        if (data == null || data.length == 0) {
            return 0;
        }
        if (callback != null) {
            callback.setOnCustomSendCallback(listener);
        }
        if (mCustomRunnable != null) {
            return -1;
        }
        if (m_handleSession > 0) {
            mCustomRunnable = new CustomSendTask(data, listener);
            ThreadPoolHelper.execute(mCustomRunnable);
            return 1;
        }
        return -2;
    }

    /**
     * Same return codes as the byte-array overload. The file is opened later by the task, so a
     * missing file is reported through the listener rather than here.
     */
    public int sendCustomData(final File file, OnCustomSendCallback listener) {
        if (file == null) {
            return 0;
        }
        if (callback != null) {
            callback.setOnCustomSendCallback(listener);
        }
        if (mCustomRunnable != null) {
            return -1;
        }
        if (m_handleSession > 0) {
            mCustomRunnable = new CustomSendTask(file, listener);
            ThreadPoolHelper.removeTask(mCustomRunnable);
            ThreadPoolHelper.execute(mCustomRunnable);
            return 1;
        }
        return -2;
    }

    /**
     * Uses the same challenge scheme as login: six random digits and the MD5 hex of
     * "sn:random:old" let the device check the old password. The new value travels in the body
     * built by CameraCommands.changePassword.
     */
    public int changeDevicePassword(String sn, String old, String newSn) {
        String randomCode = RandomDigits.generate(6);

        String auth = Md5Digest.md5Hex(sn + ":" + randomCode + ":" + old);

        return sendCommand((byte) 0, 301, CameraCommands.changePassword(sn, randomCode, auth, newSn));
    }

    /**
     * Drives the running send task. State 1 restarts sending after page num when 0 ≤ num <
     * packets; state 2 lifts the pause the task takes after every tenth page; any other state
     * cancels the transfer. Without a running task it does nothing.
     */
    public void updateCustomSendState(int state, int packets, int num) {
        if (mCustomRunnable == null) {
            return;
        }
        switch (state) {
            case 1:
                if (num >= 0 && num < packets) {
                    mCustomRunnable.resumeSendFrom(num);
                }
                break;
            case 2:
                mCustomRunnable.canSend = true;
                break;
            default:
                cancelSendCustomData();
                break;
        }
    }

    /**
     * Sends data in pages of 4072 bytes, each written through sendCustomData behind a 24-byte
     * header. After every tenth page canSend drops, and the task waits for
     * updateCustomSendState(2, …). It polls every 100 ms and gives up after 50 polls, about 5
     * seconds, reporting -1 to the listener.
     */
    public class CustomSendTask implements Runnable {
        private final int pageSize;
        private int waitCount;
        public boolean canSend;
        public boolean isSending;
        int pageIndex;
        int sentBytes;
        int totalBytes;
        private int startPage;
        OnCustomSendCallback callback;
        private byte[] buffer;

        File file;
        InputStream fs;

        private boolean b_r;

        public CustomSendTask(byte[] data, OnCustomSendCallback listener) {
            pageSize = 4072;
            waitCount = 0;
            sentBytes = 0;
            totalBytes = 0;
            b_r = true;
            startPage = 0;
            this.data = data;
            this.callback = listener;
        }

        public CustomSendTask(File file, OnCustomSendCallback listener) {
            pageSize = 4072;
            waitCount = 0;
            sentBytes = 0;
            totalBytes = 0;
            b_r = true;
            startPage = 0;
            this.file = file;
            this.callback = listener;
        }

        byte[] data;

        /**
         * The page count is rounded up: 10000 bytes give 2 full pages with 1856 left over, so 3
         * pages of 4072, 4072 and 1856 bytes. The last page is sized as totalBytes minus
         * sentBytes, and after it cancelSendCustomData ends the loop. A task with null data
         * reports result 0 to the listener and sends nothing.
         */
        private void sendData() {
            if (data != null) {
                isSending = true;
                canSend = true;
                int length = data.length;
                totalBytes = length;
                int packNum = length / pageSize;
                int packlength = length % pageSize;
                try {
                    if (packlength > 0) {
                        packNum = packNum + 1;
                    }
                    while (isSending) {
                        if (canSend) {
                            waitCount = 0;
                            pageIndex = pageIndex + 1;
                            int pageSize1 = pageIndex == packNum ? (totalBytes - sentBytes) : pageSize;
                            buffer = new byte[pageSize1];
                            System.arraycopy(data, sentBytes, buffer, 0, pageSize1);

                            sendCustomData(packNum, pageIndex, pageSize1, buffer);
                            sentBytes += pageSize1;
                            XMLog.log("length:" + totalBytes + " packNum:" + packNum + " curPage:" + pageIndex + " size:" + pageSize);
                            if (pageIndex > 0 && pageIndex % 10 == 0) {
                                canSend = false;
                            }
                            if (sentBytes < totalBytes) {
                                continue;
                            }
                            cancelSendCustomData();
                        } else {
                            try {
                                waitCount++;
                                Thread.sleep(100);
                                if (waitCount < 50) {
                                    continue;
                                }

                                if (callback != null) {
                                    callback.onSendResult(-1, 0, 0);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                continue;
                            }
                        }
                        break;
                    }
                    if (file != null) {
                        fs.close();
                        mCustomRunnable = null;
                        return;
                    }
                    data = null;
                    if (mCustomRunnable == this) {
                        mCustomRunnable = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (callback != null) {
                    callback.onSendResult(0, 0, 0);
                }
            }
        }

        /**
         * Opens the file, reporting 0 to the listener if it is missing, takes the total from
         * available(), and reads the file page by page into one reused buffer. Pages numbered
         * below startPage are read but not sent, which is how a resume rewinds to a given page.
         * Pausing, timeout and completion work as in sendData, and the stream is closed and
         * mCustomRunnable cleared when the loop ends.
         */
        private void sendFile() {
            try {
                fs = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onSendResult(0, 0, 0);
                }
            }
            if (fs != null) {
                buffer = new byte[pageSize];
                pageIndex = 0;
                isSending = true;
                canSend = true;
                try {
                    totalBytes = fs.available();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int packNum = totalBytes / pageSize;
                int packlength = totalBytes % pageSize;
                int len = 0;
                try {
                    if (packlength > 0) {
                        packNum = packNum + 1;
                    }
                    while (isSending) {
                        if (canSend) {
                            len = fs.read(buffer);
                            if (len <= 0) {
                                continue;
                            }
                            waitCount = 0;
                            pageIndex = pageIndex + 1;
                            if (pageIndex < startPage) {
                                continue;
                            }
                            sentBytes += len;
                            if (pageIndex == 12 && b_r) {
                                b_r = false;
                                continue;
                            }
                            sendCustomData(packNum, pageIndex, len, buffer);
                            if (pageIndex > 0 && pageIndex % 10 == 0) {
                                canSend = false;
                            }
                            if (sentBytes < totalBytes) {
                                continue;
                            }
                            cancelSendCustomData();
                        } else {
                            try {
                                waitCount++;
                                Thread.sleep(100);
                                if (waitCount < 50) {
                                    continue;
                                }
                                if (callback != null) {
                                    callback.onSendResult(-1, 0, 0);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                continue;
                            }
                        }
                        break;
                    }
                    fs.close();
                    mCustomRunnable = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (callback != null) {
                    callback.onSendResult(0, 0, 0);
                }
            }

        }

        /**
         * Pauses the sender at once, then on a separate thread waits 200 ms and rewinds, so the
         * next page sent is page + 1 starting at byte page × 4072; for page 3, that is page 4 from
         * byte 12216. A byte-array task sets pageIndex to page. A file task reopens the stream and
         * sets startPage to page + 1, so pages 1 to page are read again and skipped. canSend is
         * restored last.
         */
        public void resumeSendFrom(int page) {
            canSend = false;
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (file != null) {
                        if (fs != null) {
                            try {
                                fs.close();
                                fs = new FileInputStream(file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        waitCount = 0;
                        sentBytes = page * pageSize;
                        pageIndex = 0;
                        startPage = page + 1;
                    } else {
                        waitCount = 0;
                        sentBytes = page * pageSize;
                        pageIndex = page;
                    }

                    canSend = true;

                }
            }.start();
        }

        /**
         * A file, when given, takes precedence over a byte array.
         */
        @Override
        public void run() {
            if (file != null) {
                sendFile();
            } else {
                sendData();
            }
        }


    }


    /**
     * Four-byte form of the first header tag; processVideoBuffer searches readVideoBuffer for it
     * to find packet starts.
     */
    byte[] header = ByteUtils.intToBytes(1437226410);

    CustomReadThread mCustomSignalThread;

    /**
     * Same body as the listener constructor. Filters from an earlier listener have channel 0 reset
     * before being replaced. A null listener clears mListener but keeps the old callback and
     * filters, after which dispatchCallback drops all replies.
     */
    public void setStreamListener(StreamListener mListener) {
        if (mListener != null) {
            this.mListener = mListener;
            if (callback == null) {
                callback = new SignaCallback(mListener);
            } else {
                callback = null;
                callback = new SignaCallback(mListener);
            }
            if (m_AVVideoFilter != null) {
                m_AVVideoFilter.resetChannel(0);
                m_AVAudioFilter.resetChannel(0);
                m_MessgeFilter.resetChannel(0);
            }
            m_AVVideoFilter = new StreamFilter(mListener);
            m_AVAudioFilter = new AudioStreamFilter(mListener);
            m_MessgeFilter = new AvAudioFilter();
            m_AVAudioFilter.setDataFilter(avDataFilter);
            m_AVVideoFilter.setDataFilter(avDataFilter);
        } else {
            this.mListener = null;
        }
    }

    /**
     * Makes the receive thread expect page 1 again and discards any header still waiting for its
     * payload.
     */
    public void resetReadCustomChannelThread() {
        if (mCustomSignalThread != null) {
            mCustomSignalThread.nextPacket = 1;
            mCustomSignalThread.header = null;
        }
    }

    /**
     * Clearing running ends the receiver's loop on its next pass; the read callback and the send
     * listener are both released.
     */
    public void stopCustomChannelReadThread() {
        if (mCustomSignalThread != null) {
            mCustomSignalThread.running = false;
            ThreadPoolHelper.removeTask(mCustomSignalThread);
            mCustomSignalThread = null;
            mOnCustomReadCallback = null;
        }
        if (callback != null) {
            callback.setOnCustomSendCallback(null);
        }

    }

    /**
     * Does nothing while a receiver exists. The callback is stored before the thread starts, so
     * its first pass already sees it.
     */
    public void startCustomChannelReadThread(OnCustomReadCallback callback) {
        if (mCustomSignalThread == null) {
            mOnCustomReadCallback = callback;
            mCustomSignalThread = new CustomReadThread();
            mCustomSignalThread.running = true;
            ThreadPoolHelper.removeTask(mCustomSignalThread);
            ThreadPoolHelper.execute(mCustomSignalThread);
        }
    }

    /**
     * Produces two uppercase hex digits per byte: {0x0A, (byte) 0xFF} gives "0AFF", and an empty
     * array gives "". A null array throws IllegalArgumentException.
     */
    public static final String byte2hex(byte[] b) {
        if (b == null) {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        }
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toUpperCase();
    }

    public int resetCameraParamWithChannel(int channel) {
        return sendCommand((byte) 0, 1003, CameraCommands.resetCameraParam(channel));
    }

    public int setAlarmSoundStatus(int mode, int soundStatus, int soundIndex, int type) {
        return sendCommand((byte) 0, 0x0161, CameraCommands.alarmSoundStatusWithType(mode, soundStatus, soundIndex, type));
    }

    /**
     * The statistics calls sit in their own try blocks, so a logging failure does not stop the
     * connection. On a handle above zero it starts the message thread, logs in with the user name,
     * password and user id, and sets both filters' cipher key to the password; otherwise
     * onConnectfailed receives the handle. The handle is returned either way.
     */
    public int startConnectDevice(ParamConnectDev param, ParamConnectP2P p2pParam) {
        try {
            LogStatisticsManager.getInstance().getLogP2PInfo().getTest().setP2p_start_time(System.currentTimeMillis());
            LogStatisticsManager.getInstance().getLogP2PInfo().getTest().setValid(true);
        }catch (Exception e){

        }
        try {
            if (LogStatisticsManager.getInstance().isLog()) {
                LogP2PInfo.HeaderDTO header = LogStatisticsManager.getInstance().getLogP2PInfo().getHeader();
                header.setProduct(param.getProduct());
                header.setLog_ver(LogStatisticsManager.getInstance().getLog_ver());
                header.setSn(param.getSn());
                header.setSdk_ver("v1.3.01-20220416T");
                reportClientInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connectSession(param, p2pParam) > 0){
            openVideo = true;
            startMessgeAVData();
            sendUserLogin(param.getUserName(), param.getPassword(), param.getUserId());
            StreamFilter.setCipherKey(param.getPassword());
            AudioStreamFilter.setCipherKey(param.getPassword());
            LogFileManager.get().putP2PLog("登录P2P");
        }else {
            notifyConnectFailed(m_handleSession);
        }
        try {
            LogP2PInfo.Test test = LogStatisticsManager.getInstance().getLogP2PInfo().getTest();
            if (LogStatisticsManager.getInstance().isLog()) {
                LogP2PInfo.P2pDTO p2p = LogStatisticsManager.getInstance().getLogP2PInfo().getP2p();
                p2p.setP2p_connect_status(m_handleSession);
                p2p.setP2p_platform("PPCS");
                p2p.setP2p_id(param.getDid() + "/" + param.getCameraSn());
                if (m_handleSession > 0) {
                    test.setP2p_connected_time(System.currentTimeMillis());
                    p2p.setP2p_connect_consume(test.getP2p_connected_time() - test.getP2p_start_time());
                    P2PInfo info = getSessionInfo();
                    if (info != null) {
                        LogP2PInfo.P2pDTO.P2pInfoDTO info1 = new LogP2PInfo.P2pDTO.P2pInfoDTO();
                        info1.setRemote_ip(info.getRemoteAddress() + ":" + info.getRemoteAddressPort());
                        info1.setModel(info.getMode());
                        p2p.setP2p_info(info1);
                    }
                }else{
                    test.setP2p_end_time(System.currentTimeMillis());
                    p2p.setP2p_connect_status(m_handleSession);
                    p2p.setP2p_connect_consume(test.getP2p_end_time() - test.getP2p_start_time());
                    LogStatisticsManager.getInstance().closeP2PInfo(1);
                }
            }
        } catch (Exception e) {
        }
        return m_handleSession;
    }



    /**
     * With devParam null, this behaves like the two-argument form without statistics. Otherwise it
     * logs in through sendAuthLogin and starts the video or audio receivers when the matching
     * enable flag is 1.
     */
    public int startConnectDevice(ParamConnectDev param, ParamConnectP2P p2pParam, ParamInitDev devParam) {
        if (connectSession(param, p2pParam) > 0) {
            openVideo = true;
            startMessgeAVData();
            if (devParam==null){
                sendUserLogin(param.getUserName(), param.getPassword(), param.getUserId());
                return m_handleSession;
            }
            sendAuthLogin(param.getUserName(), param.getPassword(),
                    devParam.getEnableVideo(), devParam.getEnableMic(), devParam.getRes());
            if (devParam.getEnableVideo()==1){
                startVideoThreads();
            }
            if (devParam.getEnableMic()==1){
                startAudioThreads();
            }
        } else {
            notifyConnectFailed(m_handleSession);
        }
        return m_handleSession;
    }

    /**
     * The DID-based connects go through connectByDid and log in with an empty user id. The
     * overload below also starts receivers when video or mic is 1.
     */
    public int startConnectDevice(String did, int channel, byte mode, String userName, String password) {
        if (connectByDid(did, channel, mode, userName, password) > 0) {
            openVideo = true;
            startMessgeAVData();
            sendUserLogin(userName, password, "");
        } else {
            notifyConnectFailed(m_handleSession);
        }
        return m_handleSession;
    }

    public int startConnectDevice(String did, int channel, byte mode, String userName, String password, int video, int mic, int res) {
        if (connectByDid(did, channel, mode, userName, password) > 0) {
            openVideo = true;
            startMessgeAVData();
            sendAuthLogin(userName, password, video, mic, res);
            if (video == 1) {
                startVideoThreads();
            }
            if (mic == 1) {
                startAudioThreads();
            }
        } else {
            notifyConnectFailed(m_handleSession);
        }
        return m_handleSession;
    }

    /**
     * Fixes the connect mode to 14; resetDev uses this form to reconnect with the stored
     * credentials.
     */
    public int startConnectDevice(String did, int channel, String userName, String password) {
        if (connectByDid(did, channel, (byte) 14, userName, password) > 0) {
            openVideo = true;
            startMessgeAVData();
            sendUserLogin(userName, password, "");
        } else {
            notifyConnectFailed(m_handleSession);
        }
        return m_handleSession;
    }


    boolean connectting = false;
    ConnectInfo connectInfo;
    /**
     * Set by the connect methods when the DID carries one of the prefixes in hasCatDevPrefix. It
     * selects the 16-byte reply header, the compact command builders and the in-header audio
     * format, and it leaves out the heartbeat.
     */
    boolean isCatDev;
    boolean reconnect = false;

    /**
     * Resets per-session state (idle time, talkback counter, credentials, handle, DID, serial,
     * channel), picks the reply-delivery mode, then connects. A non-empty service string also
     * fires registerServiceInfo on the pool without waiting for it and connects by server; without
     * one, plain PPCS_Connect is used. When avDataFilter is set, it receives the outcome, the
     * timing and, on success, the session details. Only a non-negative handle marks the session
     * created.
     */
    private int connectSession(ParamConnectDev param, ParamConnectP2P p2pParam) {
        idleTime = System.currentTimeMillis();
        connectting = true;
        connectInfo = new ConnectInfo();
        connectInfo.setStartTime(System.currentTimeMillis());
        connectInfo.setSn(param.getSn());
        connectInfo.setDid(param.getDid());
        connectInfo.setConnectType(p2pParam.getConnectMode());
        int skipUDP = p2pParam.getSkipUDP();
        // Per-serial counter read from shared preferences, 0 when absent. A value of 2 or more,
        // together with a service string that passes WakeupHookRequests.hasValidSuffix, selects
        // the relay-skipping connect below.
        int wakeupFlag = (Integer) SharedPrefsHelper.get(context, param.getSn(), 0);
        StreamPacketUtil.setDdmppMode(param.getDid());
        int ret;
        number = 0;
        m_User = "" + param.getUserName();
        m_Password = "" + param.getPassword();
        if (Thread.currentThread().getName().contains("main")) {
            isMainThread = true;
            initMainHandler();
        } else {
            isMainThread = false;
        }

        m_handleSession = -1;
        m_DID = param.getDid();
        cameraSn = param.getSn();
        CameraCommands.setCameraSn(cameraSn);
        if (m_DID != null && hasCatDevPrefix(param.getDid())) {
            isCatDev = true;
        }
        m_channel = param.getChannel();
        // Connect call
        String serviceUrl = p2pParam.getServiceString();
        if (serviceUrl != null && !serviceUrl.isEmpty()) {
            registerServiceInfo(param,p2pParam);
            int version = PPCS_APIs.PPCS_GetAPIVersion();
            XMLog.log("version -->" + version + (version < 67437560) );

            // On APIs at or above this version, skipUDP 1 or the wakeup condition passes a JSON
            // init string with a timeout value of 10 and SkipUDPRelay set. In that case the
            // connect mode becomes 123 when 123 was requested and 122 otherwise. Every other case
            // passes the service string and mode unchanged.
            if (version>=67437560) {
                if (skipUDP==1){
                    JSONObject localString = new JSONObject();
                    try {
                        localString.put("InitString", p2pParam.getServiceString());
                        localString.put("0x7X_Timeout", 10);
                        localString.put("SkipUDPRelay", 1);
                    } catch (JSONException e) {
                    }
                    ret = PPCS_APIs.PPCS_ConnectByServer(param.getDid(),
                            (byte) (p2pParam.getConnectMode()==123?123:122),
                            p2pParam.getUdpPort(), localString.toString());
                }else if (WakeupHookRequests.hasValidSuffix(p2pParam.getServiceString(), param.getUserName())&&wakeupFlag>=2){
                    JSONObject localString = new JSONObject();
                    try {
                        localString.put("InitString", p2pParam.getServiceString());
                        localString.put("0x7X_Timeout", 10);
                        localString.put("SkipUDPRelay", 1);
                    } catch (JSONException e) {
                    }
                    ret = PPCS_APIs.PPCS_ConnectByServer(param.getDid(),
                            (byte) (p2pParam.getConnectMode()==123?123:122),
                            p2pParam.getUdpPort(), localString.toString());
                }else{
                    ret = PPCS_APIs.PPCS_ConnectByServer(param.getDid(), p2pParam.getConnectMode(), p2pParam.getUdpPort(), p2pParam.getServiceString());
                }
            }else{
                ret = PPCS_APIs.PPCS_ConnectByServer(param.getDid(), p2pParam.getConnectMode(), p2pParam.getUdpPort(), p2pParam.getServiceString());
            }
        }else {
            ret = PPCS_APIs.PPCS_Connect(param.getDid(), p2pParam.getConnectMode(), p2pParam.getUdpPort());
        }
        m_handleSession = ret;
        connectInfo.setEndTime(System.currentTimeMillis());
        // Connect duration is end minus start: a connect started at 1000 ms that returns at 3400
        // ms reports 2400 ms.
        if (avDataFilter!=null){
            connectInfo.setTimeConsume(connectInfo.getEndTime()-connectInfo.getStartTime());
            connectInfo.setSession(m_handleSession);
            if (m_handleSession>=0){
                connectInfo.setP2PInfo(getSessionInfo());
            }
            avDataFilter.p2pConnectInfo(connectInfo);
        }
        if (ret >= 0) {
            isCreate = true;
        }
        return ret;
    }

    /**
     * Resets credentials, talkback counter and handle as connectSession does, then always calls
     * PPCS_Connect, because the handle was just set to -1. A negative result is returned at once
     * and leaves isCreate untouched; cameraSn is not changed here.
     */
    private int connectByDid(String did, int channel, byte mode, String userName, String password) {
        XMLog.log("ForceClose start connect --->");
        CameraCommands.setDeviceId(did);
        StreamPacketUtil.setDdmppMode(did);
        number = 0;
        m_User = userName + "";
        m_Password = password + "";
        if (Thread.currentThread().getName().contains("main")) {
            isMainThread = true;
            initMainHandler();
        } else {
            isMainThread = false;
        }
        m_handleSession = -1;
        m_DID = did;
        if (did != null && hasCatDevPrefix(did)) {
            isCatDev = true;
        }
        m_channel = channel;
        if (m_handleSession < 0) {
            int ret = PPCS_APIs.PPCS_Connect(did, mode, 0);
            m_handleSession = ret;
            if (ret < 0) {
                return ret;
            }
            isCreate = true;
        }
        return m_handleSession;
    }

    /**
     * Builds a signed wakeup request from the service string and user name and posts it over HTTPS
     * on a pool thread. A null request sends nothing and failures are only printed, so the connect
     * does not wait on it.
     */
    private void registerServiceInfo(ParamConnectDev param, ParamConnectP2P p2pParam) {
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                SignedWakeupRequest request = WakeupHookRequests.createRequest(p2pParam.getServiceString(), param.getUserName());
                if (request != null) {
                    try {
                        request.setDid(param.getDid());
                        HttpsJsonPoster.post(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Resets the filters and clears every running flag and isCreate, so each reader loop ends on
     * its next check; MessageThread also reacts to isCreate. A live handle is force-closed, its
     * close result is returned, and the handle goes back to -1. Without a handle,
     * PPCS_Connect_Break interrupts a connect still in progress, and the negative handle is
     * returned.
     */
    public int stopConnectDevice() {
        if (m_AVVideoFilter != null) {
            m_AVVideoFilter.resetChannel(0);
            m_AVAudioFilter.resetChannel(0);
            if (m_MessgeFilter != null) {
                m_MessgeFilter.resetChannel(0);
            }
        }
        openVideo = false;
        isResetting = false;
        m_messge_play_running = false;
        m_video_live_Running = false;
        separate_video_run = false;
        m_audio_live_Running = false;
        separate_audio_run = false;
        m_video_play_Running = false;
        m_audio_play_Running = false;
        m_image_play_running = false;
        m_threadRecvAVData = null;
        mThParsData = null;
        m_Heartbeat_running = false;
        isCreate = false;
        // Disconnect to the device
        try {
            LogStatisticsManager.getInstance().getLogP2PInfo().getTest().setP2p_end_time(System.currentTimeMillis());
            LogStatisticsManager.getInstance().closeP2PInfo(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        XMLog.log("ForceClose--------->m_handleSession=" + m_handleSession);
        XMLog.log("ForceClose--------->connectting=" + connectting);
        if (m_handleSession >= 0) {
            int ret = PPCS_APIs.PPCS_ForceClose(m_handleSession);
            connectting = false;
            XMLog.log("ForceClose--------->m_handleSession=" + m_handleSession + ", close=" + ret);
            m_handleSession = -1;
            return ret;
        } else {
            PPCS_APIs.PPCS_Connect_Break();
            connectting = false;
        }
        return m_handleSession;
    }

    public int PPCS_Connect_Break() {
        return PPCS_APIs.PPCS_Connect_Break();
    }

    /**
     * Builds a header-only packet, with buildHeader for cat devices and buildRequest otherwise,
     * and writes it on channel aid. Unlike sendCommand, it stores no ResponseInfo.
     */
    private int writeShortCommand(int aid, int cmd) {
        if (isCatDev) {
            byte[] data = StreamPacketUtil.buildHeader((short) cmd);
            return PPCS_APIs.PPCS_Write(m_handleSession, (byte) aid, data, data.length);
        }
        byte[] data = StreamPacketUtil.buildRequest((short) cmd);
        return PPCS_APIs.PPCS_Write(m_handleSession, (byte) aid, data, data.length);
    }

    /**
     * Lets callers and CustomReadThread send any command code with their own body through
     * sendCommand.
     */
    public int sendCustomCommandID(int cmd, byte[] json) {
        return sendCommand((byte) 0, cmd, json);
    }

    private void notifyConnectFailed(int errorCode) {
        if (mListener != null) {
            mListener.onConnectfailed(errorCode);
        }
    }

    /**
     * The modules value goes into the body where the other commands put a channel.
     */
    public int uploadDeviceLog(int modules) {
        return sendCommand((byte) 0, 2000, CameraCommands.channelJson(modules));
    }

    /**
     * Keeps the application context rather than the one passed in, so this static field does not
     * hold an activity. Null is ignored, and the previous value stays.
     */
    public static void setContext(Context _context) {
        if (_context != null) {
            context = _context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void setUploadLog(boolean upload) {
        uploadLog = upload;
    }

    public void setAVDataFilter(AVDataFilter avDataFilter) {
        this.avDataFilter = avDataFilter;
    }

    public void setJpegStreamCallback(OnJpegStreamCallback mOnJpegStreamCallback) {
        this.mOnJpegStreamCallback = mOnJpegStreamCallback;
    }

    public void setLogOutSteamListener(LogOutSteamListener mLogOutSteamListener) {
        this.mLogOutSteamListener = mLogOutSteamListener;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public void setReconnectNum(int connectNumber) {
        if (connectNumber > 0) {
            this.connectNumber = connectNumber;
        }
    }

    /**
     * Adds one JSON entry per camera in list order; a null list sends an empty "camera_scene"
     * array.
     */
    public int setDeviceSceneMode(int sceneMode, List<CameraSceneInfo> list) {
        JSONObject mObject = getJSON();
        try {
            mObject.put("scene_mode", sceneMode);
            JSONArray array = new JSONArray();
            if (list != null) {
                for (CameraSceneInfo info : list) {
                    JSONObject item = new JSONObject();
                    item.put("camera_sn", info.getCameraSn());
                    item.put("record_state", info.isRecordState());
                    item.put("push_state", info.isPushState());
                    item.put("camera_alarm_state", info.isCameraAlarmState());
                    item.put("base_alarm_state", info.isBaseAlarmState());
                    array.put(item);
                }
            }
            mObject.put("camera_scene", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCommand((byte) 0, 16, mObject.toString().getBytes());
    }

    /**
     * Creates a thread only when none is referenced. If the previous heartbeat has not yet exited,
     * raising the flag again lets that same thread continue looping.
     */
    public void startHeartbeatThread() {
        if (!m_Heartbeat_running) {
            m_Heartbeat_running = true;
            if (m_Heartbeat == null) {
                m_Heartbeat = new HeartbeatThread();
                m_Heartbeat.start();
            }
        }
    }

    /**
     * Calling this twice is harmless, because the message thread is created only while its flag is
     * clear. The heartbeat is started for every non-cat device; cat devices have none.
     */
    public void startMessgeAVData() {
        if (!m_messge_play_running) {
            if (m_MessgeFilter == null) {
                m_MessgeFilter = new AvAudioFilter();
            }
            m_messge_play_running = true;
            m_ThreadMessgeAVData = new MessageThread();
            m_ThreadMessgeAVData.start();
        }
        if (!isCatDev) {
            startHeartbeatThread();
        }
    }

    /**
     * Returns the raw PPCS session structure, or null when PPCS_Check fails; getSessionInfo below
     * copies the same fields into a P2PInfo.
     */
    @Deprecated
    public st_PPCS_Session getSeesionInfo() {
        Log.e("m_handleSession", "m_handleSession---->" + m_handleSession);
        st_PPCS_Session session = new st_PPCS_Session();
        if (PPCS_APIs.PPCS_Check(m_handleSession, session) == 0) {
            return session;
        }
        return null;
    }

    /**
     * Copies the local, WAN and remote addresses and ports plus the connection mode out of a
     * successful PPCS_Check; a closed or invalid handle returns null.
     */
    public P2PInfo getSessionInfo() {
        Log.e("m_handleSession", "m_handleSession---->" + m_handleSession);
        st_PPCS_Session session = new st_PPCS_Session();
        if (PPCS_APIs.PPCS_Check(m_handleSession, session) == 0) {
            P2PInfo info = new P2PInfo();
            info.setLocalAddress(session.getMyLocalIP());
            info.setLocalAddressPort(session.getMyLocalPort());
            info.setMode(session.getMode());
            info.setRemoteAddress(session.getRemoteIP());
            info.setRemoteAddressPort(session.getRemotePort());
            info.setWanAddress(session.getMyWanIP());
            info.setWanAddressPort(session.getMyWanPort());
            return info;
        }
        return null;
    }

    public String getVersion() {
        return "1.4.1-20220409";
    }

    /**
     * Built once and cached, as "Android/brand/model/system version/" followed by
     * getLocalVersionName's "app name/package/version name".
     */
    private String getUserAgent(Context context) {
        if (userAgent != null) {
            return userAgent;
        }
        String systemModel = SystemUtil.getSystemModel();
        String systemVersion = SystemUtil.getSystemVersion();
        userAgent = "Android/" + SystemUtil.getDeviceBrand() + "/" + systemModel + "/" + systemVersion + "/"
                + getLocalVersionName(context);
        return userAgent;
    }

    /**
     * A null context gives "", and an exception part way through leaves whatever had been appended
     * so far.
     */
    public static String getLocalVersionName(Context context) {
        StringBuilder builder = new StringBuilder();
        if (context == null) {
            return builder.toString();
        }
        try {
            builder.append(SystemUtil.getAppName(context));
            builder.append("/");
            builder.append(SystemUtil.getPackageName(context));
            builder.append("/");
            builder.append(SystemUtil.getVersionName(context));
        } catch (Exception e) {
        }
        return builder.toString();
    }

    /**
     * Fills the statistics client section from Build and the application context; any failure is
     * only printed.
     */
    private void reportClientInfo() {
        try {
            LogP2PInfo.ClientDTO client = LogStatisticsManager.getInstance().getLogP2PInfo().getClient();
            client.setModel(Build.MODEL);
            client.setMfr(Build.BRAND);
            if (context != null) {
                client.setApp_id(context.getPackageName());
            }
            client.setSystem_ver("" + Build.VERSION.SDK_INT);
            client.setNetwork(getNetworkType());
            client.setSystem("Android");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Maps the helper's network type code onto the code used by the statistics log.
    private int getNetworkType() {
        // A helper code of 1 becomes 5 and a code of 2 becomes 1; 0, any unlisted code, or a
        // helper failure becomes 6.
        int type;
        try {
            type = NetworkTypeHelper.getNetworkType(context);
        } catch (Exception e) {
            e.printStackTrace();
            type = 0;
        }
        switch (type) {
            case 1:
                return 5;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 6;
        }
    }

    /**
     * Decodes a 24-byte header and returns null unless bytes 0-3 hold one of the two tags. Byte
     * 4's high nibble is the encryption type, byte 5 the frame model, 6-7 the frame number, 8-9
     * the page count, 10-11 the current page, 12-13 the unsigned payload size, 14-15 the command,
     * and 16-23 the timestamp. Byte 15 also carries the frame rate in its low 7 bits and the video
     * type in bit 7. For frame model 1, byte 14 also supplies the frame type and resolution
     * nibbles. data needs at least 24 bytes.
     */
    public static AVStreamHeader getAVStreamHeader(byte[] data) {
        AVStreamHeader header = new AVStreamHeader();
        byte[] sign = new byte[4];
        System.arraycopy(data, 0, sign, 0, 4);
        int value = ByteUtils.bytesToInt(sign);
        header.m_Sign = value;
        if (value != 1437226410 && value != 1438340539) {
            return null;
        }
        byte[] enType = new byte[1];
        System.arraycopy(data, 4, enType, 0, 1);
        header.m_EnType = ByteUtils.highNibble(enType[0]);
        byte[] frameModel = new byte[1];
        System.arraycopy(data, 5, frameModel, 0, 1);
        header.m_VideoFrameModel = frameModel[0] & 0xff;
        byte[] frameNum = new byte[2];
        System.arraycopy(data, 6, frameNum, 0, 2);
        header.m_FrameNum = ByteUtils.bytesToShort(frameNum) & 0xffff;
        byte[] frameRate = new byte[1];
        System.arraycopy(data, 15, frameRate, 0, 1);
        header.m_AVFrameRate = ByteUtils.low7Bits(frameRate[0]);
        byte[] timeStamp = new byte[8];
        System.arraycopy(data, 16, timeStamp, 0, 8);
        header.m_TimeStamp = ByteUtils.bytesToLong(timeStamp);
        if (header.m_VideoFrameModel == 1) {
            byte[] frameType = new byte[1];
            System.arraycopy(data, 14, frameType, 0, 1);
            header.m_FrameType = ByteUtils.highNibble(frameType[0]);
            header.setResolution(ByteUtils.lowNibble(frameType[0]));
        }
        header.m_VideoType = ByteUtils.bit(frameRate[0], 7);
        byte[] cmd = new byte[2];
        System.arraycopy(data, 14, cmd, 0, 2);
        header.m_Cmd = ByteUtils.bytesToShort(cmd);
        byte[] packetCnt = new byte[2];
        System.arraycopy(data, 8, packetCnt, 0, 2);
        header.m_PacketCnt = ByteUtils.bytesToShort(packetCnt);
        byte[] curPacket = new byte[2];
        System.arraycopy(data, 10, curPacket, 0, 2);
        header.m_CurPacketNum = ByteUtils.bytesToShort(curPacket);
        byte[] dataSize = new byte[2];
        System.arraycopy(data, 12, dataSize, 0, 2);
        header.m_PacketDataSize = ByteUtils.bytesToShort(dataSize) & 0xffff;
        return header;
    }

    /**
     * Plain byte-by-byte search from start to end, with end clamped to the source length; null or
     * empty arrays give -1. A match is accepted only when target.length + start < end, so at least
     * one byte must follow it: a 4-byte target at index 6 of a 10-byte source gives -1.
     */
    public static int getByteIndexOf(byte[] source, byte[] target, int start, int end) {
        if (source != null && target != null && source.length != 0 && target.length != 0) {
            if (end > source.length) {
                end = source.length;
            }
            for (; start < end; start++) {
                if (source[start] == target[0] && target.length + start < end) {
                    int ik;
                    for (ik = 1; ik < target.length && source[start + ik] == target[ik]; ik++) {
                    }
                    if (ik == target.length) {
                        return start;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Main header handler for channel 1. It returns -2 when the header does not parse, 0 after
     * forwarding a packet or end marker, the payload size when buffered mode must wait, and -999
     * otherwise. Frame models 1 and 2 are treated as video. With video_flag1 set, the payload is
     * read directly with timeout 10000; otherwise it is taken from readVideoBuffer.
     */
    public int getVideoData(byte[] headData, byte channel, boolean video_flag1) {
        AVStreamHeader header = StreamPacketUtil.parseHeader(headData);
        if (header == null) {
            return -2;
        }
        try {
            // When statistics logging is on, adds the payload size to the byte total, counts every
            // packet and, separately, frame-type-1 packets, and records the first-stream latency
            // once, while the stream time is still 0.
            if (LogStatisticsManager.getInstance().isLog()){
                LogP2PInfo.AvStreamDTO avStream = LogStatisticsManager.getInstance().getLogP2PInfo().getAv_stream();
                avStream.setV_stream_time(header.m_TimeStamp);
                avStream.setV_stream_total(avStream.getV_stream_total() + header.m_PacketDataSize);
                if (header.m_FrameType == 1) {
                    avStream.setV_stream_if_total(avStream.getV_stream_if_total()+1);
                }
                avStream.setV_stream_f_total(avStream.getV_stream_f_total()+1);
                if(LogStatisticsManager.getInstance().getLogP2PInfo().getTest().getP2p_stream_time()==0) {
                    LogStatisticsManager.getInstance().getLogP2PInfo().getTest().setP2p_stream_time(System.currentTimeMillis());
                    avStream.setV_stream_first_consume(LogStatisticsManager.getInstance().getLogP2PInfo().getTest().getIntervalTime());
                }
            }

        }catch (Exception e){
        }
        int[] motorDevice = new int[1];
        byte[] photoData = new byte[header.m_PacketDataSize];
        motorDevice[0] = photoData.length;
        if (header.m_FrameType == 4) {
            stopVideoPlaybackInternal();
            if (mListener != null) {
                header.m_FrameType = 10;
                mListener.onVideoDataAVStreamHeader(new byte[0], 0, header);
            }
            return 0;
        }
        if (header.m_VideoFrameModel == 7) {
            readPhotoData(header);
        } else if (header.m_VideoFrameModel == 1 || header.m_VideoFrameModel == 2) {
            if (video_flag1) {
                PPCS_APIs.PPCS_Read(m_handleSession, channel, photoData, motorDevice, 10000);
            } else {
                if (readVideoBuffer.getReadableBytes() < header.m_PacketDataSize) {
                    return header.m_PacketDataSize;
                }
                photoData = readVideoBuffer.fetchData(header.m_PacketDataSize);
            }
            // After a direct read, motorDevice[0] holds the size PPCS_Read reported back, so a
            // read that delivered nothing is not pushed and returns -999.
            if (motorDevice[0] > 0) {
                m_AVVideoFilter.pushPacket(photoData, 0, 0, 0,
                        header.m_FrameType,
                        header.m_AVFrameRate,
                        header.m_VideoResolution[0],
                        header.m_VideoResolution[1],
                        header.m_PacketCnt,
                        header.m_CurPacketNum,
                        header.m_TimeStamp,
                        header.m_PacketDataSize, header);
                return 0;
            }
        } else if (header.m_VideoFrameModel == 0xE0) {
            if (header.m_Cmd == 10) {
                stopVideoPlaybackInternal();
            }
        }
        return -999;
    }
}
