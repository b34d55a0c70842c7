/*
 * Declares static instance and clazz fields; the constructor assigns neither of them.
 */
package im.reply;

import com.google.gson.Gson;

import java.util.ArrayList;

public final class ChatRegistry {
    public static ChatRegistry instance;
    public static Class clazz;

    public ChatRegistry() {
        new ArrayList<>();
        new Gson();
    }

}
