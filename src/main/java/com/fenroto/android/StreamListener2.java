/*
 * Handles callbacks from the P2P stream SDK for one BaseCameraPlayer, updating its shared fields
 * and posting UI work to its handler as numbered ResultRunnable, DeviceRunnable and DelayedAction2
 * tasks. A connect result is expected first: onStartConnect sets streaming, onConnectfailed clears
 * it, and the video and audio callbacks drop every frame while it is false. Accepted frames go to
 * the MovieViewController. For a PlaybackPlayer they are also written to cache files and indexed
 * in the playback config through PlaybackIoManager.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.entity.P2PData;
import com.fenroto.xm_live_p2p1.entity.PlaybackConfigBean;
import com.fenroto.xm_live_p2p1.manager.P2PManager;
import com.xm.sdk.bean.p2p.P2PInfo;
import com.xm.sdk.interfaces.av.StreamListener;
import com.xm.sdk.struct.stream.AVStreamHeader;
import com.xm.xm_log_lib.LogFileManager;

import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class StreamListener2 extends StreamListener {

	/**
	 * Start of the current one-second rate window in epoch ms; it is 0 until the first frame, so
	 * the first frame reports at once.
	 */
	public long lastRateTime;
	/**
	 * Type-0 video frames seen since lastRateTime.
	 */
	public long frameCount;
	public final BaseCameraPlayer presenter;

	public StreamListener2(BaseCameraPlayer baseCameraPlayer) {
		this.presenter = baseCameraPlayer;
	}

	@Override
	public void onSetVideoQualityProcResult(JSONObject json) {
		// onStartConnect sets cachedIndex to 1 right after requesting a video quality when the page
		// streams on connect. So the first quality result after a connect is swallowed and the flag cleared;
		// later results are posted.
		P2PData data = parseP2PData(json);
		BaseCameraPlayer presenter = this.presenter;
		if (presenter.cachedIndex == 1) {
			presenter.cachedIndex = 0;
		} else {
			presenter.handler.post(new DeviceRunnable(4, this, data));
		}
	}

	/**
	 * Null input gives null; otherwise the JSON text is mapped onto P2PData through
	 * Globals.DEFAULT_OPTIONS.
	 */
	public static P2PData parseP2PData(JSONObject json) {
		if (json == null) {
			return null;
		}
		json.toString();
		Logger.trace();
		String text = json.toString();
		return (P2PData) Globals.DEFAULT_OPTIONS.fromJson(P2PData.class, text);
	}

	@Override
	public void onStartAudioStreamProcResult(JSONObject json) {
		// Posts code 1 only when result equals ok. A null body posts nothing, while a missing key,
		// another value or a JSON error all post code 2.
		BaseCameraPlayer presenter = this.presenter;
		if (json == null) {
			return;
		}
		try {
			if (json.has("result") && "ok".equals(json.getString("result"))) {
				presenter.handler.post(new ResultRunnable(this, 1));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		presenter.handler.post(new ResultRunnable(this, 2));
	}

	@Override
	public void onPushCmdRet(int i, JSONObject json) {
		Logger.debug("---->progress:" + i);
		String message = "P2P接收通知：code=" + i;
		BaseCameraPlayer presenter = this.presenter;
		presenter.logP2P(message);
		// Code 101 matters only for playback. In cache mode the P2P link is dropped, and if
		// caching is not yet enabled the config is flagged as cached and rewritten as JSON at
		// configPath. Write errors are printed, not thrown.
		if (i == 101) {
			presenter.getClass();
			if ((presenter instanceof PlaybackPlayer) && presenter.isCacheMode()) {
				P2PManager.getInstance().disconnect();
			}
			presenter.getClass();
			if (presenter instanceof PlaybackPlayer) {
				PlaybackIoManager playbackIoManager = PlaybackIoManager.getInstance();
				if (!playbackIoManager.isCacheEnabled()) {
					playbackIoManager.getDownFilePath();
					try {
						PlaybackConfigBean playbackConfigBean = playbackIoManager.playbackConfig;
						if (playbackConfigBean != null) {
							playbackConfigBean.setCache(true);
							FileUtils.writeTextFile(playbackIoManager.configPath, Globals.DEFAULT_OPTIONS.toJson(playbackIoManager.playbackConfig));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onStartConnect(JSONObject json) {
		super.onStartConnect(json);
		BaseCameraPlayer presenter = this.presenter;
		// Resets the action clock and stamps lastTimestamp with the connect time.
		presenter.lastActionTime = 0L;
		json.toString();
		Logger.trace();
		String message = "P2P连接成功：data=" + json.toString();
		System.currentTimeMillis();
		Logger.trace();
		presenter.lastTimestamp = System.currentTimeMillis();
		presenter.logP2P(message);
		P2PInfo sessionInfo = P2PManager.getInstance().getStreamComCtrl().getSessionInfo();
		StringBuffer stringBuffer = new StringBuffer();
		// Mode 0 is labelled p2p and any other mode gets the second label; a null session logs
		// unknown.
		if (sessionInfo == null) {
			stringBuffer.append("unknown");
		} else {
			stringBuffer.append("mode:" + sessionInfo.getMode() + (sessionInfo.getMode() == 0 ? " [p2p]" : " [转发]"));
			stringBuffer.append("\n");
			stringBuffer.append("本地:" + sessionInfo.getLocalAddress() + ":" + sessionInfo.getLocalAddressPort());
			stringBuffer.append("\n");
			stringBuffer.append("远程:" + sessionInfo.getRemoteAddress() + ":" + sessionInfo.getRemoteAddressPort());
			stringBuffer.append("\n");
			stringBuffer.append("Wan:" + sessionInfo.getWanAddress() + ":" + sessionInfo.getWanAddressPort());
		}
		Logger.trace();
		try {
			// On fail, code 0 is posted and the method returns, but finally still logs the session
			// text with the error line appended. A missing result key throws JSONException here,
			// which is printed, and the connect then proceeds as a success.
			if ("fail".equals(json.getString("result"))) {
				presenter.handler.post(new ResultRunnable(this, 0));
				stringBuffer.append("p2p connect error");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			presenter.logP2P(stringBuffer.toString());
		}
		// Frames are taken from here on, until the connection fails.
		presenter.streaming = true;
		// Live starts the stream and requests a quality here, so the flag set below makes the
		// next quality result be ignored.
		if (presenter.hasPlaybackMode()) {
			Logger.trace();
			P2PManager.getInstance().getStreamComCtrl().startVideoStream();
			presenter.cachedIndex = 1;
			int videoQuality = presenter.recordingMode;
			P2PManager.getInstance().getStreamComCtrl().setVideoQuality(0, videoQuality);
		} else {
			((PlayerHost) presenter.host).onConnectSuccess();
		}
	}

	@Override
	public void onConnectfailed(int code) {
		String msg = StringUtils.concat(code, "P2P连接失败/断开：code=");
		BaseCameraPlayer presenter = this.presenter;
		// Cleared first, so frame callbacks stop before any retry or error is handled.
		presenter.streaming = false;
		presenter.logP2P(msg);
		// Retries only for codes -6, -3 and -24 while connectCount is below 3. For example, code
		// -3 at count 2 retries, while at count 3 it falls through. Other codes, or exhausted
		// retries, post DelayedAction2 carrying the code.
		if (code == -6 || code == -3 || code == -24) {
			if (P2PManager.getInstance().connectCount < 3) {
				String wakeKey = presenter.getWakeKey();
				// Watch mode is 1 for live players and 2 for PlaybackPlayer, passed with the
				// device's product id, serial number and wake key.
				presenter.setWatchMode((!(presenter instanceof PlaybackPlayer)) ? 1 : 2, presenter.device.getProductId(), presenter.connectParams.serialNumber, wakeKey);
				return;
			}
		}
		presenter.logP2P("P2P连接失败 显示错误码：code=" + code);
		presenter.handler.post(new DelayedAction2(code, 0, this));
	}

	@Override
	public void onStartVideoStreamProcResult(JSONObject json) {
		super.onStartVideoStreamProcResult(json);
		parseP2PData(json).isResult();
	}

	@Override
	public void onVideoDataAVStreamHeader(byte[] data, int i, AVStreamHeader header) {
		BaseCameraPlayer presenter = this.presenter;
		if (!presenter.streaming) {
			return;
		}
		// lastSeekTime grows by the i argument for every accepted frame, whatever its type.
		presenter.lastSeekTime += i;
		long now = System.currentTimeMillis();
		// Once 1000 ms have passed, the count is logged and reset before this frame is counted, so
		// this frame belongs to the new window. For example, 25 type-0 frames in a second log as
		// video rate=25f/s.
		if (now - this.lastRateTime >= 1000) {
			LogFileManager.get().putLog("test", "count:" + this.frameCount);
			presenter.logP2P("video rate=" + this.frameCount + "f/s");
			this.lastRateTime = now;
			this.frameCount = 0;
		}
		if (header.m_stream_type == 0) {
			this.frameCount++;
		}
		presenter.logP2P("video frame:" + header.m_FrameNum + " ty:" + header.m_stream_type + " t:" + header.m_TimeStamp + " frame num:" + header.m_FrameNum);
		VideoFrame videoFrame = new VideoFrame();
		videoFrame.data = data;
		videoFrame.frameRate = header.m_AVFrameRate;
		videoFrame.timestamp = header.m_TimeStamp;
		videoFrame.frameType = header.m_FrameType;
		videoFrame.streamType = header.m_stream_type;
		videoFrame.frameNum = header.m_FrameNum;
		if (presenter instanceof PlaybackPlayer) {
			PlaybackIoManager playbackIoManager = PlaybackIoManager.getInstance();
			// Caching runs only while configInvalid is true and caching is not yet enabled; the
			// first cached frame sets startTime from its timestamp.
			if (playbackIoManager.configInvalid && !playbackIoManager.isCacheEnabled()) {
				int streamType = header.m_stream_type;
				if (playbackIoManager.startTime == 0) {
					playbackIoManager.startTime = header.m_TimeStamp;
				}
				// Type 0 goes to the main file and every other type to the deputy file. Each
				// stream opens on its first write, and every write appends an index entry built
				// from the header and the byte length.
				if (streamType == 0) {
					try {
						if (playbackIoManager.mainVideoPath != null) {
							if (playbackIoManager.mainVideoOut == null) {
								playbackIoManager.mainVideoOut = new FileOutputStream(playbackIoManager.mainVideoPath);
							}
							playbackIoManager.mainVideoOut.write(data);
							playbackIoManager.playbackConfig.getVideoFrameMain().add(PlaybackIoManager.toCacheBean(header, data.length));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The counters sit outside the try, so they increase even when the path is
					// null or the write fails; type 0 increments audioFrameCount and other types
					// increment videoFrameCount.
					playbackIoManager.audioFrameCount++;
				} else {
					try {
						if (playbackIoManager.deputyVideoPath != null) {
							if (playbackIoManager.deputyVideoOut == null) {
								playbackIoManager.deputyVideoOut = new FileOutputStream(playbackIoManager.deputyVideoPath);
							}
							playbackIoManager.deputyVideoOut.write(data);
							playbackIoManager.playbackConfig.getVideoFrameDeputy().add(PlaybackIoManager.toCacheBean(header, data.length));
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					playbackIoManager.videoFrameCount++;
				}
			}
			// Cached or not, every accepted frame still reaches the movie view.
			P2PManager.getInstance().getMovieViewController().addVideoFrame(videoFrame);
			return;
		}
		P2PManager.getInstance().getMovieViewController().addVideoFrame(videoFrame);
	}

	@Override
	public void onAudioDataAVStreamHeader(byte[] data, int length, AVStreamHeader header) {
		super.onAudioDataAVStreamHeader(data, length, header);
		BaseCameraPlayer presenter = this.presenter;
		if (!presenter.streaming) {
			return;
		}
		// If the host activity is already destroyed, the connection is closed and the sample is
		// dropped.
		if (((PlayerHost) presenter.host).getActivity().isDestroyed()) {
			presenter.closeConnection(0);
			return;
		}
		presenter.lastSeekTime += length;
		presenter.logP2P("audio frame:" + header.m_FrameNum);
		AudioSample audioSample = new AudioSample();
		// Model 18 selects index 1 and 16 selects index 0; any other model leaves index as
		// constructed.
		if (header.m_VideoFrameModel == 18) {
			audioSample.index = 1;
		} else if (header.m_VideoFrameModel == 16) {
			audioSample.index = 0;
		}
		audioSample.bytes = data;
		audioSample.timestamp = header.m_TimeStamp;
		if (presenter instanceof PlaybackPlayer) {
			PlaybackIoManager playbackIoManager = PlaybackIoManager.getInstance();
			// Uses the same cache condition as video, but startTime is taken here only when an
			// audio path exists; deputyFrameCount counts every sample that reaches this branch.
			if (!playbackIoManager.configInvalid || playbackIoManager.isCacheEnabled()) {
			} else {
				try {
					if (playbackIoManager.audioPath != null) {
						if (playbackIoManager.startTime == 0) {
							playbackIoManager.startTime = header.m_TimeStamp;
						}
						if (playbackIoManager.audioOut == null) {
							playbackIoManager.audioOut = new FileOutputStream(playbackIoManager.audioPath);
						}
						playbackIoManager.audioOut.write(data);
						playbackIoManager.playbackConfig.getAudioFrame().add(PlaybackIoManager.toCacheBean(header, data.length));
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				playbackIoManager.deputyFrameCount++;
			}
			P2PManager.getInstance().getMovieViewController().addAudioFrame(audioSample);
			return;
		}
		P2PManager.getInstance().getMovieViewController().addAudioFrame(audioSample);
	}

	@Override
	public void onStartTalkbackProcResult(JSONObject json) {
		// Only an explicit fail posts code 3; null, a missing key or any other result does
		// nothing.
		if (json == null) {
			return;
		}
		if (json.has("result")) {
			try {
				if ("fail".equals(json.getString("result"))) {
					this.presenter.handler.post(new ResultRunnable(this, 3));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
