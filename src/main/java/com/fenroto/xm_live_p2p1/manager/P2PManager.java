/*
 * Keeps one shared connection manager. getInstance builds it lazily, and the constructor fills a
 * GlobalConfig, including an 8 kHz mono AAC encoder, and attaches it to an AppContext. connect
 * starts a device connection through XMStreamComCtrl and stores the session handle. It retries on
 * three negative codes for at most three attempts, with connectCount as the shared counter.
 * disconnect only stops the streams and the connection; destroy also clears the controller's
 * flags, stops its encoders and releases it. release drops the singleton so the next getInstance
 * builds a new one.
 */
package com.fenroto.xm_live_p2p1.manager;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.fenroto.android.AacEncoder;
import com.fenroto.android.AppContext;
import com.fenroto.android.ConfigType;
import com.fenroto.android.ConnectParams;
import com.fenroto.android.DataBuffer;
import com.fenroto.android.FileUtils;
import com.fenroto.android.Globals;
import com.fenroto.android.GlobalConfig;
import com.fenroto.android.Logger;
import com.fenroto.android.StringUtils;
import com.xm.sdk.apis.XMStreamComCtrl;
import com.xm.sdk.bean.ParamConnectDev;
import com.xm.sdk.bean.ParamConnectP2P;
import com.xm.sdk.bean.ParamInitDev;
import com.xm.xm_log_lib.LogFileManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class P2PManager {
    private static P2PManager mP2PManager;
    /**
     * Result of the last startConnectDevice call; values below zero take the failure branch.
     */
    public int handleSession;
    private AppContext mXmMovieViewController;
    private boolean isConnect;
    /**
     * Attempts 1, 2 and 3 run; a call with count 4 or more returns before connecting.
     */
    private final int MAX_CONNECT_NUM = 3;
    /**
     * Attempt number of the latest startConnect call. Because a retry is computed from this field
     * plus one, destroy setting it to 100 makes any later retry get 101 and stop.
     */
    public int connectCount = 0;
    private XMStreamComCtrl xmStreamComCtrl = new XMStreamComCtrl();

    /**
     * Fills a fresh GlobalConfig with fixed settings (8000 Hz, 50-frame and 50-entry limits, 4
     * retries, two empty video DataBuffers) and attaches it to the AppContext last.
     */
    private P2PManager() {
        mXmMovieViewController = new AppContext();
        GlobalConfig globalConfig = new GlobalConfig();
        globalConfig.sampleRate = 8000;
        globalConfig.retryDelay = 80;
        new HashMap<>();
        globalConfig.audioEnabled = false;
        globalConfig.videoEnabled = true;
        globalConfig.recordEnabled = true;
        globalConfig.previewEnabled = true;
        globalConfig.maxFrames = 50;
        Collections.synchronizedList(new ArrayList<>());
        Collections.synchronizedList(new ArrayList<>());
        globalConfig.maxQueue = 50;
        globalConfig.configType = new ConfigType(25);
        globalConfig.paused = false;
        globalConfig.maxRetries = 4;
        globalConfig.forceStop = false;
        globalConfig.videoBufferA = new DataBuffer(0);
        globalConfig.videoBufferB = new DataBuffer(0);
        globalConfig.counter = 0;
        globalConfig.fileMode = FileUtils.defaultMode;//写死
        // Audio buffer starts empty with both positions at 0 and a 4096-byte array matching its
        // capacity.
        DataBuffer dataBuffer = new DataBuffer();
        dataBuffer.readPos = 0;
        dataBuffer.writePos = 0;
        dataBuffer.empty = true;
        dataBuffer.capacity = 4096;
        dataBuffer.data = new byte[4096];
        globalConfig.audioBuffer = dataBuffer;
        globalConfig.sampleRate = 8000;
        // AAC encoder: 8 kHz mono, 48 kbit/s
        if (globalConfig.aacEncoder == null) {
            AacEncoder aacEncoder = new AacEncoder(23, false);
            try {
                MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
                format.setInteger("bitrate", 48000);
                format.setInteger("channel-count", 1);
                // Mask 16 is AudioFormat.CHANNEL_IN_MONO and profile 2 is AACObjectLC; configure
                // flag 1 below is CONFIGURE_FLAG_ENCODE.
                format.setInteger("channel-mask", 16);
                format.setInteger("aac-profile", 2);
                format.setInteger("max-input-size", 8000);
                MediaCodec codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                aacEncoder.codec = codec;
                codec.configure(format, null, null, 1);
                new MediaCodec.BufferInfo();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If createEncoderByType threw IOException, codec was not assigned here. A null codec
            // is only logged, and the encoder object is stored in the config either way.
            MediaCodec mediaCodec = (MediaCodec) aacEncoder.codec;
            if (mediaCodec == null) {
                Log.e("AudioRecorder", "create mediaEncode failed");
            } else {
                mediaCodec.start();
                new MediaCodec.BufferInfo();
            }
            globalConfig.aacEncoder = aacEncoder;
        }
        if (globalConfig.audioEnabled) {
            globalConfig.setChannel(1);//单通道
            globalConfig.setSampleRate(globalConfig.sampleRate);//采样率
        }
        mXmMovieViewController.config = globalConfig;
        Logger.log("XmMovieViewController-------------------->Create:" + globalConfig.toString());
    }

    /**
     * Synchronized so concurrent first calls build one instance; after release, the next call
     * builds another.
     */
    public static synchronized P2PManager getInstance() {
        if (mP2PManager == null)
            mP2PManager = new P2PManager();
        return mP2PManager;
    }

    /**
     * Builds the connection and device parameters from params, with the serial number reused as
     * camera sn and user name, and makes one attempt. It returns at once if the stream control was
     * released or the count is over the limit.
     */
    private void startConnect(int connectCount, ConnectParams params) {
        if (xmStreamComCtrl == null)
            return;
        // Stored before the limit check, so a rejected fourth call still leaves connectCount at 4.
        this.connectCount = connectCount;
        if (connectCount > MAX_CONNECT_NUM) {
            return;
        }

        LogFileManager.get().putP2PLog("P2P开始连接:count=" + connectCount);
        ParamConnectP2P paramConnectP2P = new ParamConnectP2P();
        paramConnectP2P.setUdpPort(0);
        paramConnectP2P.setConnectMode((byte) params.connectMode);
        paramConnectP2P.setServiceString(params.serviceString);
        ParamInitDev paramInitDev = new ParamInitDev();
        paramInitDev.setEnableVideo(1);
        paramInitDev.setEnableMic(1);
        ParamConnectDev paramConnectDev = new ParamConnectDev();
        paramConnectDev.setCameraSn(params.serialNumber);
        paramConnectDev.setSn(params.serialNumber);
        paramConnectDev.setChannel(params.channel);
        paramConnectDev.setDid(params.deviceDid);
        paramConnectDev.setPassword(params.password);
        paramConnectDev.setUserName(params.serialNumber);//用户名
        paramConnectDev.setUserId(params.userId);
        paramConnectDev.setProduct(params.productId);
        Logger.log("log===" + Globals.DEFAULT_OPTIONS.toJson(paramConnectP2P));
        handleSession = xmStreamComCtrl.startConnectDevice(paramConnectDev, paramConnectP2P);
        Logger.log("---->handleSession:" + handleSession);
        LogFileManager.get().putP2PLog(StringUtils.format(connectCount, "P2P连接:count=", " handleSession=").append(handleSession).toString());
        // retry only for these session error codes
        if (handleSession < 0) {
            if (handleSession == -6 ||
                    handleSession == -3 ||
                    handleSession == -24) {
                // Trace: attempt 1 returns -6, attempt 2 returns -3, attempt 3 returns -24, then
                // startConnect(4) records 4 and stops. Any other negative code ends without a
                // retry.
                startConnect(this.connectCount + 1, params);
            }
        }
    }

    /**
     * Afterwards, startConnect on this instance returns early because the stream control is null.
     */
    public final void release() {
        mP2PManager = null;
        mXmMovieViewController = null;
        xmStreamComCtrl = null;
    }

    public final AppContext getMovieViewController() {
        return mXmMovieViewController;
    }

    public final XMStreamComCtrl getStreamComCtrl() {
        return xmStreamComCtrl;
    }

    /**
     * 开启p2p连接
     */

    public final void connect(ConnectParams params) {
        // Starts at 1, so each connect call gets a fresh budget of three attempts.
        startConnect(1, params);
    }

    public final void destroy() {
        connectCount = 100;
        try {
            LogFileManager.get().putP2PLog("P2P断开（主动）");
            xmStreamComCtrl.stopAudioStream();
            xmStreamComCtrl.stopVideoStream();
            xmStreamComCtrl.stopConnectDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Separate try so controller teardown still runs if stopping the streams throws. Flags are
        // cleared before the encoders are stopped and nulled.
        try {
            AppContext controller = mXmMovieViewController;
            LogFileManager.get().putSingletonLog("断开p2p，不保存录像");
            controller.config.recording = false;
            controller.config.running = false;
            controller.config.playing = false;
            if (controller.config.videoEncoder != null) {
                controller.config.videoEncoder.stop();
                controller.config.videoEncoder = null;
            }
            if (controller.config.audioEncoder != null) {
                controller.config.audioEncoder.stop();
                controller.config.audioEncoder = null;
            }
            Logger.log("2_ stop开始销毁Thread---------->");
            controller.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only the streams and the connection; connectCount, config flags, encoders and
     * controller are kept.
     */
    public final void disconnect() {
        try {
            LogFileManager.get().putP2PLog("P2P断开（主动）");
            xmStreamComCtrl.stopAudioStream();
            xmStreamComCtrl.stopVideoStream();
            xmStreamComCtrl.stopConnectDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
