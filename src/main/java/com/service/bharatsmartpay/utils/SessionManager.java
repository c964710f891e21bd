/*
 * Stores the login flag, the LoginData and the UserProfileDetails under three fixed keys; each
 * value stays stored until it is overwritten.
 */
package com.service.bharatsmartpay.utils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.service.bharatsmartpay.ui.auth.models.LoginData;
import com.service.bharatsmartpay.ui.auth.models.UserProfileDetails;

/**
 * The signed-in user's session, kept through Hawk, which OwnPayApp initialises. The login writes
 * it; the other screens read it.
 */
public class SessionManager {

    private static final String IS_LOGIN = "is_login";
    private static final String LOGIN_DATA = "login_data";
    private static final String USER_PROFILE = "user_profile";

    public SessionManager(Context context) {
    }

    public boolean isLogin() {
        // Returns false when nothing has been stored yet, as on first launch.
        return Hawk.get(IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        Hawk.put(IS_LOGIN, isLogin);
    }

    public LoginData getLoginData() {
        // Returns null before any login has stored data, so callers must check for null before
        // reading the user id or login code.
        return Hawk.get(LOGIN_DATA);
    }

    public void setLoginData(LoginData loginData) {
        Hawk.put(LOGIN_DATA, loginData);
    }

    public UserProfileDetails getUserProfileDetials() {
        return Hawk.get(USER_PROFILE);
    }

    public void setUserProfileDetials(UserProfileDetails userProfileDetails) {
        Hawk.put(USER_PROFILE, userProfileDetails);
    }
}
