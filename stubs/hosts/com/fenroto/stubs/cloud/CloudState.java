/*
 * Stands in for the data kept by the app's cloud API host (accounts, sessions, cameras, shares,
 * messages, notices, orders and per-camera settings). In memory only; used by CloudServer.
 */
package com.fenroto.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The cloud's records. Every method runs under the caller's lock on this object. */
public final class CloudState {
    static final SecureRandom RANDOM = new SecureRandom();

    /** A user account. */
    public static final class Account {
        public String userId, uuid, email, password, region, nickName = "", avatarPath;
        public int subscribe, sex;
        public long avatarTime;
        public String pushToken, pushType;
        public boolean alexaLinked;
        /** The code handed back through the app link once the user allowed the linking, or null. */
        public String alexaCode;
        public final List<Message> messages = new ArrayList<>();
        public final List<Order> orders = new ArrayList<>();
    }

    /** A camera bound to its owner's account. */
    public static final class Device {
        public String sn, name, productId = "", model = "", icon = "", ownerId;
        public int type = 1, online = 1;
        public long index;
        public String did, p2pPassword, wakeKey, serviceString = "";
        public int clipLength = 20, reTrigger = 10, deputyPosition;
        public int activity = 1, callStatus = 1, motionStatus = 1, ringStatus = 1;
        public String motionSound = "", ringSound = "";
        public int snoozeState;
        public long snoozeStart, snoozeEnd;
        public int autoRespond, autoResponse, notificationMode, videoQuality;
        public String version = "1.0.0", nextVersion = "1.0.0";
        public int otaStatus;
        /** The settings the camera last reported (its device_info). */
        public JsonObject info = new JsonObject();
        /** Sub-devices paired with this doorbell (a chime); the doorbell keeps and reports their settings. */
        public final List<Device> children = new ArrayList<>();
    }

    /** A device shared by its owner with another account; state 1 until accepted, then 0. */
    public static final class Share {
        public long shareId;
        public String ownerId, userId, sn;
        public int level, state;
    }

    /** A system message; notice holds the notice it opens (type 99), or null. */
    public static final class Message {
        public String systemId, title, subTitle, sn, content = "", url = "";
        public int type, status;
        public long time;
        public int required;
        /** How the notice opens: 2 its url in a web page, else the cloud plans. */
        public int style;
    }

    /** A recorded event of a camera. */
    public static final class Event {
        public String eventId, sn, thumbPath = "", fileName = "", videoUrl = "", folder = "", name = "";
        public long startTime, endTime, videoId;
        public int type, subType;
        public int[] label = new int[0];
        public boolean favorite;
    }

    /** A cloud-plan order of an account. */
    public static final class Order {
        public String orderId, sn, type = "order", title = "", label = "", content = "";
        public long createTime, startTime, endTime;
        public int service, member, subStatus = 1, status = 1;
    }

    /** A promotion the cloud runs (an "activity"): the ad slots it fills and the addresses that joined it. */
    public static final class Promotion {
        public final String activityId;
        /**
         * Its entries as the app reads them: style (1 the list's ad view, 3 the banner, 4 the "Me" tab,
         * 5 the main icon), icon, close, message {title, body, url, banner_list [{image, url}]}.
         */
        public final JsonArray list = new JsonArray();
        public final List<String> joined = new ArrayList<>();

        public Promotion(String activityId) {
            this.activityId = activityId;
        }

        /** Adds an entry of that style; banners are image and page address pairs. */
        public Promotion entry(int style, String icon, String title, String url, String... banners) {
            JsonArray pages = new JsonArray();
            for (int i = 0; i + 1 < banners.length; i += 2) {
                pages.add(CloudServer.obj("image", banners[i], "url", banners[i + 1]));
            }
            list.add(CloudServer.obj("style", style, "icon", icon, "close", true,
                    "message", CloudServer.obj("title", title, "body", "", "url", url, "banner_list", pages)));
            return this;
        }
    }

    /** A pending e-mail verification: the code and, for a registration, the request's data. */
    static final class Verification {
        String code;
        JsonObject data;
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final List<Share> shares = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final Map<String, String> bindTokens = new HashMap<>();
    public final Map<String, String> boundSn = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** The feedback reports sent, as the app sent them. */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** The app release on offer: version code and name; appRequired 1 makes older apps update. */
    public int appVerNum;
    public String appVersion = "";
    public int appRequired;
    /** The promotion running now, or null. */
    public Promotion promotion;
    /** The points the app reported over MQTT, as "user event id status", in order. */
    public final List<String> points = new ArrayList<>();
    final Map<String, Verification> verifications = new HashMap<>();
    private long nextId = 1000;

