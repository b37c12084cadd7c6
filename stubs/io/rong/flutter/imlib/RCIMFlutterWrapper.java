package io.rong.flutter.imlib;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;

/**
 * Stand-in for the RongCloud IM Flutter plugin's wrapper: the plugin is not served here.
 * sendDataToFlutter hands the map to Dart, i.e. to the Flutter stand-in's record
 * (BinaryMessenger.sentToDart, source "RCIMFlutterWrapper").
 */
public class RCIMFlutterWrapper {

    private static final RCIMFlutterWrapper INSTANCE = new RCIMFlutterWrapper();

    public static RCIMFlutterWrapper getInstance() {
        return INSTANCE;
    }

    public void sendDataToFlutter(Map map) {
        BinaryMessenger.recordToDart("RCIMFlutterWrapper", map);
    }
}
