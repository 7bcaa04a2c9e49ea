/*
 * Wraps one private SharedPreferences file named "ST" behind a lazily created shared instance. The
 * constructor reads the static context that getInstance stores, so getInstance must run first. All
 * values are strings written with apply(), so writes are committed asynchronously.
 */
package com.brilano.msrtc.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {

    private String SHARED_PREF_NAME = "ST";
    private String DEFAULT = null;

    public static Context mContext;
    public static MySharedPreferences mInstance;

    public static SharedPreferences mSharedPrefrences;

    public MySharedPreferences() {
        mSharedPrefrences = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static MySharedPreferences getInstance(Context context) {
        // The context is overwritten on every call, but the preferences object stays the one
        // opened on the first call.
        mContext = context;
        if (mInstance == null) {
            mInstance = new MySharedPreferences();
        }
        return mInstance;
    }

    /*  ********************************  Strings Sections  *************************************  */

    public void setInfo(String key, String value) {
        mSharedPrefrences.edit().putString(key, value).apply();
    }

    public String getInfo(String key) {
        // Returns null for a key that was never saved.
        return mSharedPrefrences.getString(key, DEFAULT);
    }

    public void setLogin(String value) {
        mSharedPrefrences.edit().putString("login", value).apply();
    }

    public String isLogin() {

        // Returns "0" until setLogin has stored a value.
        return mSharedPrefrences.getString("login", "0");
    }
}
