/*
 * Sets up the process before any activity. attachBaseContext stores the application instance,
 * installs MultiDex, configures Rong push with the Mi, Huawei, Meizu, vivo and OPPO channels, and
 * creates a notification channel on API 26 and later. onCreate registers lifecycle callbacks that
 * count started activities. When that count drops to zero and BusinessChannel reports that
 * keep-alive is needed, they start KeepAppLifeService, as a foreground service on Android O and
 * later.
 */
package com.welrozo.happyman;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.welrozo.happyman.service.KeepAppLifeService;

import io.flutter.app.FlutterApplication;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

public class MyApp extends FlutterApplication {


    /**
     * Set in attachBaseContext, so it is available before onCreate and before any component runs.
     */
    private static Application instance;
    /**
     * Started activities minus stopped ones, touched only from lifecycle callbacks on the main
     * thread. For example, one activity started gives 1, and stopping it gives 0, which runs the
     * keep-alive check.
     */
    private int activityCount = 0;

    public static Application getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        // Installs the secondary dex files before any class in them is loaded.
        MultiDex.install(this);

        // Sets which vendor push channels Rong push uses, with app IDs and keys for Mi, Meizu and
        // OPPO and simple enable flags for Huawei and vivo.
        RongPushClient.setPushConfig(
                new PushConfig.Builder()
                        //小米
                        .enableMiPush("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
                        //华为
                        .enableHWPush(true)
                        //魅族
                        .enableMeiZuPush("YOUR_MEIZU_PUSH_APP_ID", "YOUR_MEIZU_PUSH_APP_KEY")
                        //VIVO
                        .enableVivoPush(true)
                        //OPPO
                        .enableOppoPush("YOUR_OPPO_PUSH_APP_KEY",
                                        "YOUR_OPPO_PUSH_APP_SECRET")
                        .build());

        // Needs only the base context, which is why it can run here before onCreate.
        createNotificationChannel();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counting happens at start and stop rather than resume and pause, so a paused but
                // visible activity still counts.
                activityCount++;
                getAppStatus();
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                getAppStatus();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            // Runs after each start and stop but acts only at zero. For example, with keep-alive
            // on, the last activity stopping starts the service, while a start that brings the
            // count to 1 does nothing.
            public void getAppStatus() {
                if (activityCount == 0 && BusinessChannel.getNeedKeepAlive()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26 and later the platform requires a service started this way to
                        // call startForeground shortly after it starts.
                        startForegroundService(new Intent(MyApp.getInstance(), KeepAppLifeService.class));
                    } else {
                        startService(new Intent(MyApp.getInstance(), KeepAppLifeService.class));
                    }
                }
            }

        });
    }

    //创建推送通知渠道
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling createNotificationChannel again with an existing ID does not replace the
            // channel's importance, so the channel set up here stays as it is on later launches.
            String channelId = "pre84";
            String channelName = "Deep离线推送";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
