/*
 * Maps device model strings and battery state to drawable resources and model-type checks.
 */
package com.fenroto.android;

import android.text.TextUtils;

import com.fenroto.xm_live_p2p1.R;

public abstract class ResourceMapper {
    public static boolean isCameraModel(String model) {
        // Comparing from the constant side makes a null model return false.
        return "LSC02".equals(model) || "LSC11".equals(model);
    }

    public static boolean isDoorbellModel(String model) {
        // This guards the switch below, which throws NullPointerException on a null string.
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        switch (model) {
            case "XLVD01":
            case "LVD01":
                return true;
            default:
                return false;
        }
    }

    public static int deviceIcon(String model) {
        // There is no null guard, so a null model throws NullPointerException. Unknown models fall
        // back to the launcher icon.
        switch (model) {
            case "LDC01":
                return R.mipmap.icon_dingdong;
            case "LSC02":
            case "LSC11":
                return R.mipmap.icon_camera_lindo;
            case "XLVD01":
            case "LVD01":
                return R.mipmap.icon_doorbell;
            default:
                return R.mipmap.ic_launcher;
        }
    }

    public static int batteryIcon(int status, int level) {
        // Status 2 picks its own icon regardless of level. Statuses other than 0, 2 and 16 fall
        // through to live_battery_black_ing.
        if (status == 2) {
            return R.mipmap.live_battery_black_ing_ac;
        }
        if (status == 0 || status == 16) {
            // Bounds are inclusive: 15 gives white_1, 40 gives white_3, 76 and above give white_5,
            // and negative levels give white_1.
            if (level <= 15) {
                return R.mipmap.live_battery_white_1;
            }
            if (level <= 30) {
                return R.mipmap.live_battery_white_2;
            }
            if (level <= 50) {
                return R.mipmap.live_battery_white_3;
            }
            if (level <= 75) {
                return R.mipmap.live_battery_white_4;
            }
            return R.mipmap.live_battery_white_5;
        }
        return R.mipmap.live_battery_black_ing;
    }
}
