/*
 * Registers a reflective handle to IntentSender's private mTarget interface with FieldRegistry.
 */
package com.vivo.game.pluginframework;

import android.content.IntentSender;
import android.os.IInterface;

public class IntentSenderReflect {
    public static Class intentSenderClass = IntentSender.class;
    @FieldName("mTarget")
    public static FieldRef<IInterface> mTarget;

    static {
        FieldRegistry.register(IntentSenderReflect.class, intentSenderClass);
    }
}
