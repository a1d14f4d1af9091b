/*
 * Integer command codes. Codes 0x0 to 0x9 name requests such as version query, Wi-Fi connect, key
 * check and language setting. The DEV_ codes carry results returned by the device.
 */
package com.xm.ble;

public class XMBleCmd {
	public static final int XM_BLE_CMD_VERSION = 0x0;// 查询版本
	public static final int XM_BLE_CMD_WIFI_CONNECT = 0x1;// 连接WIFI
	public static final int XM_BLE_CMD_WIFI_DISCONNECT = 0x2;// 断开WIFI
	public static final int XM_BLE_CMD_WIFI_SCAN = 0x3;// 扫描WIFI
	public static final int XM_BLE_CMD_WIFI_LIST = 0x4;// WIFI列表
	public static final int XM_BLE_CMD_WIFI_STATUS = 0x5;// WIFI连接状态
	public static final int XM_BLE_CMD_PROB_AES = 0x6;// 秘钥校验
	public static final int XM_BLE_CMD_END_BINDING = 0x7;// 结束绑定
	public static final int XM_BLE_CMD_REST_INPUT = 0x8;// REST接口数据上报
	public static final int XM_BLE_CMD_LANGUAGE = 0x9;// 设置语言
	
	/**
	 * Device codes form a separate range starting at 0x3e8 (1000), so they cannot collide with
	 * request codes 0 to 9, even where both mean a Wi-Fi list.
	 */
	public static final int XM_BLE_CMD_DEV_WIFI_LIST = 0x3e8;// WIFI列表
	public static final int XM_BLE_CMD_DEV_BIND_RESULT = 0x3e9;// 返回绑定结果
	public static final int XM_BLE_CMD_DEV_BIND_LOG = 0x3ea;// 返回绑定日志
	public static final int XM_BLE_CMD_DEV_BIND_PROCESS = 0x3eb;// 返回绑定进度
}
