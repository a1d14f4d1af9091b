/*
 * Stands in for a camera on the cloud's MQTT broker: it connects to the local broker, takes the
 * commands the app publishes for its serial on the app's publish topics (app/<user>/publish), keeps
 * the settings it is sent, and answers each on the app's subscribe topic with the command's seq and
 * result, as the app's DeviceControl.handleResponse reads it. A wake-up (WatchDevice) is answered
 * with status 1, the camera being awake and online. An OTA check (CheckOTA) is answered,
 * then followed by UpgradeStatus notices up to a finished update.
 */
package com.fenroto.stubs.mqtt;

import com.fenroto.stubs.Broker;
import com.fenroto.stubs.cloud.CloudServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One camera: connect() joins the broker; settings() is what it keeps; commands() what it got. */
public final class MqttCamera implements MqttCallback {
    public final String sn;
    private final CloudServer cloud;
    private final JsonObject settings = new JsonObject();
    private final List<JsonObject> commands = new ArrayList<>();
    private MqttClient client;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** A camera of the serial; what it keeps is reported to the cloud, as a camera reports its properties. */
    public MqttCamera(CloudServer cloud, String sn, JsonObject initial) {
        this.cloud = cloud;
        this.sn = sn;
        for (Map.Entry<String, JsonElement> e : initial.entrySet()) {
            settings.add(e.getKey(), e.getValue().deepCopy());
        }
        report();
    }

    public MqttCamera connect(int brokerPort) throws MqttException {
        client = Broker.join(brokerPort, "camera-" + sn, this);
        return this;
    }

    public void stop() {
        worker.shutdownNow();
        Broker.leave(client);
    }

    public synchronized JsonObject settings() {
        return settings.deepCopy();
    }

    /** The commands received for this camera, in order. */
    public synchronized List<JsonObject> commands() {
        return new ArrayList<>(commands);
    }

    /** The payload of the last command with this method and key in its payload (or actionId), or null. */
    public synchronized JsonObject last(String key) {
        for (int i = commands.size() - 1; i >= 0; i--) {
            JsonObject command = commands.get(i);
            if (key.equals(str(command, "actionId")) || command.getAsJsonObject("payload") != null
                    && command.getAsJsonObject("payload").has(key)) {
                return command;
            }
        }
        return null;
    }

    /** Paho's callback thread only hands the message on: the camera answers from its own thread. */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        worker.execute(() -> {
            try {
                handle(topic, message);
            } catch (RuntimeException e) {
                System.out.println("[camera " + sn + "] " + e);
            }
        });
    }

    private void handle(String topic, MqttMessage message) {
        JsonObject command;
        try {
            command = JsonParser.parseString(new String(message.getPayload(), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        JsonObject expands = command.has("expands") && command.get("expands").isJsonObject()
                ? command.getAsJsonObject("expands") : new JsonObject();
        if (!sn.equals(str(expands, "sn"))) {
            return;
        }
        String answerTopic = topic.substring(0, topic.length() - "publish".length()) + "subscribe";
        JsonObject payload = command.has("payload") && command.get("payload").isJsonObject()
                ? command.getAsJsonObject("payload") : new JsonObject();
        String method = str(command, "method");
        String actionId = str(command, "actionId");
        synchronized (this) {
            commands.add(command);
            if ("AppControl".equals(method)) {
                merge(settings, payload);
            }
        }
        if ("AppControl".equals(method)) {
            report();
        }
        System.out.println("[camera " + sn + "] " + method + (actionId != null ? " " + actionId : "") + " " + payload);
        JsonObject answer = new JsonObject();
        answer.addProperty("seq", str(command, "seq"));
        answer.addProperty("result", true);
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        if (method != null) {
            answer.addProperty("method", method);
        }
        if (actionId != null) {
            answer.addProperty("actionId", actionId);
        }
        if ("WatchDevice".equals(actionId)) {
            payload = payload.deepCopy();
            payload.addProperty("status", 1);
            cloud.setOnline(sn, true);
        }
        answer.add("payload", payload);
        answer.add("expands", expandsOfAnswer());
        send(answerTopic, answer);
        if ("CheckOTA".equals(actionId)) {
            upgrade(answerTopic);
        }
    }

    /**
     * The UpgradeStatus notices of a one-part update (cur_position 1 of update_total 1): started (2),
     * writing (3), part done (1); the cloud then has the new version.
     */
    private void upgrade(String topic) {
        for (int state : new int[]{2, 3, 1}) {
            JsonObject payload = new JsonObject();
            payload.addProperty("code", 0);
            payload.addProperty("msg", "ok");
            payload.addProperty("status", 1);
            payload.addProperty("update_state", state);
            payload.addProperty("cur_position", 1);
            payload.addProperty("update_total", 1);
            payload.addProperty("cur_ota_type", "DSP");
            JsonObject notice = new JsonObject();
            notice.addProperty("method", "DeviceNotify");
            notice.addProperty("notifyId", "UpgradeStatus");
            notice.addProperty("result", true);
            notice.add("payload", payload);
            notice.add("expands", expandsOfAnswer());
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            if (state == 1) {
                cloud.upgraded(sn);
            }
            send(topic, notice);
        }
    }

    private JsonObject expandsOfAnswer() {
        JsonObject expands = new JsonObject();
        expands.addProperty("sn", sn);
        expands.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return expands;
    }

    private void send(String topic, JsonObject message) {
        try {
            MqttMessage out = new MqttMessage(message.toString().getBytes("UTF-8"));
            out.setQos(0);
            client.publish(topic, out);
        } catch (Exception e) {
            System.out.println("[camera " + sn + "] answer failed: " + e);
        }
    }

    private void report() {
        cloud.reportInfo(sn, settings());
    }

    /** Keeps each value sent; an object sent for a key updates the kept object's members. */
    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement kept = into.get(e.getKey());
            if (kept != null && kept.isJsonObject() && e.getValue().isJsonObject()) {
                merge(kept.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Override
    public void connectionLost(Throwable cause) {
        System.out.println("[camera " + sn + "] off the broker: " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
