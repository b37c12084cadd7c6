package io.flutter.plugin.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Flutter's BinaryMessenger: the real engine and Dart VM cannot run here, so this is
 * also Dart's door, used by tests and the launcher. Values pass as plain Java objects, not encoded.
 *
 *   Reply r = messenger.invokeMethod(channel, method, arguments)
 *       Dart calls a method: the channel's handler runs on the calling thread and may answer at
 *       once or later from any thread. No handler answers notImplemented; a RuntimeException from
 *       the handler answers error("error", message, null), as with the real engine.
 *   r.kind() is SUCCESS, ERROR, NOT_IMPLEMENTED or null (none yet: run the main looper, or wait,
 *       for a later answer); r.toString() gives the value or the error code and message.
 *   boolean messenger.listen(channel, arguments)
 *       Dart listens on an event channel: the StreamHandler's onListen gets a sink recording each
 *       value; false if the channel has no handler.
 *   BinaryMessenger.sentToDart() / clearSentToDart()
 *       Everything native code sent to Dart, in order, from every engine: ToDart(source, value)
 *       with source the event channel's name or "RCIMFlutterWrapper" for sendDataToFlutter maps.
 *   BinaryMessenger.recordToDart(source, value) adds to it (used by the stand-ins).
 */
public class BinaryMessenger {

    private static final List<ToDart> SENT_TO_DART = new ArrayList<>();

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new ConcurrentHashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    public Reply invokeMethod(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            Log.e("MethodChannel#" + channel, "Failed to handle method call", e);
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    public boolean listen(final String channel, Object arguments) {
        // A second listen does not call onCancel on the earlier stream first, as the real engine
        // does.
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        // A RuntimeException from onListen reaches the caller here, while the real engine catches
        // it and answers Dart with an error.
        handler.onListen(arguments, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                recordToDart(channel, event);
            }
        });
        return true;
    }

    public static void recordToDart(String source, Object value) {
        synchronized (SENT_TO_DART) {
            SENT_TO_DART.add(new ToDart(source, value));
        }
    }

    public static List<ToDart> sentToDart() {
        synchronized (SENT_TO_DART) {
            return new ArrayList<>(SENT_TO_DART);
        }
    }

    public static void clearSentToDart() {
        synchronized (SENT_TO_DART) {
            SENT_TO_DART.clear();
        }
    }

    public static final class ToDart {
        public final String source;
        public final Object value;

        ToDart(String source, Object value) {
            this.source = source;
            this.value = value;
        }

        @Override
        public String toString() {
            return source + " " + value;
        }
    }

    /** What Dart gets back for one method call; given to the handler as its Result. */
    public static final class Reply implements MethodChannel.Result {
        public enum Kind { SUCCESS, ERROR, NOT_IMPLEMENTED }

        private Kind kind;
        private Object value;
        private String errorCode;
        private String errorMessage;

        @Override
        public synchronized void success(Object result) {
            value = result;
            kind = Kind.SUCCESS;
        }

        @Override
        public synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            kind = Kind.ERROR;
        }

        @Override
        public synchronized void notImplemented() {
            kind = Kind.NOT_IMPLEMENTED;
        }

        public synchronized Kind kind() {
            return kind;
        }

        @Override
        public synchronized String toString() {
            if (kind == null) {
                return "no reply";
            }
            switch (kind) {
                case SUCCESS:
                    return "success " + value;
                case ERROR:
                    return "error " + errorCode + ": " + errorMessage;
                default:
                    return "notImplemented";
            }
        }
    }
}
