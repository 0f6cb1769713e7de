/*
 * Gives the game a static facade over the SDK: init wires up context, tracking, reporting and
 * crash handling, and most other calls return early until that has run. Login, pay, float view,
 * privacy and listener calls post their work through MainThread.post and hand callbacks to
 * SdkContext, which holds them for the screens they start. Pay and the float view also need a
 * logged-in UserSession. The float view lives in one static field shared by displayFloatView,
 * logout and exit. exit shows a dialog and, once the user confirms, reports the role, removes the
 * float view and kills the process.
 */
package com.caltalia.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import internal.sdk.impl.core.account.UserSession;
import internal.sdk.impl.core.base.MainThread;
import internal.sdk.impl.core.base.SdkContext;
import internal.sdk.impl.core.crash.CrashHandler;
import internal.sdk.impl.core.crash.CrashReporter;
import internal.sdk.impl.core.feature.AppTracker;
import internal.sdk.impl.core.feature.FloatViewHelper;
import internal.sdk.impl.core.feature.RandomActivityManager;
import internal.sdk.impl.core.tracker.TrackerManager;
import internal.sdk.impl.core.tracker.callback.TrackerLogger;
import internal.sdk.impl.core.util.GameReporter;
import internal.sdk.impl.core.util.PermissionPrefs;
import internal.sdk.impl.core.util.PrivacyConfig;
import internal.sdk.impl.core.util.ReportManager;
import internal.sdk.impl.ui.dialog.ExitDialog;
import internal.sdk.impl.ui.dialog.PrivacyDialog;

import com.caltalia.framework.debug.LogUtil;
import com.caltalia.framework.utils.ToastUtil;
import com.caltalia.sdk.common.entity.RandomActivityInfo;
import com.caltalia.sdk.common.permission.OnPermissionListener;
import com.caltalia.sdk.common.permission.PermissionActivity;
import com.caltalia.sdk.ui.activity.GetConfigActivity;
import com.caltalia.sdk.ui.activity.LoginActivity;
import com.caltalia.sdk.ui.activity.PayActivity;

public class JzSDK {

