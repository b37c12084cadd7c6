package io.flutter.app;

import android.app.Application;

/**
 * Stand-in for the Flutter embedding's FlutterApplication: the real engine (and the native loader
 * it starts) cannot run here, so this is a plain Application the app's MyApp extends.
 */
public class FlutterApplication extends Application {
}
