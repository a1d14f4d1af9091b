/*
 * Implements OkHttp's CookieJar with a synchronized map from an exact host name to that host's
 * cookies. saveFromResponse merges each response's cookies into the host's list. loadForRequest
 * returns the cookies that still apply and prunes expired ones.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * In-memory cookie store of an OkHttp client (kind 1 the API client, 2 the image loader): cookies
 * a host sets are sent back to it until they expire or the process ends.
 */
public final class CookieJarWrapper implements CookieJar {
    public final int kind;
    /**
     * Keyed by url.host() exactly, so cookies stored for one host are never looked up for another,
     * even a subdomain they would match.
     */
    public final HashMap<String, List<Cookie>> cookies = new HashMap<>();

    public CookieJarWrapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        List<Cookie> stored = cookies.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            cookies.put(url.host(), stored);
        }
        for (Cookie cookie : list) {
            Iterator<Cookie> it = stored.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // A new cookie with the same name and path replaces the stored one, even if its
                // domain differs; one name set at two paths is kept twice.
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
    }

    @Override
    public final synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> stored = cookies.get(url.host());
        if (stored == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = stored.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are removed only when this host is next asked for, not at the moment
            // they expire.
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
