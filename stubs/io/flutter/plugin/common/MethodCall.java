package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's MethodCall: the real engine cannot run here. A call from Dart: the method
 * name and its arguments as plain Java values (maps, lists, strings, numbers).
 */
public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
