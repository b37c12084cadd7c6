/*
 * Installs one instance as the default uncaught-exception handler for every thread, saving
 * whatever handler was registered before and passing each uncaught throwable on to it. The
 * constructor performs the registration, so calling init() both creates the singleton and hooks it
 * in.
 */
package com.welrozo.generator.exception;

public class HermesDataExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static boolean isTrackCrash;
    public static synchronized void init() {
        // The synchronized null check means repeated or concurrent init calls register only one
        // instance, so the saved handler can never be this class itself.
        if (sInstance == null) {
            sInstance = new HermesDataExceptionHandler();
        }
    }

    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    private static HermesDataExceptionHandler sInstance;

    private HermesDataExceptionHandler() {
        // Read before it is replaced so the earlier handler still receives crashes; it is null if
        // none was set.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 开启异常捕获
     */
    static void enableAppCrash() {
        isTrackCrash = true;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        // Anything the delegated handler throws is swallowed here rather than escaping the crash
        // path.
        try {
            if (mDefaultExceptionHandler != null) {
                mDefaultExceptionHandler.uncaughtException(thread, ex);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 杀死当前进程并退出
     */
    private void killProcessAndExit() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } catch (Exception e) {
        }
    }

}
