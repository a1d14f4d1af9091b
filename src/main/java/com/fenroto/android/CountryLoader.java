/*
 * Builds the country picker's list from the Java locale data, one CityVo per country.
 */
package com.fenroto.android;

import android.content.Context;

import com.fenroto.xm_login_adorcam.entity.CityVo;

import java.util.ArrayList;
import java.util.Locale;

/** Builds the list of countries the country picker offers: every ISO country the device knows. */
public final class CountryLoader {
    /** One entry per ISO 3166 country, with its two- and three-letter codes; the device's own country is marked local. */
    public static ArrayList load(Context context) {
        // The default locale's region. It is empty when the locale names none, and then no entry
        // is marked local.
        String own = Locale.getDefault().getCountry();
        ArrayList<CityVo> list = new ArrayList<>();
        // Entries follow the order that Locale.getISOCountries returns.
        for (String code : Locale.getISOCountries()) {
            CityVo city = new CityVo();
            city.setCityId2(code);
            // The three-letter code is read through a Locale with an empty language and this
            // country.
            city.setCityId3(new Locale("", code).getISO3Country());
            city.setLocal(code.equals(own));
            list.add(city);
        }
        return list;
    }
}
