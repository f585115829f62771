/*
 * Packs minimal APKs with the aapt tool from a generated AndroidManifest.xml, with a single
 * .MainActivity and a fixed uses-sdk of min 21 and target 30. Both shorter overloads call the full
 * one with empty strings for the parts they leave out. Each combination of package, version and
 * launcher flag gets its own work folder under dir. Calling again with the same arguments rebuilds
 * game.apk in the same place. aapt must be on the PATH, and the framework resources must be at the
 * fixed path shown.
 */
package com.vivo.game.pluginframework;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Small game APKs packed by aapt from a manifest. */
public final class TestApks {
    /**
     * Private, so the class only offers its static builders.
     */
    private TestApks() {
    }

    public static File build(File dir, String pkg, int versionCode, boolean launcher) throws IOException, InterruptedException {
        return build(dir, pkg, versionCode, launcher, "", "");
    }

    public static File build(File dir, String pkg, int versionCode, boolean launcher, String attributes, String elements)
            throws IOException, InterruptedException {
        return build(dir, pkg, versionCode, launcher, attributes, elements, "");
    }

    /** attributes go on the manifest element, elements before the application, components in it. */
    public static File build(File dir, String pkg, int versionCode, boolean launcher, String attributes, String elements,
            String components) throws IOException, InterruptedException {
        // For example, (com.example.other, 1, false) gives com.example.other-1-nolauncher and
        // (com.example.game, 2, true) gives com.example.game-2, so the variants never share a
        // file.
        File work = new File(dir, pkg + "-" + versionCode + (launcher ? "" : "-nolauncher"));
        // The result is ignored; on a rebuild the folder already exists.
        work.mkdirs();
        String filter = launcher
                ? "<intent-filter><action android:name=\"android.intent.action.MAIN\"/>"
                + "<category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter>"
                : "";
        // attributes and elements are pasted in unescaped, so they must already be valid XML.
        // versionName is derived from versionCode, for example 2 gives "2.0".
        String manifest = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
                + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + versionCode + ".0\" " + attributes + ">"
                + "<uses-sdk android:minSdkVersion=\"21\" android:targetSdkVersion=\"30\"/>" + elements
                + "<application android:label=\"Game\"><activity android:name=\".MainActivity\" android:exported=\"true\">"
                + filter + "</activity>" + components + "</application></manifest>";
        File manifestFile = new File(work, "AndroidManifest.xml");
        Files.write(manifestFile.toPath(), manifest.getBytes());
        File apk = new File(work, "game.apk");
        // -f overwrites an existing game.apk. -I gives aapt the framework resources it needs to
        // resolve the android: attributes.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifestFile.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .redirectErrorStream(true).start();
        // stderr is merged into stdout, and all output is read before waitFor, so a full pipe
        // cannot stall aapt and its errors end up in the exception below.
        String output = new String(aapt.getInputStream().readAllBytes());
        if (aapt.waitFor() != 0) {
            throw new IOException("aapt failed: " + output);
        }
        return apk;
    }
}
