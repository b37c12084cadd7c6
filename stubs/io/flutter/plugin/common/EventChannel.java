package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's EventChannel: the real engine cannot run here. When Dart listens on this
 * channel's name (see BinaryMessenger.listen) the handler's onListen gets a sink; what the sink is
 * given goes to Dart (BinaryMessenger.sentToDart).
 */
public class EventChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /**
     * Unlike Flutter's, this sink lacks error and endOfStream.
     */
    public interface EventSink {
        void success(Object event);
    }
}
