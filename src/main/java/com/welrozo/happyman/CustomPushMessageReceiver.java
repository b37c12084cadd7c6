/*
 * Receives Rong push notification callbacks. Arrival is not handled here and returns false. On a
 * click, the notification's fields are copied into a map and handed to RCIMFlutterWrapper half a
 * second later, so the Flutter side can react to the tapped push. The click callback also returns
 * false.
 */
package com.welrozo.happyman;

import android.content.Context;
import android.os.Handler;

import io.rong.flutter.imlib.RCIMFlutterWrapper;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public class CustomPushMessageReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, final PushNotificationMessage pushNotificationMessage)
    {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context,PushType pushType,PushNotificationMessage pushNotificationMessage)
    {
        // With no message there is nothing to forward, and nothing is posted.
        if(pushNotificationMessage == null){
            return false;
        }
        final Map map = new HashMap();
        map.put("pushTitle", pushNotificationMessage.getPushTitle());
        map.put("senderId", pushNotificationMessage.getSenderId());
        map.put("senderName", pushNotificationMessage.getSenderName());
        map.put("objectName", pushNotificationMessage.getObjectName());
        map.put("targetId", pushNotificationMessage.getTargetId());
        map.put("targetUserName", pushNotificationMessage.getTargetUserName());
        map.put("pushData", pushNotificationMessage.getPushData());
        map.put("pushContent", pushNotificationMessage.getPushContent());
        map.put("extra", pushNotificationMessage.getExtra());
        // Stores the numeric value of the conversation type rather than the enum, so the map holds
        // only plain values.
        map.put("conversationType", pushNotificationMessage.getConversationType().getValue());
        // new Handler() binds to the looper of the thread running this callback, so that thread
        // must have one. The map is final so the delayed Runnable can send it 500 ms later.
        new Handler()
                .postDelayed(new Runnable() {
                    public void run() {
                        RCIMFlutterWrapper.getInstance().sendDataToFlutter(map);
                    }
                }, 500L);

        return false;
    }

    public void sendDataToFlutter(Map map ){
    }

}
