/*
 * Static helpers: a password format check, a step that appends one element to a StringBuilder, and
 * the building of a guide page address from the configured host.
 */
package com.fenroto.android;

import java.util.regex.Pattern;

/**
 * The account password rule (8 to 20 letters and digits), the address of the installation
 * guide pages, and the element step of CollectionUtils.joinTo.
 */
public final class PasswordValidator {
    /**
     * Anchored at both ends: "abc12345" passes, while "abc1234" (7 characters) and "abc_12345"
     * (underscore) fail. A null password is rejected before the matcher is built.
     */
    public static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{8,20}$");

    public static boolean isValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** Appends element, through transform when there is one. */
    public static void appendElement(StringBuilder builder, Object element, Transform transform) {
        if (transform != null) {
            builder.append(transform.invoke(element));
        } else if (element == null || element instanceof CharSequence) {
            // A null element is appended as a null CharSequence, which StringBuilder writes as
            // "null".
            builder.append((CharSequence) element);
        } else if (element instanceof Character) {
            builder.append(((Character) element).charValue());
        } else {
            builder.append(element.toString());
        }
    }

    /** The installation guide page on the cloud host: the camera's, else the doorbell's. */
    public static String getInstallGuideUrl(boolean camera) {
        return AppConfig.getHost() + (camera ? "/app/install/camera" : "/app/install/doorbell");
    }
}
