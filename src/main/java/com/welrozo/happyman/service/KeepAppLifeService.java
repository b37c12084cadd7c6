package com.welrozo.happyman.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.welrozo.happyman.BusinessChannel;
import com.welrozo.happyman.MainActivity;

/**
 * Keeps the app alive in the background while Dart asks for it (BusinessChannel.notifyNeedKeepAlive).
 * MyApp starts it when the last activity stops; it runs in the foreground with a notification on
 * channel "pre84" showing the business message, and stops itself on the "stop_deep_back" broadcast
 * BusinessChannel sends when keep-alive is turned off.
 */
public class KeepAppLifeService extends Service {

    /**
     * The same id on every start, so the notification is replaced rather than added.
     */
    private static final int NOTIFICATION_ID = 84;

    /**
     * stopForeground(true) removes the notification before the service ends itself.
     */
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopForeground(true);
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("stop_deep_back");
        // From API 33 a runtime receiver must say whether it is exported; not exported means only
        // this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on each start, so the notification always shows the latest message.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, "pre84") : new Notification.Builder(this);
        // From API 31 a PendingIntent must state mutability; tapping the notification opens
        // MainActivity.
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(BusinessChannel.getKeepAliveMessage())
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true);
        startForeground(NOTIFICATION_ID, builder.build());
        // START_STICKY asks the system to restart the service after its process is killed; the
        // intent may then be null, which is not read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
