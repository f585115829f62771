/*
 * Intercepts AudioRecord's native setup through SandHook so that recorders created in this process
 * carry the package name from ProcessConfig instead of the one the framework passed. Every other
 * argument goes to the original method unchanged.
 */
package com.vivo.game.pluginframework;

import android.media.AudioRecord;

import com.swift.sandhook.SandHook;
import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.HookMode;
import com.swift.sandhook.annotation.MethodParams;
import com.swift.sandhook.annotation.ThisObject;

import java.lang.reflect.Method;

@HookClass(AudioRecord.class)
public class AudioRecordHook {
    /**
     * These types must match native_setup's parameter list exactly, excluding the receiver, so
     * that SandHook can resolve the backup of the original method.
     */
    @MethodParams({Object.class, Object.class, int[].class, int.class, int.class, int.class, int.class, int[].class, String.class, long.class, int.class})
    @HookMethodBackup("native_setup")
    public static Method nativeSetupBackup;

    @HookMethod("native_setup")
    @HookMode(1)
    public static void nativeSetup(@ThisObject AudioRecord thiz, Object weak_this, Object attributes, int[] sampleRate, int channelMask, int channelIndexMask, int audioFormat, int buffSizeInBytes, int[] sessionId, String opPackageName, long nativeRecordInJavaObj, int halInputFlags) throws Throwable {
        // Only opPackageName is replaced, and calling through the backup runs the original native
        // setup.
        SandHook.callOriginByBackup(nativeSetupBackup, thiz, weak_this, attributes, sampleRate, channelMask, channelIndexMask, audioFormat, buffSizeInBytes, sessionId, ProcessConfig.INSTANCE.getPackageName(), nativeRecordInJavaObj, halInputFlags);
    }
}
