package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's MethodChannel: the real engine cannot run here. Setting a handler routes
 * the calls Dart makes on this channel's name (see BinaryMessenger.invokeMethod) to it; null
 * removes it.
 */
public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * This stub lacks Flutter's invokeMethod, which calls Dart.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one call: exactly one of these, now or later, from any thread. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
