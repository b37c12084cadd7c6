/*
 * Answers Flutter method calls for a MethodChannel. registerMessage registers the app's custom IM
 * message classes with RongIMClient and replies 1, or 0 if registration throws.
 * notifyNeedKeepAlive stores a keep-alive flag and message in static fields, and broadcasts
 * stop_deep_back when the flag is turned off. moveToBack replies and then sends the activity's
 * task to the background. confirmAlive sets the static isAppAlive flag that MainActivity's
 * liveness check reads. Method names other than these four get no reply. The static fields are
 * shared by the whole process: MyApp reads getNeedKeepAlive, and MainActivity reads and resets
 * isAppAlive.
 */
package com.welrozo.happyman;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.welrozo.happyman.immessage.CancelTransferTopicMessage;
import com.welrozo.happyman.immessage.CloseAudioMessage;
import com.welrozo.happyman.immessage.CloseRoomCountDownMessage;
import com.welrozo.happyman.immessage.CloseRoomMessage;
import com.welrozo.happyman.immessage.InviteUserInActivityMessage;
import com.welrozo.happyman.immessage.JoinChatGroupMessage;
import com.welrozo.happyman.immessage.JoinChatGroupShareMessage;
import com.welrozo.happyman.immessage.KickMessage;
import com.welrozo.happyman.immessage.LightCountMessage;
import com.welrozo.happyman.immessage.OnlineUserMessage;
import com.welrozo.happyman.immessage.OpenAudioMessage;
import com.welrozo.happyman.immessage.OpenTopicMessage;
import com.welrozo.happyman.immessage.PushCommonMessage;
import com.welrozo.happyman.immessage.QuitGroupMessage;
import com.welrozo.happyman.immessage.SuccessTakeUpMessage;
import com.welrozo.happyman.immessage.TakeDownMessage;
import com.welrozo.happyman.immessage.TakeUpMessage;
import com.welrozo.happyman.immessage.TransferTopicMessage;
import com.welrozo.happyman.immessage.WelcomeBTNMessage;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.rong.imlib.RongIMClient;

import java.util.Arrays;
import java.util.HashMap;

public class BusinessChannel implements MethodChannel.MethodCallHandler {

    //存储业务线传递的信息
    private static String keepAliveMessage = "正在语聊中";

    //是否需要保活
    private static boolean needKeepAlive = false;

    /**
     * Application context, used only to send the stop broadcast.
     */
    private final Context app;
    /**
     * Activity whose task moveToBack sends to the background.
     */
    private final Activity mainActivity;

    /**
     * Read by MyApp's lifecycle callback when the count of started activities reaches zero, to
     * decide whether to start KeepAppLifeService.
     */
    public static boolean getNeedKeepAlive(){
        return needKeepAlive;
    }

    /**
     * Returns the last message set through notifyNeedKeepAlive, or the default text if that call
     * never happened. It is null when a call sent no message.
     */
    public static String getKeepAliveMessage(){
        return keepAliveMessage;
    }

    /**
     * Set false by MainActivity.onResume on Huawei devices just before it emits isLive, and set
     * true by confirmAlive. If it is still false when the two-second check runs, the activity is
     * recreated.
     */
    public static boolean isAppAlive = false;

    public BusinessChannel(Application app, Activity mainActivity){
        this.app = app;
        this.mainActivity = mainActivity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Compares against a constant, so a method name that matches none of the branches below
        // falls through and no reply is sent.
        if(call.method.equals("registerMessage"))
        {
            try{
                // Registers the custom message content classes so the IM client can handle them.
                // Any exception, including a bad message class, is caught and answered with 0
                // instead of an error.
                RongIMClient.registerMessageType(Arrays.asList(
                        OnlineUserMessage.class,
                        CloseRoomMessage.class,
                        CloseRoomCountDownMessage.class,
                        TakeUpMessage.class,
                        CancelTransferTopicMessage.class,
                        TransferTopicMessage.class,
                        TakeDownMessage.class,
                        WelcomeBTNMessage.class,
                        JoinChatGroupShareMessage.class,
                        OpenAudioMessage.class,
                        PushCommonMessage.class,
                        KickMessage.class,
                        CloseAudioMessage.class,
                        SuccessTakeUpMessage.class,
                        JoinChatGroupMessage.class,
                        LightCountMessage.class,
                        QuitGroupMessage.class,
                        OpenTopicMessage.class,
                        WelcomeBTNMessage.class,
                        InviteUserInActivityMessage.class
                ));
                result.success(1);
            }catch (Exception e){
                result.success(0);
                e.printStackTrace();
            }
        }
        else if(call.method.equals("notifyNeedKeepAlive")){//收到flutter通知保活
            // Assumes arguments is a HashMap with a non-null Boolean "needKeepAlive". A missing
            // key throws during unboxing, before the reply.
            HashMap arguments = (HashMap) call.arguments;
            needKeepAlive = (boolean) arguments.get("needKeepAlive");
            // A missing message key stores null. A non-String value fails the cast after
            // needKeepAlive has already been updated, so no reply is sent.
            keepAliveMessage = (String) arguments.get("message");
            // Only turning keep-alive off sends anything from here. Turning it on just sets the
            // flag, which MyApp acts on the next time no activity is started.
            if(!needKeepAlive){
                Intent intent = new Intent();
                intent.setAction("stop_deep_back");
                app.sendBroadcast(intent);
            }
            result.success(true);
        }else if(call.method.equals("moveToBack")){
            // The reply is sent before the move. With nonRoot false, moveTaskToBack has effect
            // only when this activity is the root of its task.
            result.success(true);
            mainActivity.moveTaskToBack(false);
        }else if(call.method.equals("confirmAlive")){
            // Answers the ping sent on live_detect_channel, which keeps MainActivity's pending
            // check from recreating the activity.
            isAppAlive = true;
            result.success(true);
        }
    }

}
