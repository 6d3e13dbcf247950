package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's DartExecutor and its binary messenger. No Dart runs here:
 * {@link #call} invokes a channel method as Dart would, and every call the app sends to Dart
 * (MethodChannel.invokeMethod) is recorded, per channel, for {@link #sent}.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> sent = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call) {
        sent.computeIfAbsent(channel, k -> new ArrayList<>()).add(call);
    }

    /** Calls a method on a channel as Dart would; an unregistered channel answers notImplemented. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    /** The calls the app sent to Dart on a channel, oldest first. */
    public List<MethodCall> sent(String channel) {
        List<MethodCall> calls = sent.get(channel);
        return calls == null ? new ArrayList<>() : calls;
    }

    /** What Dart receives for one call: filled in when the app answers, which may be later. */
    public static final class Reply implements MethodChannel.Result {
        public boolean answered;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            answer();
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            answer();
            errorCode = code;
            errorMessage = message;
        }

        @Override
        public void notImplemented() {
            answer();
            notImplemented = true;
        }

        private void answer() {
            if (answered) {
                throw new IllegalStateException("Reply already submitted");
            }
            answered = true;
        }

        @Override
        public String toString() {
            return answered ? (notImplemented ? "notImplemented" : errorCode != null
                    ? "error " + errorCode + ": " + errorMessage : "success " + value) : "no answer";
        }
    }
}
