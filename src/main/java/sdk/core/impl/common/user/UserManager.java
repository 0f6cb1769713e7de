/*
 * Static pass-throughs to UserSession for login state, uid and user info.
 */
package sdk.core.impl.common.user;

import com.caltalia.sdk.common.user.UserInfo;

import internal.sdk.impl.core.account.UserSession;

/** Reads the session that UserSession holds. */
public class UserManager {
    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public static String getUid() {
        return UserSession.getUid();
    }

    public static UserInfo getUserInfo() {
        return UserSession.getUserInfo();
    }

    public static int getVipLevel() {
        // Falls back to level 0 when there is no user info. getUserInfo is read twice, and each
        // read goes to UserSession.
        return getUserInfo() == null ? 0 : getUserInfo().getVipLevel();
    }
}
