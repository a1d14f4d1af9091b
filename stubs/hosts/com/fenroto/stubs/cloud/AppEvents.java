/*
 * Stands in for the cloud's MQTT side for the app's own (non-camera) messages: it joins the local
 * broker, takes the AppEvent messages the app publishes on its publish topic (app/<user>/publish)
 * and answers each on that user's subscribe topic with the message's seq, as the app's
 * DeviceControl.handleResponse reads it, from what CloudState holds: ActivityReady with the running
 * promotion (the ActivityList notice), ActivityPoint (a promotion's show, close, click, destroy, or
 * join with an e-mail) and SystemPoint (a notice's close, cancel or confirm; check, the server check
 * of the Wi-Fi test).
 */
package com.fenroto.stubs.cloud;

import static com.fenroto.stubs.cloud.CloudServer.obj;

import com.fenroto.stubs.Broker;
import com.fenroto.stubs.cloud.CloudState.Account;
import com.fenroto.stubs.cloud.CloudState.Promotion;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The cloud's answerer of the app's AppEvent messages: connect() joins the broker. */
public final class AppEvents implements MqttCallback {
    private final CloudState state;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private MqttClient client;

    public AppEvents(CloudServer cloud) {
        this.state = cloud.state();
    }

    public AppEvents connect(int brokerPort) throws MqttException {
        client = Broker.join(brokerPort, "cloud-app-events-" + brokerPort, this);
        return this;
    }

    public void stop() {
        worker.shutdownNow();
        Broker.leave(client);
    }

    /** Paho's callback thread only hands the message on: the answer is made on the worker. */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        worker.execute(() -> {
            try {
                handle(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                System.out.println("[cloud mqtt] " + e);
            }
        });
    }

    private void handle(String topic, String text) {
        JsonObject event;
        try {
            event = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!"AppEvent".equals(str(event, "method"))) {
            return;
        }
        String userId = topic.substring("app/".length(), topic.length() - "/publish".length());
        String eventId = str(event, "eventId");
        JsonObject payload = event.has("payload") && event.get("payload").isJsonObject()
                ? event.getAsJsonObject("payload") : new JsonObject();
        JsonObject answer;
        synchronized (state) {
            answer = answer(state.accountById(userId), eventId, payload);
        }
        if (answer == null) {
            return;
        }
        answer.addProperty("seq", str(event, "seq"));
        answer.addProperty("method", "AppEvent");
        answer.addProperty("eventId", eventId);
        System.out.println("[cloud mqtt] " + userId + " " + eventId + " " + payload + " -> " + answer);
        try {
            client.publish("app/" + userId + "/subscribe", new MqttMessage(answer.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (MqttException e) {
            System.out.println("[cloud mqtt] answer failed: " + e);
        }
    }

    /** The answer to one event of the account, or null for an event the cloud does not answer. */
    private JsonObject answer(Account account, String eventId, JsonObject payload) {
        if (account == null) {
            return result(false, "unknown user");
        }
        Promotion promotion = state.promotion;
        String status = str(payload, "status");
        if ("ActivityReady".equals(eventId)) {
            JsonArray list = promotion == null ? new JsonArray() : promotion.list.deepCopy();
            JsonObject answer = result(true, "ok");
            answer.addProperty("notifyId", "ActivityList");
            answer.add("payload", obj("size", list.size(), "activity_id", promotion == null ? null : promotion.activityId,
                    "list", list));
            return answer;
        }
        if ("ActivityPoint".equals(eventId)) {
            String id = str(payload, "activity_id");
            if (promotion == null || !promotion.activityId.equals(id)) {
                return result(false, "no such activity");
            }
            if ("join".equals(status)) {
                String email = str(payload, "contacts");
                if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return result(false, "invalid e-mail");
                }
                promotion.joined.add(email.trim().toLowerCase());
            }
            state.points.add(account.userId + " ActivityPoint " + id + " " + status);
            return result(true, "ok");
        }
        if ("SystemPoint".equals(eventId)) {
            String id = str(payload, "system_id");
            // A check only asks whether the cloud is reached; the other points tell of a notice.
            if (!"check".equals(status) && account.messages.stream().noneMatch(m -> m.systemId.equals(id))) {
                return result(false, "no such notice");
            }
            state.points.add(account.userId + " SystemPoint " + id + " " + status);
            return result(true, "ok");
        }
        return null;
    }

    private static JsonObject result(boolean ok, String msg) {
        return obj("result", ok, "code", ok ? 0 : CloudServer.CODE_FAILED, "msg", msg);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Override
    public void connectionLost(Throwable cause) {
        System.out.println("[cloud mqtt] off the broker: " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
