/*
 * A process-wide singleton that builds JSON commands and events, publishes them over an MQTT
 * client, and matches replies back to them by a random "seq" string. Each sender fills a payload
 * and an expands object, then goes through publish or publishCommand, which stamps the seq,
 * publishes only while connected, and may keep a ResponseTimeoutTask keyed by that seq on the main
 * handler. Every send attempt also posts a ResultRunnable carrying a local status code 500 ms
 * later. handleResponse takes a reply, cancels the matching timeout task, records the last reply
 * fields and posts a ResponseRunnable to the main thread. connect and stop create and tear down
 * the client; connect does nothing until application is set and mqttSetting reports it is
 * configured.
 */
package com.fenroto.android;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenroto.xm_mqtt.bean.XmMqttSetting;
import com.fenroto.xm_mqtt.utils.NetChangeReceiver;
import com.xm.xm_log_lib.LogFileManager;
import com.xm.xm_log_lib.LogStatisticsManager;
import com.xm.xm_log_lib.statistics.LogWakeInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 设备控制SDK
 */
public final class DeviceControl {
    /**
     * 单例
     */
    public static DeviceControl instance;

    /**
     * 上下文对象
     */
    public Application application;

    /**
     * 主线程handler
     */
    public Handler mainHandler;

    /**
     * MQTT连接配置信息
     */
    public final XmMqttSetting mqttSetting = new XmMqttSetting();

    /** Set while a screen of the app is in front (see lifecycleCallbacks). */
    public boolean started;

    /** Connects when a screen comes to the front and disconnects a while after the last leaves. */
    public final ActivityCallbacks lifecycleCallbacks = new ActivityCallbacks(1, this);

    public NetChangeReceiver netChangeReceiver;

    public final FuturesBlurWithoutBitmap startTask
            = new FuturesBlurWithoutBitmap(14, this);

    public final DelayedRunnable delayedTask = new DelayedRunnable(
            12,
            this
    );

    /*
      log开关
     */
    public boolean debug = false;

    /**
     * The seq returned by the previous nextSeq call; the next draw is forced to differ from it.
     */
    public int lastSeq;
    /**
     * Set by connect just before connectTask is queued, so a second connect call returns early
     * while an attempt is running.
     */
    public boolean connecting;

    public long lastTime;

    /**
     * The MQTT client; stop closes it and sets it to null, and isConnected treats null as
     * disconnected.
     */
    public MqttAsyncClient client;
    //消息监听器
    public final ArrayList listeners = new ArrayList();
    /**
     * Emptied by connect before each new connection attempt.
     */
    public final ArrayList pendingMessages = new ArrayList();
    /**
     * Maps a seq string to the ResponseTimeoutTask posted for it; every read and write here holds
     * the mqttSetting monitor.
     */
    public final HashMap pendingTasks = new HashMap();
    public final ReconnectTask reconnectTask = new ReconnectTask(this);
    public final DispatchRunnable2 timeoutTask = new DispatchRunnable2(1, this);
    /**
     * connect runs connectTask on ThreadPools.executor, and it removes any cleanupTask still
     * queued on the main handler.
     */
    public final MqttTask connectTask = new MqttTask(this, 0);
    public final MqttTask cleanupTask = new MqttTask(this, 1);
    public final ScheduledRunnable scheduledTask = new ScheduledRunnable(13, this);



