/*
 * Mutable data holder with public fields and no constructor logic or checks. Every string starts
 * null and source starts at 0 until a caller sets them.
 */
package com.fenroto.android;

/**
 * What a crash-reporting settings request is about: the app (Google app id, versions, install
 * source), the device, and this installation.
 */
public final class SettingsRequest {
    public String googleAppId;
    public String deviceModel;
    public String osBuildVersion;
    public String osDisplayVersion;
    public String instanceId;
    public String installationId;
    public String displayVersion;
    public String buildVersion;
    public int source;
}
