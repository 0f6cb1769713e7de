package sdk.core.impl.common.user;

import com.caltalia.sdk.common.user.UserInfo;

import internal.sdk.impl.core.account.UserSession;

/**
 * 读取 UserSession 的登录会话
 */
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
        return getUserInfo() == null ? 0 : getUserInfo().getVipLevel();
    }
}
