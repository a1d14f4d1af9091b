/*
 * Carries two boolean user settings, experience_event and experience_setting, each with a plain
 * getter and setter. Both are false until set.
 */
package com.fenroto.xmapi.bean;

public class UserConfigBean {
    /**
     * experience_event : true
     * experience_setting : false
     */

    private boolean experience_event;
    private boolean experience_setting;

    public boolean isExperience_event() {
        return experience_event;
    }

    public boolean isExperience_setting() {
        return experience_setting;
    }

    public void setExperience_event(boolean experience_event) {
        this.experience_event = experience_event;
    }

    public void setExperience_setting(boolean experience_setting) {
        this.experience_setting = experience_setting;
    }
}