    /**
     * 获取单例对象
     */
    public static synchronized DeviceControl getInstance() {
        // The method is synchronized, so concurrent first calls create only one instance.
        if (instance == null) {
            DeviceControl deviceControl = new DeviceControl();
            // Both branches bind the handler to the main looper: the no-argument Handler takes the
            // current thread's looper, which here is the main one.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                deviceControl.mainHandler = new android.os.Handler();
            } else {
                deviceControl.mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
            }
            // Assigned only after mainHandler is set, so no caller ever sees an instance without a
            // handler.
            instance = deviceControl;
        }
        return instance;
    }

    //序号
    public final Random random = new Random();
    //上次的结果
    public JSONObject lastResponse = null;
    //上次响应的代码
    public int resultCode;
    //上次的响应是否成功
    public boolean result;


    /**
     * @param action 1：show，2：close，3：click，4：destroy，5：join
     */
    public final void sendActivityPoint(int action, String activityId, String extra) {
        XmMqttSetting config = mqttSetting;
        // A null id is answered locally: the caller gets -10003 after 500 ms and listeners see a
        // synthetic CMD_ACTIVITY_POINT response with a "msg" field, without anything being sent.
        if (activityId == null) {
            //-10003:id为空,本地返回的错误码,并非网络返回
            mainHandler.postDelayed(new ResultRunnable(this, 0, -10003), 500L);
            String topic = config.getPublish();
            JSONObject lastResponse = new JSONObject();
            try {
                lastResponse.put("msg", "activity_id==null");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            handleResponse(DataCallback.CMD_ACTIVITY_POINT, topic, lastResponse.toString());
            return;
        }
        // Unknown action values leave status as the empty string, and the event is still sent.
        JSONObject payload = new JSONObject();
        String status = "";
        switch (action) {
            case 5:
                status = "join";
                break;
            case 1:
                status = "show";
                break;
            case 2:
                status = "close";
                break;
            case 3:
                status = "click";
                break;
            case 4:
                status = "destroy";
                break;
        }
        try {
            payload.put("activity_id", activityId);
            payload.put("status", status);
            // "contacts" is added only for a non-null, non-empty extra.
            if (!TextUtils.isEmpty(extra)) {
                payload.put("contacts", extra);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        JSONObject object = buildAppEvent("ActivityPoint", payload, new JSONObject());
        // Sent with a fresh seq under CMD_ACTIVITY_POINT, so a reply with that seq can be matched
        // in handleResponse.
        publishCommand(DataCallback.CMD_ACTIVITY_POINT, config.getPublish(), object, "" + nextSeq());
    }

    /**
     * With the Android org.json library, putting a null expands or payload removes that key, so
     * the result then lacks it.
     */
    public static JSONObject buildAction(String actionId, JSONObject expands, JSONObject payload) {
        JSONObject result = new JSONObject();
        try {

            result.put("method", "Action");
            result.put("actionId", actionId);

            result.put("expands", expands);
            result.put("payload", payload);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject buildAppEvent(String eventId, JSONObject payload, JSONObject expands) {
        JSONObject result = new JSONObject();
        try {
            result.put("method", "AppEvent");
            result.put("eventId", eventId);
            result.put("payload", payload);
            result.put("expands", expands);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    //创建SSLSocketFactory
    public static SSLSocketFactory createSocketFactory() {
        try {
            // Passing null key and trust managers to init makes JSSE use the platform defaults;
            // any failure makes the method return null.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            return socketFactory;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs both for replies and for locally made error replies; it is synchronized on this, so the
     * lastResponse, resultCode and result fields always describe one call.
     */
    public final synchronized void handleResponse(int sourceCode, String topic, String message) {
        // All three reply fields are reset first, so a null or unparsable message leaves result
        // false, lastResponse null and resultCode equal to sourceCode.
        result = false;
        String seq = null;
        resultCode = sourceCode;
        lastResponse = null;

        if (message != null) {
            try {
                lastResponse = new JSONObject(message);
                if (lastResponse.has("seq")) {
                    seq = lastResponse.getString("seq");
                }
                if (lastResponse.has("result")) {
                    result = lastResponse.getBoolean("result");
                }

                // Replies whose actionId is "WatchDevice" are handled apart from the rest when the
                // matching timeout task is settled.
                boolean watch = false;
                if (lastResponse.has("actionId")) {
                    watch = "WatchDevice".equals(lastResponse.getString("actionId"));
                }

                // Without a seq, or with a seq that has no pending task, resultCode stays
                // sourceCode and no timeout task is touched.
                if (seq != null) {
                    ResponseTimeoutTask task;
                    // Same lock that publishCommand holds when storing tasks, so lookup and
                    // removal cannot interleave with a store for the same seq.
                    synchronized (mqttSetting) {
                        task = (ResponseTimeoutTask) pendingTasks.get(seq);
                        if (task != null) {
                            resultCode = task.code;

                            // For a WatchDevice reply, only a task code of 9989 cancels the
                            // timeout; any other code is reported as 9988 and the task stays
                            // pending, so it can still fire.
                            if (watch) {
                                //9988 无正确响应
                                //9989 正确响应
                                if (resultCode != 9989) {
                                    resultCode = 9988;
                                } else {
                                    //移除超时任务
                                    mainHandler.removeCallbacks(task);
                                    pendingTasks.remove(seq);
                                }
                            } else {
                                //移除超时任务
                                mainHandler.removeCallbacks(task);
                                pendingTasks.remove(seq);
                            }
                        }
                    }
                    if (task != null) {
                        logMqtt("seq响应：" + seq + "  cmd:" + resultCode);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The code is copied before posting because resultCode may be overwritten by a later call
        // before the runnable runs.
        int finalRes = resultCode;
        mainHandler.post(new ResponseRunnable(this, finalRes, topic));
    }


    /**
     * @param msg 日志内容
     */
    public final void logMqtt(String msg) {
        // Logcat output depends on debug, while the log file line at the end is written on every
        // call.
        if (this.debug) {
            Log.e("xm_mqtt", msg);

        }
        LogFileManager.get().putMqttLog(msg);
    }

    public final void removeListener(Listener listener) {
        synchronized (listeners) {
            // Null and duplicate listeners are ignored, and the list is changed only while its own
            // monitor is held.
            if (listener == null) return;
            if (listeners.contains(listener)) {
                listeners.remove(listener);
                logMqtt("mqtt 消息监听数量：" + listeners.size());
            }
        }
    }

    public final void addListener(Listener listener) {
        synchronized (listeners) {
            if (listener == null || listeners.contains(listener)) return;
            listeners.add(listener);
            logMqtt("mqtt 消息监听数量：" + listeners.size());
        }
    }

    public final void sendCheckOta(String productId, String sn, String token) {
        JSONObject payload = new JSONObject();
        JSONObject extend = new JSONObject();

        JSONObject expands = extend;
        try {
            // The payload timestamp is in seconds, while "expire" is in milliseconds; at 5,000,123
            // ms the timestamp is 5000 and expire is 5,030,123.
            long timestamp = System.currentTimeMillis() / 1000L;

            payload.put("action", 1);
            payload.put("timestamp", timestamp);
            payload.put("mode", 1);
            expands.put("productId", productId);

            expands.put("sn", sn);
            if (!TextUtils.isEmpty(token)) expands.put("wake_key", token);

            extend.put("expire", System.currentTimeMillis() + 30000L);
            JSONObject object = new JSONObject();
            // A positive command type, so publishCommand keeps a timeout task when the configured
            // timeout is also positive.
            int cmd = 11000;
            object.put("method", "AppAction");
            object.put("actionId", "CheckOTA");
            object.put("expands", expands);
            object.put("payload", payload);
            publish(mqttSetting.getPublish(), cmd, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param action 1：close，2：cancel，3：confirm，4：check
     * @param extra  system_id
     */
    public final void sendSystemPoint(int action, String extra) {
        XmMqttSetting config = this.mqttSetting;
        // A null system id is answered locally with -10003 and a synthetic reply under code 20001,
        // without publishing anything.
        if (extra == null) {
            //-10003:id为空,本地返回的错误码,并非网络返回
            mainHandler.postDelayed(new ResultRunnable(this, 0, -10003), 500L);
            String topic = config.getPublish();
            JSONObject lastResponse = new JSONObject();
            try {
                lastResponse.put("msg", "activity_id==null");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            handleResponse(20001, topic, lastResponse.toString());
            return;
        }
        JSONObject payload = new JSONObject();
        String status = "";
        switch (action) {
            case 4:
                status = "check";
                break;
            case 1:
                status = "close";
                break;
            case 2:
                status = "cancel";
                break;
            case 3:
                status = "confirm";
                break;
        }
        try {
            payload.put("system_id", extra);
            payload.put("status", status);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        JSONObject object = buildAppEvent("SystemPoint", payload, new JSONObject());
        publishCommand(20001, config.getPublish(), object, "" + nextSeq());
    }

    /**
     * Draws from 0 to 999,999,999; if the draw equals lastSeq it draws again, so two calls in a
     * row never return the same value, though an older value can come back.
     */
    public final int nextSeq() {
        int seq = this.random.nextInt(1000000000);
        if (this.lastSeq == seq) {
            seq = this.nextSeq();
        }

        this.lastSeq = seq;
        return seq;
    }

    public final void sendAppOperate(String productId, String sn, JSONObject payload) {
        try {
            JSONObject extend = new JSONObject();
            extend.put("type", "app_operate");
            // Adds type "app_operate" to a fresh extend object and sends it through the ble_bind
            // path.
            this.sendBleBind(productId, sn, payload, extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void sendBuzzerSwitch(String productId, String sn, String token, int status, long expire) {
        JSONObject payload = new JSONObject();
        JSONObject expands = new JSONObject();

        try {
            payload.put("status", status);
            // The caller's expire value is sent as given; it is not derived from the current time
            // here.
            payload.put("expire", expire);
            payload.put("type", 1);

            expands.put("productId", productId);
            expands.put("sn", sn);
            if (!TextUtils.isEmpty(token)) expands.put("wake_key", token);

            JSONObject object = new JSONObject();
            int cmd = 10026;
            object.put("method", "AppAction");
            object.put("actionId", "BuzzerSwitch");
            object.put("expands", expands);
            object.put("payload", payload);
            publish(mqttSetting.getPublish(), cmd, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe: it returns false before any client exists and after stop has cleared it.
     */
    public final boolean isConnected() {
        MqttAsyncClient client = this.client;
        return client != null && client.isConnected();
    }

    public final void sendActivityReady() {
        JSONObject object = buildAppEvent("ActivityReady", new JSONObject(), new JSONObject());

        int seq = nextSeq();
        // Command type 0 means publishCommand keeps no timeout task, so nothing ever waits for a
        // reply to this event.
        int cmdType = 0;
        XmMqttSetting config = this.mqttSetting;
        publishCommand(cmdType, config.getPublish(), object, "" + seq);
    }


    public final void sendPlayQuickReply(final int quickId, String productId, String sn, String token) {
        JSONObject payload = new JSONObject();
        JSONObject extend = new JSONObject();

        JSONObject expands = extend;
        try {
            payload.put("action", 1);
            payload.put("quick_id", quickId);

            expands.put("productId", productId);
            expands.put("sn", sn);
            if (!TextUtils.isEmpty(token)) expands.put("wake_key", token);

            // extend and expands are the same object, so "expire" (now plus 30 seconds in
            // milliseconds) goes into the message's expands.
            extend.put("expire", System.currentTimeMillis() + 30000L);
            JSONObject object = new JSONObject();
            int cmd = 10018;
            object.put("method", "AppAction");
            object.put("actionId", "PlayQuickReply");
            object.put("expands", expands);
            object.put("payload", payload);
            publish(mqttSetting.getPublish(), cmd, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Wakes the camera (WatchDevice mode 1) so that it can be reached over P2P. */
    public final void wakeUpDevice(String productId, String sn, String wakeKey) {
        sendWatchDevice(1, nextSeq(), productId, sn, wakeKey);
    }

    /**
     * The seq is supplied by the caller rather than drawn here, so the caller knows which reply
     * will match.
     */
    public final void sendWatchDevice(int action, int seq, String productId, String sn, String token) {
        JSONObject payload = new JSONObject();
        JSONObject extend = new JSONObject();

        JSONObject expands = extend;
        try {
            // This timestamp stays in milliseconds, unlike the seconds used by sendCheckOta.
            long timestamp = System.currentTimeMillis();

            payload.put("timestamp", timestamp);
            payload.put("mode", action);

            expands.put("productId", productId);
            expands.put("sn", sn);
            if (!TextUtils.isEmpty(token)) expands.put("wake_key", token);
            JSONObject object = new JSONObject();
            int cmd = 9989;
            object.put("method", "Action");
            object.put("actionId", "WatchDevice");
            object.put("expands", expands);
            object.put("payload", payload);
            // Command type 9989 is the code that handleResponse treats as a correct WatchDevice
            // answer.
            publishCommand(cmd, mqttSetting.getPublish(), object, "" + seq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The wake statistics entry is marked valid even when the publish failed, because
            // publishCommand reports failure only through the posted code.
            if (LogStatisticsManager.getInstance().isLog()) {
                LogWakeInfo wakeInfo = LogStatisticsManager.getInstance().getLogWakeInfo();
                if (wakeInfo != null) {
                    wakeInfo.setValid(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendAutoResponseSetting(String productId, String sn, String token, int autoSwitch, int week, int voice, JSONObject weekDataJson) {
        final JSONObject payload = new JSONObject();
        JSONObject extend1 = new JSONObject();
        JSONObject extend3 = new JSONObject();

        final JSONObject autoResponse = extend3;
        try {
            autoResponse.put("productId", productId);
            autoResponse.put("sn", sn);
            if (!TextUtils.isEmpty(token)) autoResponse.put("wake_key", token);
            extend1.put("auto_response_switch", autoSwitch);
            extend1.put("auto_response_week_data", weekDataJson);
            extend1.put("auto_response_voice", voice);
            extend1.put("auto_response_week", week);
            payload.put("autoResponse", extend1);

            // buildAppControl adds "expire" to autoResponse, so the device fields and the expiry
            // share one expands object.
            publish(mqttSetting.getPublish(), 10013, buildAppControl(payload, autoResponse));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * expands is changed in place: "expire" is set to now plus mqttSetting.getOutTime(), e.g. now
     * 2,000 with a timeout of 10,000 gives 12,000.
     */
    public final JSONObject buildAppControl(JSONObject payload, JSONObject expands) {
        final JSONObject result = new JSONObject();

        String id = null;
        try {
            if (!TextUtils.isEmpty(id)) {
                result.put("id", id);
            }
            result.put("method", "AppControl");
            //当前时间+ 超时时间
            expands.put("expire", System.currentTimeMillis() + this.mqttSetting.getOutTime());
            result.put("expands", expands);
            result.put("payload", payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final void sendParam(String productId, String sn, String token, int cmdType, String param, Integer value) {
        JSONObject payload = new JSONObject();
        JSONObject extend = new JSONObject();

        JSONObject expands = extend;
        try {
            expands.put("productId", productId);
            expands.put("sn", sn);
            if (!TextUtils.isEmpty(token)) expands.put("wake_key", token);

            // With org.json, a null value removes param from the payload, so the command is sent
            // with an empty payload.
            payload.put(param, value);

            // cmdType is chosen by the caller; publishCommand keeps a timeout task only when it is
            // above zero.
            publish(mqttSetting.getPublish(), cmdType, this.buildAppControl(payload, expands));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * extend must not be null; it is changed in place with "app" set to "android".
     */
    public final void sendBleBind(String productId, String sn, JSONObject payload, JSONObject extend) {
        String from = productId;
        // A null productId is sent as the sender "APP".
        if (null == productId) {
            from = "APP";
        }

        JSONObject data = new JSONObject();
        try {
            JSONObject expands = extend;
            expands.put("app", "android");

            data.put("action", "ble_bind");
            data.put("from", from);
            data.put("mark", sn);
            data.put("payload", payload);
            data.put("extend", extend);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        synchronized (this) {
            // Published on a fixed topic with command type 0, so no timeout task is kept; the lock
            // on this serializes these sends.
            String topic = "/sys/logcat/user/publish";
            this.publish(topic, 0, data);
        }

    }

    /**
     * Draws a fresh seq for each call, so callers cannot match the reply unless they read it from
     * the object afterwards.
     */
    public final void publish(String topic, int cmdType, JSONObject object) {
        publishCommand(cmdType, topic, object, "" + nextSeq());
    }

    public final void publishCommand(int cmdType, String topic, JSONObject object, String seq) {
        int code;
        // Empty or null topics give -10003 without contacting the client, even while connected.
        if (TextUtils.isEmpty(topic)) {
            code = -10003;
        } else if (isConnected()) {
            try {
                // The caller's object is changed in place: it now carries the seq as a string.
                object.put("seq", seq);
                MqttMessage message = new MqttMessage();
                // getBytes with no argument encodes the payload with the platform's default
                // charset.
                message.setPayload(object.toString().getBytes());
                logMqtt("发送 cmd=" + cmdType + " seq=" + seq + " :" + object.toString());
                XmMqttSetting config = mqttSetting;
                int outTime = config.getOutTime();
                ResponseTimeoutTask task;
                // With a command type of 0 or less, or a timeout of 0 or less, the message is sent
                // without a timeout task.
                if (cmdType <= 0
                        || outTime <= 0) {
//                            日志打印 此条消息的发送是否添加监听
//                            OutTime:0   :不添加监听
                    logMqtt("该消息不添加队列  msgType：" + cmdType + "  OutTime：" + outTime);
                } else {

                    task = (new ResponseTimeoutTask(this, cmdType, seq, cmdType, topic));
                    synchronized (mqttSetting) {
                        pendingTasks.put(seq, task);
                    }
                    mainHandler.postDelayed(task, outTime);
                }
                // Published once its timeout task is kept, so an answer that comes at once finds it.
                client.publish(topic, message);


                //10000:发送成功,本地返回码
                code = 10000;
            } catch (Exception ex) {
                //-10002:发送失败,本地返回的错误码
                code = -10002;
                ex.printStackTrace();
            }
        } else {


            //-10001:MQTT未连接,本地返回的错误码
            code = -10001;
        }
        // Every branch ends here, so the ResultRunnable is always posted 500 ms later with one of
        // 10000, -10001, -10002 or -10003.
        mainHandler.postDelayed(new ResultRunnable(this, cmdType, code), 500L);
    }

    /**
     * 开始连接MQTT
     */
    public final void connect(int waitMillis) {
        // Removed first so a cleanup queued earlier cannot run after this connect request, even
        // when the checks below return early.
        mainHandler.removeCallbacks(cleanupTask);

        if (application == null) {
            logMqtt("请先初始化 init()");
            return;
        }
        XmMqttSetting config = mqttSetting;
        // Returns silently when the setting is incomplete; only a missing application is logged.
        if (!config.isConfig()) return;
        if (connecting) return;
        // An existing live connection is left alone, so repeated connect calls while connected do
        // nothing.
        if (!getInstance().isConnected()) {
            logMqtt("\n\nMQTT参数:" + config.toString());
            // Any old client is closed and cleared before connectTask runs, so two clients never
            // exist at once.
            stop(0);  // 停止连接,并销毁
            logMqtt("开始连接:" + waitMillis);

            pendingMessages.clear();
            // Set before the task is queued, so a connect call made while the task is queued or
            // running stops at the connecting check.
            connecting = true;
            ThreadPools.executor.execute(connectTask);
        }
    }

    /**
     * 停止MQTT
     */
    public final void stop(int wait) {
        boolean isNull = client == null;
        logMqtt("stopMqtt: client==null " + isNull + " flag:" + wait);
        MqttAsyncClient client1 = client;
        if (client1 != null) {
            try {
                // The callback is detached first, so disconnect and close below do not call back
                // into the old handlers.
                client1.setCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // disconnect is tried only on a live client, but close runs either way.
            if (getInstance().isConnected()) {
                try {
                    client.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                logMqtt("disconnect");
                mainHandler.post(new DelayedAction2(1, 4, this));
            }
            try {
                client.close();
                logMqtt("close close");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if disconnect or close threw, since those exceptions are only printed.
            client = null;
        }
    }


}
