/*
 * Defines integer codes for MQTT message types as offsets from two private bases, so success and
 * settings sit at or above 10000 and failed sends fall below -10000. Settings commands take 10001
 * to 10027 plus 10030, device actions take 9988, 9989, 9997 and 9998, and other features take
 * 10050, 10100, 10800 to 10803, 10900, 11000, 20000, 20001 and 990000. No two constants share a
 * value, so each code can be matched on its own.
 */
package com.fenroto.xm_mqtt.bean;

public class XmMqttMsgType {

    /**
     * Base for positive codes; mqtt_send_callback_succeed is exactly this value, 10000.
     */
    private static final int startNumber = 10000;
    /**
     * Base for failed send results; adding a negative offset moves each one further below zero.
     */
    private static final int startNumber_send_type = -10000;

    //发送回调结果类型
    public static final int mqtt_send_callback_succeed = startNumber + 0;
    /**
     * -10000 + -1 = -10001; the three failure codes are -10001, -10002 and -10003, the only
     * negative values in this class.
     */
    public static final int mqtt_send_callback_disconnect = startNumber_send_type + -1;
    public static final int mqtt_send_callback_fail = startNumber_send_type + -2;
    public static final int mqtt_send_callback_error_data = startNumber_send_type + -3;

    //开启/关闭摄像头
    public static final int mqtt_setup_camera_switch = startNumber + 1;
    //视图开关
    public static final int mqtt_setup_vision_proc = startNumber + 2;
    //指示灯设置
    public static final int mqtt_setup_light_status_proc = startNumber + 3;
    //镜像设置
    public static final int mqtt_setup_mirror_mode = startNumber + 4;
    //工作模式设置
    public static final int mqtt_setup_record_work_mode_proc = startNumber + 5;
    //人体传感器
    public static final int mqtt_setup_pir_proc = startNumber + 6;
    //MIC录音
    public static final int mqtt_setup_mic_proc = startNumber + 7;
    //区域监控
    public static final int mqtt_setup_zone_ctrl_proc = startNumber + 8;
    //场景模式设置
    public static final int mqtt_setup_scene_mode_proc = startNumber + 9;
    //Logo显示控制
    public static final int mqtt_setup_logo_proc = startNumber + 10;
    //HDR
    public static final int mqtt_setup_hdr_proc = startNumber + 11;
    //人形检测
    public static final int mqtt_setup_detection_type = startNumber + 12;
    //自动应答
    public static final int mqtt_setup_auto_respond = startNumber + 13;
    //录音
    public static final int mqtt_setup_record_audio_swi_pro = startNumber + 14;
    //扬声器音量
    public static final int mqtt_setup_speaker_vol = startNumber + 15;
    //铃声音量
    public static final int mqtt_setup_ring_vol = startNumber + 16;
    //区域点位
    public static final int mqtt_setup_area_point = startNumber + 17;
    //快速回复
    public static final int mqtt_setup_quick_reply = startNumber + 18;
    //私密区域
    public static final int mqtt_setup_area_privacy_rect = startNumber + 19;
    //包裹检测
    public static final int mqtt_setup_package_detection = startNumber + 20;
    //格式化SD卡
    public static final int mqtt_setup_format_sd_card = startNumber + 21;
    //保持运行
    public static final int mqtt_setup_keep_alive = startNumber + 22;
    //消息提醒模式
    public static final int mqtt_notification_mode = startNumber + 23;
    //充电模式设置
    public static final int mqtt_set_charge_mode = startNumber + 24;
    //警报类型设置
    public static final int mqtt_set_alert_type = startNumber + 25;
    //蜂鸣器
    public static final int mqtt_set_buzzer_switch = startNumber + 26;
    //聚光灯设置
    public static final int  mqtt_set_spotlight_type = startNumber + 27;
    /**
     * 10000 + 30 = 10030, which leaves 10028 and 10029 unassigned in the settings range.
     */
    public static final int mqtt_setup_vision = startNumber + 30;
    //OTA 更新
    public static final int mqtt_request_ota_update = startNumber * 1 + 1000;
    //唤醒 CS
    public static final int mqtt_wake_up_cs = startNumber - 12;
    //唤醒
    public static final int mqtt_wake_up = startNumber - 11;
    //拓展通道功能
    public static final int mqtt_expand_channel = startNumber * 99;
    //删除设备
    public static final int mqtt_device_delete = startNumber - 3;
    //重启设备
    public static final int mqtt_device_restart = startNumber - 2;

    /**
     * 10000 * 2 = 20000.
     */
    public static final int mqtt_ad = startNumber * 2;

    /**
     * 20001, one past mqtt_ad.
     */
    public static final int mqtt_ad_point = startNumber * 2 + 1;

    /**
     * 10000 * 1 + 50 = 10050; multiplying by one leaves the base unchanged.
     */
    public static final int mqtt_set_mic_state = startNumber * 1 + 50;

    // 移动侦测开关
    public static final int mqtt_setup_motion_detection_switch = startNumber + 100;

    //DD 指示灯、提示音、铃声音量与警报设置
    public static final int mqtt_setup_dd_led_state = startNumber + 800;
    /**
     * These follow mqtt_setup_dd_led_state at 10800 in steps of one, giving 10801, 10802 and
     * 10803.
     */
    public static final int mqtt_setup_dd_tones_type = startNumber + 801;
    public static final int mqtt_setup_dd_ringtone_volume = startNumber + 802;
    public static final int mqtt_setup_dd_alert_state = startNumber + 803;

    // 特别关注
    public static final int mqtt_setup_favorites_event = startNumber + 900;

}
