/*
 * Uncaught exception handler that hands the throwable to CrashReporter, then kills its own
 * process.
 */
package internal.sdk.impl.core.crash;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CrashReporter.report(throwable);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