    static String random(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    static String randomToken() {
        return random(32, "0123456789abcdef");
    }

    long nextId() {
        return ++nextId;
    }

    public Account accountByEmail(String email) {
        return email == null ? null : accounts.get(email.trim().toLowerCase());
    }

    public Account accountById(String userId) {
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    public Account accountByToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : accountById(userId);
    }

    public Account createAccount(String email, String password, String name, String region, int subscribe) {
        Account account = new Account();
        account.email = email.trim().toLowerCase();
        account.password = password;
        account.nickName = name == null || name.isEmpty() ? account.email.split("@")[0] : name;
        account.region = region == null ? "" : region;
        account.subscribe = subscribe;
        // The user id is the account's address: the app shows it as the e-mail and finds the saved login by it.
        account.userId = account.email;
        account.uuid = String.valueOf(100000 + nextId());
        accounts.put(account.email, account);
        return account;
    }

    /** A new session token for the account. */
    public String issueToken(Account account) {
        String token = randomToken();
        tokens.put(token, account.userId);
        return token;
    }

    /** Ends every session of the account (password change, reset, deletion). */
    public void dropTokens(Account account) {
        tokens.values().removeIf(id -> id.equals(account.userId));
    }

    /** Makes and keeps a 6-digit code for the address; the code is printed, since no mail goes out. */
    Verification newVerification(String email) {
        Verification old = verifications.get(email.trim().toLowerCase());
        Verification verification = new Verification();
        verification.data = old == null ? null : old.data;
        verification.code = random(6, "0123456789");
        verifications.put(email.trim().toLowerCase(), verification);
        System.out.println("[cloud] verification code for " + email + ": " + verification.code);
        return verification;
    }

    /** The code last mailed to the address (what its owner reads in the mailbox), else null. */
    public String mailedCode(String email) {
        Verification verification = verifications.get(email.trim().toLowerCase());
        return verification == null ? null : verification.code;
    }

    boolean checkVerification(String email, String code) {
        Verification verification = email == null ? null : verifications.get(email.trim().toLowerCase());
        return verification != null && verification.code.equals(code);
    }

    /** The devices the account sees: its own, then the accepted shares (sn to share level). */
    public Map<Device, Integer> visibleDevices(Account account) {
        Map<Device, Integer> result = new LinkedHashMap<>();
        for (Device device : devices.values()) {
            if (device.ownerId.equals(account.userId)) {
                result.put(device, 1);
            }
        }
        for (Share share : shares) {
            Device device = devices.get(share.sn);
            if (share.userId.equals(account.userId) && share.state == 0 && device != null) {
                result.put(device, share.level);
            }
        }
        return result;
    }

    /** The device when the account owns it or has it shared, else null. */
    public Device visibleDevice(Account account, String sn) {
        Device device = sn == null ? null : devices.get(sn);
        return device != null && visibleDevices(account).containsKey(device) ? device : null;
    }

    /** Adds a device to the account that asked for bindToken; false for an unknown token. */
    public boolean bindDevice(String bindToken, String sn, String name) {
        String userId = bindTokens.get(bindToken);
        if (userId == null || sn == null) {
            return false;
        }
        Device device = devices.get(sn);
        if (device == null) {
            device = new Device();
            device.sn = sn;
            device.did = sn;
            device.p2pPassword = random(12, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
            device.wakeKey = random(16, "0123456789abcdef");
            devices.put(sn, device);
        }
        if (!userId.equals(device.ownerId)) {
            shares.removeIf(share -> share.sn.equals(sn));
        }
        device.ownerId = userId;
        device.name = name == null || name.isEmpty() ? sn : name;
        device.index = nextId();
        boundSn.put(bindToken, sn);
        return true;
    }

    public void removeDevice(String sn) {
        devices.remove(sn);
        shares.removeIf(share -> share.sn.equals(sn));
        events.removeIf(event -> event.sn.equals(sn));
    }

    public Event addEvent(String sn, long startTime, long endTime, int type) {
        Event event = new Event();
        event.eventId = String.valueOf(nextId());
        event.sn = sn;
        event.startTime = startTime;
        event.endTime = endTime;
        event.type = type;
        event.videoId = nextId();
        events.add(event);
        return event;
    }

    public Message addMessage(Account account, int type, String title, String subTitle, String sn) {
        Message message = new Message();
        message.systemId = String.valueOf(nextId());
        message.type = type;
        message.title = title;
        message.subTitle = subTitle;
        message.sn = sn;
        message.time = System.currentTimeMillis();
        account.messages.add(0, message);
        return message;
    }

    public Order addOrder(Account account, String sn, int member, long startTime, long endTime) {
        Order order = new Order();
        order.orderId = "0_" + nextId() + "_" + random(8, "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789");
        order.sn = sn;
        order.member = member;
        order.createTime = System.currentTimeMillis();
        order.startTime = startTime;
        order.endTime = endTime;
        account.orders.add(0, order);
        return order;
    }

    /** Drops the account with its sessions, devices, shares given or taken. */
    public void deleteAccount(Account account) {
        dropTokens(account);
        for (Device device : new ArrayList<>(devices.values())) {
            if (device.ownerId.equals(account.userId)) {
                removeDevice(device.sn);
            }
        }
        shares.removeIf(share -> share.userId.equals(account.userId));
        bindTokens.values().removeIf(id -> id.equals(account.userId));
        accounts.remove(account.email);
    }
}
