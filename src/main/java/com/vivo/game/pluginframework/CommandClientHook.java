/*
 * Intercepts the union SDK's CommandClient.sendCommandToServer through SandHook, so each command
 * gains two extra parameters before the original method runs. The hook adds launch_source and
 * engine_launcher to the command object, and logs and swallows any failure. It then calls the
 * saved original through originalSendCommand with unchanged arguments.
 */
package com.vivo.game.pluginframework;

import com.swift.sandhook.SandHook;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.HookMode;
import com.swift.sandhook.annotation.HookReflectClass;
import com.swift.sandhook.annotation.MethodReflectParams;
import com.swift.sandhook.annotation.ThisObject;

import java.lang.reflect.Method;

@HookReflectClass("com.vivo.unionsdk.cmd.CommandClient")
public class CommandClientHook {
    public static final String TAG = "VivoUnionCommandHook";

    @HookMethodBackup("sendCommandToServer")
    @MethodReflectParams({"java.lang.String", "com.vivo.unionsdk.cmd.BaseCommand"})
    public static Method originalSendCommand;

    @HookMethod("sendCommandToServer")
    @HookMode(1)
    @MethodReflectParams({"java.lang.String", "com.vivo.unionsdk.cmd.BaseCommand"})
    public static void addLaunchParams(@ThisObject Object thisObject, String string, Object object) throws Throwable {
        try {
            // addParam is looked up with getDeclaredMethod on the command's direct superclass, so
            // it resolves only when that immediate parent declares it. Otherwise
            // NoSuchMethodException lands in the catch below.
            Class superClass = (Class) object.getClass().getSuperclass();
            // com.vivo.unionsdk.cmd.BaseCommand
            Method addMethod = superClass.getDeclaredMethod("addParam", String.class, String.class);
            addMethod.setAccessible(true);
            // 加上launch_source参数
            String launchSourceKey = "launch_source";
            String launchSourceValue = "apf";
            addMethod.invoke(object, launchSourceKey, launchSourceValue);
            // 链接器包名 engine_launcher
            String sourcePkg = ProcessConfig.INSTANCE.getSourcePackage();
            VLog2.info(TAG, "sendCommandToServer sourcePkg=" + sourcePkg);
            // A null source package is sent as an empty string.
            addMethod.invoke(object, "engine_launcher", sourcePkg == null ? "" : sourcePkg);
        } catch (Exception e) {
            VLog2.info(TAG, "sendCommandToServer addParam failed: " + e);
        }
        // Runs whether or not the parameters were added, so a failed addParam never blocks the
        // command.
        SandHook.callOriginByBackup(originalSendCommand, thisObject, string, object);
    }
}
