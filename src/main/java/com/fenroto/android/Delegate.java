package com.fenroto.android;

import com.fenroto.xm_login_adorcam.activity.UserCountryActivity;

import java.util.List;

/**
 * Holds a target for another object: the country screen, whose loaded list it completes (names
 * and pinyin) as the list passes, or the thread pool a job runner hands work to.
 */
public final class Delegate implements ValueConsumer {
    public final Object target;

    public Delegate(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        UserCountryActivity.fillCityInfo((UserCountryActivity) target, (List) value);
    }
}
