/*
 * Rebuilds a changed 30000-byte file from an old one through PatchApplyService's AIDL interface,
 * with the patch made by the system bsdiff tool. Before each test, the old and new files and the
 * patch go into a temporary folder, and the service is created and bound. One test applies the
 * patch with versions 0, 1 and 2 and compares each output with the new file. The other test
 * expects a nonzero result for a corrupted patch, -1 for version 3, and RESULT_BAD_INPUT when the
 * output path is the input path.
 */
package com.vivo.game.download.internal.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.vivo.game.apf.IPatchService;
import com.vivo.game.apf.PatcherV2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** The patch service bound as the manifest declares it, patching with Debian's bsdiff patches. */
@RunWith(PatchApplyServiceTest.NativeRunner.class)
public class PatchApplyServiceTest {

    /** Leaves the bspatch classes uninstrumented, so their System.loadLibrary really loads. */
    public static class NativeRunner extends RobolectricTestRunner {
        /**
         * JUnit builds the runner through this one-argument constructor, so it has to exist.
         */
        public NativeRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Starting from the default configuration for the method leaves all other
            // instrumentation as Robolectric sets it and only excludes this one package.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotInstrumentPackage("com.evmerel.appstore").build();
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File oldApk;
    private File newApk;
    private File patch;
    private IPatchService service;

    @Before
    public void makePatch() throws Exception {
        byte[] old = new byte[30000];
        new Random(1).nextBytes(old);
        byte[] changed = old.clone();
        // With i = 100, 1097, 2094 and so on up to 29013, this changes 30 bytes; XOR with the
        // nonzero 0x5a always alters each of them.
        for (int i = 100; i < 30000; i += 997) {
            changed[i] ^= 0x5a;
        }
        oldApk = tmp.newFile("old.apk");
        newApk = tmp.newFile("new.apk");
        Files.write(oldApk.toPath(), old);
        Files.write(newApk.toPath(), changed);
        patch = new File(tmp.getRoot(), "delta.patch");
        // bsdiff must be on the PATH; its exit code is asserted to be 0, so a missing or failing
        // tool stops the setup here.
        Process bsdiff = new ProcessBuilder("bsdiff", oldApk.getPath(), newApk.getPath(), patch.getPath()).start();
        assertEquals(0, bsdiff.waitFor());
        // The binder from onBind is wrapped as IPatchService, so the tests call the service
        // through the same interface a bound client uses.
        service = IPatchService.Stub.asInterface(
                Robolectric.buildService(PatchApplyService.class).create().get().onBind(new Intent()));
    }

    @Test
    public void everyPatchVersionRebuildsTheNewApk() throws Exception {
        // Each version writes to its own output file, so one version's result cannot be mistaken
        // for another's.
        for (int version : new int[]{0, 1, 2}) {
            File out = new File(tmp.getRoot(), "out" + version + ".apk");
            assertEquals(0, service.applyPatch(version, oldApk.getPath(), out.getPath(), patch.getPath(), false));
            assertArrayEquals(Files.readAllBytes(newApk.toPath()), Files.readAllBytes(out.toPath()));
        }
    }

    @Test
    public void badPatchesAndUnknownVersionsFail() throws Exception {
        File bad = tmp.newFile("bad.patch");
        byte[] bytes = Files.readAllBytes(patch.toPath());
        // The first 40 bytes stay as they are and every later byte is inverted, so the patch keeps
        // its start but its content is garbage.
        for (int i = 40; i < bytes.length; i++) {
            bytes[i] ^= (byte) 0xff;
        }
        Files.write(bad.toPath(), bytes);
        File out = new File(tmp.getRoot(), "bad.apk");
        assertNotEquals(0, service.applyPatch(1, oldApk.getPath(), out.getPath(), bad.getPath(), false));
        assertNotEquals(0, service.applyPatch(2, oldApk.getPath(), out.getPath(), bad.getPath(), false));
        // Version 3 is outside the 0 to 2 range the first test accepts, and the valid patch is
        // used so that only the version can cause the -1.
        assertEquals(-1, service.applyPatch(3, oldApk.getPath(), out.getPath(), patch.getPath(), false));
        // The old file is given as both input and output, with the last argument true, which is
        // expected to be refused as bad input.
        assertEquals(PatcherV2.RESULT_BAD_INPUT, service.applyPatch(2, oldApk.getPath(), oldApk.getPath(), patch.getPath(), true));
    }
}