    /**
     * 初始化SDK，调用{@link #login(Activity activity, OnLoginListener)}和
     * {@link #pay(Activity activity, PayInfo payInfo, OnPayListener listener)}时请先初始化SDK
     *
     * @see #login(Activity activity, OnLoginListener listener)
     * @see #pay(Activity activity, PayInfo payInfo, OnPayListener listener)
     */
    public static void init(Application application, SdkConfig config) {
        // config must be non-null, since toString is called on it before any setup.
        LogUtil.d("--JzSDK->init()");
        LogUtil.d("--sdkConfig: " + config.toString());

        // SdkContext is set up first, because the other public methods check SdkContext.isInit and
        // return without effect until this line has run.
        SdkContext.init(application, config);

        AppTracker.getInstance().init(application);

        PrivacyConfig.init(application);

        // Tracker output goes to LogUtil at debug level only.
        TrackerManager.getInstance().init(application, new TrackerLogger() {
            @Override
            public void debug(String tag, String msg) {
                LogUtil.d(tag, msg);
            }
        });

        // The info and error callbacks also log through LogUtil.d, so every ReportManager message
        // appears at debug level.
        ReportManager.getInstance().init(application, new ReportManager.Logger() {
            @Override
            public void debug(String tag, String msg) {
                LogUtil.d(tag, msg);
            }

            public void info(String tag, String msg) {
                LogUtil.d(tag, msg);
            }

            public void error(String tag, String msg) {
                LogUtil.d(tag, msg);
            }
        });

        GameReporter.init();
        CrashReporter.setMode(1);

        // Installed last, this handler replaces whatever default uncaught-exception handler the
        // process had before.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    /**
     * 启动游戏登录界面，用户进行登录
     *
     * @param listener 游戏重写的登录回调
     */
    public static void login(final Activity activity, final OnLoginListener listener) {
        if (!SdkContext.isInit()) return;
        // Ignored while LoginActivity reports itself active, so repeated taps do not open a second
        // login flow.
        if (LoginActivity.active) return;

        LogUtil.d("--JzSDK->login()");

        // 未拒绝过权限且已同意隐私协议时，先申请权限再登录
        if (!PermissionPrefs.getInstance().isPermissionDenied() && SdkContext.isPrivacyAgreed()) {
            // Both outcomes go on to loginInternal, so login proceeds whether or not the two
            // permissions are granted.
            PermissionActivity.checkAndRequestPermissions(activity,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"},
                    false, new OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            loginInternal(activity, listener);
                        }

                        @Override
                        public void onPermissionDenied() {
                            // 记录权限已被拒绝
                            PermissionPrefs.getInstance().setPermissionDenied();

                            loginInternal(activity, listener);
                        }
                    });
        } else {
            loginInternal(activity, listener);
        }
    }

    /**
     * Shared by both login entry points and does no init or active-screen check itself, so callers
     * are expected to have done those checks. The game report is prepared on the calling thread;
     * the listener is stored and GetConfigActivity started on the main thread.
     */
    public static void loginInternal(final Activity activity, final OnLoginListener listener) {
        GameReporter.prepareLogin();

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // The listener is kept in SdkContext, not put in the Intent, and is stored before
                // the activity is started.
                SdkContext.setOnLoginListener(listener);
                Intent intent = new Intent(activity, GetConfigActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 登出游戏账号，并移除悬浮窗
     */
    public static void logout(final Activity activity) {
        LogUtil.d("--JzSDK->logout()");

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the session makes pay and displayFloatView return early until the user
                // logs in again.
                UserSession.logout();
                if (sFloatViewHelper != null) {
                    // Destroying and nulling the shared helper keeps displayFloatView and exit
                    // from acting on a removed view.
                    sFloatViewHelper.destroy();
                    sFloatViewHelper = null;
                }
            }
        });
    }

    /**
     * 启动支付界面完成支付，需先登录
     *
     * @param listener 游戏重写的支付回调
     */
    public static void pay(final Activity activity, final PayInfo payInfo, final OnPayListener listener) {
        if (!SdkContext.isInit()) return;
        // A session with an empty token counts as logged out here: the user sees a toast and no
        // pay screen opens.
        if (!UserSession.isLoggedIn() || TextUtils.isEmpty(UserSession.getToken())) {
            ToastUtil.show( "请先登录");
            return;
        }
        if (PayActivity.active) return;
        LogUtil.d("--JzSDK->pay()");

        // 清空透传参数
        payInfo.setServerPayData("");

        // 直接进入支付界面
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SdkContext.setOnPayListener(listener);
                Intent intent = new Intent(activity, PayActivity.class);
                // PayInfo travels as a Parcelable under the key payinfo, so the activity gets a
                // parceled copy built by writeToParcel.
                intent.putExtra("payinfo", payInfo);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 游戏上报角色信息
     *
     * @param roleInfo 角色信息
     */
    public static void sendRoleInfo(final RoleInfo roleInfo) {
        LogUtil.d("--JzSDK->sendRoleInfo()");

        GameReporter.sendRoleInfo(roleInfo);
    }

    /**
     * One float view at a time; it is replaced in displayFloatView and cleared in logout and exit.
     */
    private static FloatViewHelper sFloatViewHelper;

    /**
     * 显示悬浮窗，需先登录
     * <p>
     * 若想隐藏悬浮窗，请使用{@link #logout(Activity activity)}。
     */
    public static void displayFloatView(final Activity activity) {
        if (!SdkContext.isInit()) return;
        if (!UserSession.isLoggedIn()) return;
        // Returns early if a float view is already showing for this activity, before anything is
        // posted.
        if (FloatViewHelper.isShowing(activity)) return;

        LogUtil.d("--JzSDK->displayFloatView()");

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Any earlier helper is destroyed before a new one is made, so at most one helper
                // stays referenced.
                if (sFloatViewHelper != null) sFloatViewHelper.destroy();
                sFloatViewHelper = new FloatViewHelper(activity);
                // An exception from show is swallowed; the new helper stays in sFloatViewHelper
                // even if it did not appear.
                try {
                    sFloatViewHelper.show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 退出游戏
     * <p>
     * 弹出退出游戏的通知框，在用户确认退出后，上报退出游戏的角色信息、移除悬浮窗，并杀掉游戏进程退出游戏。
     *
     * @param roleInfo 角色信息
     */
    public static void exit(final Activity activity, final RoleInfo roleInfo) {
        if (!SdkContext.isInit()) return;

        LogUtil.d("--JzSDK->exit()");

        // The exit dialog appears only after the random-activity load completes, and it is given
        // that result for display.
        RandomActivityManager.getInstance().loadRandomActivity(new RandomActivityManager.OnRandomActivityListener() {
            @Override
            public void onComplete(RandomActivityInfo randomActivityInfo) {
                new ExitDialog(activity, randomActivityInfo).setOnExitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (roleInfo != null) {
                            // The role is tagged as an exit-game report before it is sent; a null
                            // roleInfo is still passed to sendRoleInfo.
                            roleInfo.setType(RoleInfo.TYPE_EXIT_GAME);
                        }

                        sendRoleInfo(roleInfo);

                        if (sFloatViewHelper != null) {
                            sFloatViewHelper.destroy();
                            sFloatViewHelper = null;
                        }

                        try {
                            // Waits one second on the click thread before killing the process;
                            // anything still pending after that is lost with the process.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).show();
            }
        });
    }

    /**
     * Runs only once per agreement: ReportManager is notified only when the state changes from not
     * agreed to agreed. There is no init check here.
     */
    public static void agreePrivacy() {
        if (!SdkContext.isPrivacyAgreed()) {
            SdkContext.agreePrivacy();
            ReportManager.getInstance().onPrivacyAgreed();
        }
    }

    /**
     * 设置是否显示隐私保护弹窗
     *
     * @param isShowPrivacy 是否显示
     */
    public static void setIsShowPrivacy(final boolean isShowPrivacy) {
        if (!SdkContext.isInit()) return;

        LogUtil.d("--JzSDK->setIsShowPrivacy()->isShowPrivacy:" + isShowPrivacy);

        // The flag is set inside a posted runnable, not directly in this call.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                PrivacyConfig.setShowPrivacy(isShowPrivacy);
            }
        });
    }


    /**
     * 设置用户协议的url
     *
     * @param url 要设置的url
     */
    public static void setUserProtocolUrl(final String url) {
        if (!SdkContext.isInit()) return;

        LogUtil.d("--JzSDK->setUserProtocolUrl()->url:" + url);

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                PrivacyConfig.setUserProtocolUrl(url);
            }
        });
    }

    /**
     * 设置隐私协议的url
     *
     * @param url 要设置的url
     */
    public static void setPrivacyProtocolUrl(final String url) {
        if (!SdkContext.isInit()) return;

        LogUtil.d("--JzSDK->setPrivacyProtocolUrl()->url:" + url);

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                PrivacyConfig.setPrivacyProtocolUrl(url);
            }
        });
    }

    /**
     * 手动调用隐私保护协议
     * <p>
     * 已同意隐私协议或设置为不显示时，直接回调同意
     *
     * @param activity 调用的activity
     * @param listener 结果回调
     */
    public static void showPrivacyDialog(final Activity activity, final OnPrivacyListener listener) {
        if (!SdkContext.isInit()) return;

        LogUtil.d("--JzSDK->showPrivacyDialog()");

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // The listener is replaced on every call, even when a privacy dialog is already
                // showing.
                SdkContext.setOnPrivacyListener(listener);

                // Agreement already given, or the dialog switched off via setIsShowPrivacy,
                // reports true at once without showing any UI.
                if (SdkContext.isPrivacyAgreed() || !PrivacyConfig.isShowPrivacy()) {
                    if (SdkContext.getOnPrivacyListener() != null) {
                        SdkContext.getOnPrivacyListener().onPrivacyClick(true);
                    }
                } else {
                    // PrivacyDialog.isShowing keeps a second dialog from stacking on top of an
                    // open one.
                    if (!PrivacyDialog.isShowing) {
                        new PrivacyDialog(activity).show();
                    }
                }
            }
        });
    }

    /**
     * 设置“喇叭播报”开关监听
     * <p>
     * 要求：在{@link #init(Application, SdkConfig)} 之后调用
     *
     * @see OnTrumpetSwitchListener
     */
    public static void setOnTrumpetSwitchListener(final OnTrumpetSwitchListener listener) {
        if (!SdkContext.isInit()) return;

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Storing the listener in SdkContext replaces any listener set earlier.
                SdkContext.setOnTrumpetSwitchListener(listener);
            }
        });
    }

}
