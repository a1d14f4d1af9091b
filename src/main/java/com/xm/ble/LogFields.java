/*
 * String constants naming the keys of structured log records: a header with OS, model,
 * manufacturer, app and agent fields, and event fields.
 */
package com.xm.ble;

public abstract class LogFields
{

	public static abstract class LogModule
	{
		public static String MODULE_NAME = "BLE";
	}

	public static String HEADER = "header";
	public static String OS = "os";
	public static String OS_VERSION = "os_ver";
	public static String OS_MODEL = "os_model";
	public static String APP_ID = "app_id";
	public static String AGENT = "agent";
	public static String OS_MANUFACTURER = "os_mfr";
	
	/**
	 * The event keys cover version and type, the page, properties, the session, start, end and
	 * duration times, device id, MAC and BLE name, and the function, control, description, send
	 * and receive status and bodies.
	 */
	public static String VERSION = "version";
	public static String EVENT_TYPE = "event_type";
	public static String PAGE = "page";
	public static String PAGE_NAME = "page_name";
	public static String PROPERTIES = "properties";
	public static String SESSION = "session";
	public static String START_TIME = "start_time";
	public static String END_TIME = "end_time";
	public static String DURATION = "duration";
	public static String DEVICE_ID = "device_id";
	public static String MAC = "mac";
	public static String BLE_NAME = "ble_name";
	public static String FUNCTION = "function";
	public static String RECEIVE_STATUS = "receive_status";
	public static String SEND_STATUS = "send_status";
	public static String CONTROL = "control";
	public static String DESCRIBE = "describe";
	public static String RECEIVE_BODY = "receive_body";
	public static String SEND_BODY = "send_body";
	
}
