/*
 * Bridges a Flutter method channel named "mob_plugin" to the Hermes tracking library. Attaching to
 * the engine stores the application context and registers this object as the call handler, and
 * detaching clears it. Each call reads its arguments as a string-keyed map. "init" sets up MMKV
 * storage and hands one InitConfig to both Hermes and HermesUtils; "sendClickUbt", "sendPVUbt" and
 * "sendVisitUbt" forward click, exposure and visit events to HermesUtils. Each branch replies 1 on
 * success or error "500" with the exception message.
 */
package com.welrozo.mob_plugin;

import android.content.Context;

import com.welrozo.consumer.Hermes;
import com.welrozo.generator.core.config.InitConfig;
import com.welrozo.hermes_plugin.ubt.hermes.HermesUtils;
import com.tencent.mmkv.MMKV;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 描述 : 虎扑打点主插件类
 */
public class MobPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

  /**
   * Kept so that detaching can remove the handler from the same channel.
   */
  private MethodChannel channel;

  /**
   * Application context from the binding, used for the files directory and for creating Hermes.
   */
  private Context context;

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    context = flutterPluginBinding.getApplicationContext();
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "mob_plugin");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // The cast runs before any branch's try block. A call with no arguments gives a null map, and
    // the first get inside a branch then throws and is answered with "500".
    HashMap<String, Object> arguments = (HashMap<String, Object>)call.arguments;
    if (call.method.equals("init")) {
      try {
        // MMKV's root directory is the "hupummkv" folder under the app's private files directory.
        MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/hupummkv");
        // String.valueOf turns a missing key into the text "null" instead of failing, so a call
        // without "uid" configures a uid of "null".
        InitConfig initConfig = new InitConfig.Build()
                                    .configCid(String.valueOf(arguments.get("client")))
                                    .configUid(String.valueOf(arguments.get("uid")))
                                    .configChannel(String.valueOf(arguments.get("channel")))
                                    .build();
        // Unboxing a missing "debug" value throws. The catch below answers error "500", so the
        // rest of init is skipped.
        boolean debugState = (Boolean) arguments.get("debug");
        Hermes.getInstance(this.context, initConfig);
        HermesUtils.getInstance().setConfig(initConfig);
        HermesUtils.getInstance().setDebug(debugState);
        result.success(1);
      } catch (Exception e) {
        // Only the init branch prints the stack trace before replying.
        e.printStackTrace();
        result.error("500", e.getMessage(), null);
      }
    }
    else if (call.method.equals("sendClickUbt")) {
      try {
        // A missing or non-numeric "eventId" makes Integer.parseInt throw, so no event is sent and
        // the reply is "500". "ext" and "customParams" are passed as plain HashMaps and may be
        // null.
        HermesUtils.getInstance().upClickEvent(String.valueOf(arguments.get("pageId")), String.valueOf(arguments.get("block")), String.valueOf(arguments.get("position")), String.valueOf(arguments.get("itemId")), Integer.parseInt(String.valueOf(arguments.get("eventId"))), String.valueOf(arguments.get("eventUrl")), (HashMap) arguments.get("ext"), (HashMap) arguments.get("customParams"));
        result.success(1);
      } catch (Exception e) {
        result.error("500", e.getMessage(), null);
      }
    }
    else if (call.method.equals("sendPVUbt")) {
      try {
        HermesUtils.getInstance().upExposureEvent(String.valueOf(arguments.get("pageId")), String.valueOf(arguments.get("block")), String.valueOf(arguments.get("position")), String.valueOf(arguments.get("itemId")), String.valueOf(arguments.get("eventUrl")), (HashMap) arguments.get("ext"), (HashMap) arguments.get("customParams"));
        result.success(1);
      } catch (Exception e) {
        result.error("500", e.getMessage(), null);
      }
    }
    else if (call.method.equals("sendVisitUbt")) {
      try {
        // "vt" and "lt" are parsed as long. A missing value becomes "null", which fails to parse
        // and is answered with "500".
        HermesUtils.getInstance().upAccessEvent(String.valueOf(arguments.get("pageId")), String.valueOf(arguments.get("block")), String.valueOf(arguments.get("itemId")), String.valueOf(arguments.get("su")), Long.parseLong(String.valueOf(arguments.get("vt"))), Long.parseLong(String.valueOf(arguments.get("lt"))), String.valueOf(arguments.get("eventUrl")), (HashMap) arguments.get("ext"), (HashMap) arguments.get("customParams"));
        result.success(1);
      } catch (Exception e) {
        result.error("500", e.getMessage(), null);
      }
    }
  }
}
