/*
 * Plain mutable holder of one camera's serial number and four on/off switches for a scene mode.
 * All switches start as false and the serial number as null until the setters are called. The
 * class does no validation, and each getter returns exactly what its setter last stored.
 */
package com.xm.sdk.bean;

/** Per-camera switches of a scene mode (record, push, camera alarm, base alarm). */
public class CameraSceneInfo {
    /**
     * Serial number of the camera these switches apply to.
     */
    private String cameraSn;
    private boolean recordState;
    private boolean pushState;
    private boolean cameraAlarmState;
    private boolean baseAlarmState;

    public String getCameraSn() {
        return cameraSn;
    }

    public void setCameraSn(String cameraSn) {
        this.cameraSn = cameraSn;
    }

    public boolean isRecordState() {
        return recordState;
    }

    public void setRecordState(boolean recordState) {
        this.recordState = recordState;
    }

    public boolean isPushState() {
        return pushState;
    }

    public void setPushState(boolean pushState) {
        this.pushState = pushState;
    }

    public boolean isCameraAlarmState() {
        return cameraAlarmState;
    }

    public void setCameraAlarmState(boolean cameraAlarmState) {
        this.cameraAlarmState = cameraAlarmState;
    }

    public boolean isBaseAlarmState() {
        return baseAlarmState;
    }

    public void setBaseAlarmState(boolean baseAlarmState) {
        this.baseAlarmState = baseAlarmState;
    }
}
