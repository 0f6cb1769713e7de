/*
 * Static session state: login replaces uid, token and a fresh UserInfo holding only the name, and
 * logout clears all three. isLoggedIn checks only the uid, so an empty uid from the server still
 * counts as logged in.
 */
package internal.sdk.impl.core.account;

import com.caltalia.sdk.common.user.UserInfo;

/** The login session; UserManager reads the same one. */
public class UserSession {
    private static String sUid;
    private static String sToken;
    private static UserInfo sUserInfo;

    public static void login(String uid, String token, String userName) {
        // A new UserInfo per login, so VIP level, discount and balance return to their defaults.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(userName);
        sUid = uid;
        sToken = token;
        sUserInfo = userInfo;
    }

    public static boolean isLoggedIn() {
        return sUid != null;
    }

    public static String getUid() {
        return sUid;
    }

    public static String getToken() {
        return sToken;
    }

    public static UserInfo getUserInfo() {
        return sUserInfo;
    }

    public static void logout() {
        sUid = null;
        sToken = null;
        sUserInfo = null;
    }
}
