/*
 * Keeps the invite e-mail history as one JSON array string in PreferenceStore under KEY. Every
 * change reads the whole list with getEmails, edits it and writes it back with save, so no list is
 * held in memory between calls.
 */
package com.fenroto.android;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The e-mail addresses invitations were sent to, newest first, kept in the preferences.
 */
public final class EmailHistoryManager {
    public static final String KEY = "key_share_email_history";
    public static EmailHistoryManager instance;

    public static synchronized EmailHistoryManager getInstance() {
        if (instance == null) {
            instance = new EmailHistoryManager();
        }
        return instance;
    }

    public final ArrayList<String> getEmails() {
        ArrayList<String> emails = new ArrayList<>();
        String json = PreferenceStore.getInstance().getString(KEY, "");
        if (json == null || json.isEmpty()) {
            return emails;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                emails.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emails;
    }

    /** Puts the address first, dropping an earlier copy of it. */
    public final void addEmail(String email) {
        ArrayList<String> emails = getEmails();
        // Example: [b, a, c] with a added becomes [b, c] and then [a, b, c].
        emails.remove(email);
        emails.add(0, email);
        save(emails);
    }

    public final void removeEmail(String email) {
        ArrayList<String> emails = getEmails();
        // An address that is not in the list leaves it unchanged, but the list is still written
        // back.
        emails.remove(email);
        save(emails);
    }

    public final void save(ArrayList<String> emails) {
        PreferenceStore.getInstance().putString(new JSONArray(emails).toString(), KEY);
    }
}
