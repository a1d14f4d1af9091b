package com.fenroto.android;

import com.fenroto.base_mvp.activity.BaseActivity;

public final class CountryCodeResolver extends BasePresenter {
    public CountryCodeResolver(ContextHolder activity, KeyedCallbackMap callbackMap) {
        super(activity, callbackMap);
    }

    /**
     * Each entry in CountryCodes is expected as "code,name". The first entry whose trimmed name
     * equals search gives the code, and 0 is given when none does.
     */
    public final int findCountryCode(String search) {
        String[] countryCodeArray = ((BaseActivity) this.view).getResources()
                .getStringArray(com.fenroto.xm_login_adorcam.R.array.CountryCodes);
        String result = "0";
        for (int i = 0; i < countryCodeArray.length; i++) {
            String[] split = countryCodeArray[i].split(",");
            if (split[1].trim().equals(search.trim())) {
                result = split[0];
                break;
            }
        }
        // A row without a comma throws ArrayIndexOutOfBoundsException.
        return Integer.valueOf(result);
    }
}
