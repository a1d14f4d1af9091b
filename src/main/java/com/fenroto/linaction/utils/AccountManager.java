/*
 * Keeps a list of at most five remembered accounts, newest first, in a lazily created singleton.
 * The constructor loads the list from preferences as JSON, and add and remove write it back.
 * Lookups scan the list in order and return the first match.
 */
package com.fenroto.linaction.utils;

import android.text.TextUtils;

import com.fenroto.android.Globals;
import com.fenroto.android.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {

    private Bean mBean;

    private static AccountManager mAccountManager;

    /**
     * Missing, empty or unparseable stored data falls back to an empty Bean with a non-null list,
     * so no other method needs a null check.
     */
    private AccountManager() {
        String data = PreferenceStore.getInstance().getString("key_account_data", null);
        if (!TextUtils.isEmpty(data)) {
            try {
                mBean = (Bean) Globals.DEFAULT_OPTIONS.fromJson(Bean.class, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mBean == null) {
            mBean = new Bean();
        }
        if (mBean.getAccountList() == null) {
            mBean.setAccountList(new ArrayList<>());
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized AccountManager get() {
        if (mAccountManager == null) {
            mAccountManager = new AccountManager();
        }

        return mAccountManager;
    }

    private void save() {
        PreferenceStore.getInstance().putString(Globals.DEFAULT_OPTIONS.toJson(mBean), "key_account_data");
    }

    /**
     * If an entry has the same account it is removed first, and break stops the loop right after
     * that removal so iteration goes no further. Example: five entries with no match drop the last
     * one and insert the new one at the front, leaving five. Five entries with a match shrink to
     * four, skip the trim, and return to five.
     */
    public synchronized void add(AccountData account) {
        for (AccountData temp : mBean.getAccountList()) {
            if (temp.account.equals(account.account)) {
                mBean.getAccountList().remove(temp);
                break;
            }
        }
        if (mBean.getAccountList().size() >= 5) {
            mBean.getAccountList().remove(mBean.getAccountList().size() - 1);
        }
        mBean.getAccountList().add(0, account);
        save();
    }

    /**
     * Clears the singleton so the next get() builds a fresh instance from preferences. This
     * instance's mBean is null afterward.
     */
    public void gc() {
        mAccountManager.mBean.setAccountList(null);
        mAccountManager.mBean = null;
        mAccountManager = null;
    }

    /**
     * Matches on both the account string and the country code, so the same account can exist under
     * different codes.
     */
    public AccountData getAccount(String account, int code) {
        for (AccountData temp : mBean.getAccountList()) {
            if (temp.account.equals(account) && temp.code == code) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Returns the live list. Changes made through it are not persisted until the next add or
     * remove.
     */
    public List<AccountData> getAccountList() {
        return mBean.getAccountList();
    }

    public int getSize() {
        return mBean.getAccountList().size();
    }

    /**
     * AccountData does not override equals, so only the same instance is found. The list is saved
     * even when nothing was removed.
     */
    public void remove(AccountData account) {
        if (mBean.getAccountList().contains(account)) {
            mBean.getAccountList().remove(account);
        }
        save();
    }

    /**
     * Returns the first entry with this account, whatever its code.
     */
    public AccountData getAccount(String account) {
        for (AccountData temp : mBean.getAccountList()) {
            if (temp.account.equals(account)) {
                return temp;
            }
        }
        return null;
    }

    public static class AccountData {

        public String account;

        public String password;

        /**
         * 国家码
         */
        public int code;

        /**
         * 地区
         */
        public String region;
        public String country;

        public AccountData(int code, String region, String country, String account, String password) {
            this.code = code;
            this.region = region;
            this.country = country;
            this.account = account;
            this.password = password;
        }
    }

    /**
     * Non-static holder that is serialized as the stored JSON object.
     */
    public class Bean {

        private List<AccountData> mAccountList = new ArrayList<>();

        public List<AccountData> getAccountList() {
            return mAccountList;
        }

        public void setAccountList(List<AccountData> mAccountList) {
            this.mAccountList = mAccountList;
        }

    }
}
