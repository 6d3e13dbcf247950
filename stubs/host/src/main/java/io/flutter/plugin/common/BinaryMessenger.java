package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's BinaryMessenger (the pipe between Dart and the Android side).
 * There is no Dart VM here: messages are whole MethodCalls, not encoded bytes.
 */
public interface BinaryMessenger {
    /** Registers (or, with null, drops) the handler that answers Dart's calls on a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the Android side to Dart on a channel. */
    void send(String channel, MethodCall call);
}
