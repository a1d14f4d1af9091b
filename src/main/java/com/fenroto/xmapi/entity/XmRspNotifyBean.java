/*
 * Holds notification settings as ints and strings: an activity value, a call status, and a status
 * code and a sound string for each of motion and ring. Each field has a plain getter and setter
 * with no checks.
 */
package com.fenroto.xmapi.entity;

public class XmRspNotifyBean {
	private int activity;
	private int call_status;
	/**
	 * Set on its own, apart from motion_status, and ring_sound pairs with ring_status in the same
	 * way.
	 */
	private String motion_sound;
	private int motion_status;
	private String ring_sound;
	private int ring_status;

	public int getActivity() {
		return activity;
	}

	public int getCall_status() {
		return call_status;
	}

	public String getMotion_sound() {
		return motion_sound;
	}

	public int getMotion_status() {
		return motion_status;
	}

	public String getRing_sound() {
		return ring_sound;
	}

	public int getRing_status() {
		return ring_status;
	}

	public void setActivity(int activity) {
		this.activity = activity;
	}

	public void setCall_status(int call_status) {
		this.call_status = call_status;
	}

	public void setMotion_sound(String motion_sound) {
		this.motion_sound = motion_sound;
	}

	public void setMotion_status(int motion_status) {
		this.motion_status = motion_status;
	}

	public void setRing_sound(String ring_sound) {
		this.ring_sound = ring_sound;
	}

	public void setRing_status(int ring_status) {
		this.ring_status = ring_status;
	}


}
