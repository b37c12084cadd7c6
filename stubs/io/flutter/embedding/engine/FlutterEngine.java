package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for the Flutter engine: the real engine and its Dart VM cannot run here. It owns one
 * BinaryMessenger (Dart's door, see BinaryMessenger) and the registry of attached plugins.
 */
public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor(new BinaryMessenger());
    private final PluginRegistry plugins;

    /**
     * Registers no plugins, unlike the real constructor, which registers the generated ones by
     * default.
     */
    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                context.getApplicationContext(), dartExecutor.getBinaryMessenger()));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Detaches every plugin, as the real engine does when it is destroyed. */
    public void destroy() {
        plugins.removeAll();
    }
}
