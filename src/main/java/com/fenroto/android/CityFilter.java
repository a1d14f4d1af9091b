/*
 * Builds the letter index of the country picker, then hands the same list to the screen.
 */
package com.fenroto.android;

import com.fenroto.xm_login_adorcam.activity.UserCountryActivity;
import com.fenroto.xm_login_adorcam.entity.CityVo;

import java.util.List;

/**
 * Kind 20: takes the sorted countries of the picker. Each first letter of a pinyin is mapped to
 * the position of its first country (for the letter index), then the list is shown.
 */
public final class CityFilter {
    public final int kind;
    public final UserCountryActivity activity;

    public CityFilter(int kind, UserCountryActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void accept(Object value) {
        List list = (List) value;
        for (int i = 0; i < list.size(); i++) {
            String pinyin = ((CityVo) list.get(i)).getPinYin();
            if (pinyin != null && !pinyin.isEmpty()) {
                String letter = pinyin.substring(0, 1).toUpperCase();
                // Only a letter's first row is kept: A at rows 0 and 1 and B at row 2 give A 0 and
                // B 2; a null or empty pinyin adds nothing.
                if (!activity.groupMap.containsKey(letter)) {
                    activity.groupMap.put(letter, i);
                }
            }
        }
        activity.showCountryList(list);
    }
}
