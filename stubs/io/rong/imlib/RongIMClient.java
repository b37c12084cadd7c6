package io.rong.imlib;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for RongCloud IM's client: the IM library is not served here. registerMessageType keeps
 * the registered message types (each once, in order), readable through getRegisteredMessageTypes.
 */
public class RongIMClient {

    private static final Set<Class<? extends MessageContent>> MESSAGE_TYPES = new LinkedHashSet<>();

    public static void registerMessageType(List<Class<? extends MessageContent>> messageContentClassList) {
        synchronized (MESSAGE_TYPES) {
            MESSAGE_TYPES.addAll(messageContentClassList);
        }
    }

    public static List<Class<? extends MessageContent>> getRegisteredMessageTypes() {
        synchronized (MESSAGE_TYPES) {
            return new ArrayList<>(MESSAGE_TYPES);
        }
    }
}
