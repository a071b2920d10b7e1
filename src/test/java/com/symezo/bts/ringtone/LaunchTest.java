/*
 * Launches the activity the manifest marks as launcher and checks the storage permission flow.
 * With access granted up front, or allowed once asked, the splash copies three tones into the
 * app's files folder, finishes and starts Main2Activity; denied, it finishes without starting it.
 * The last test checks that the copy leaves a tone file that already exists unchanged.
 */
package com.symezo.bts.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.symezo.bts.ringtone.ui.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final File filesDir = Host.app().getFilesDir();

    /**
     * Waits up to about four seconds, running the main looper, because the copy's result is posted
     * back to it.
     */
    private void assertOpensMainScreen(Activity splash) throws Exception {
        Host.waitUntilFinishing(splash);
        assertTrue(splash.isFinishing());
        assertEquals(Main2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        for (String tone : new String[]{"beep.wav", "bell.wav", "chime.wav"}) {
            assertTrue(tone, new File(filesDir, tone).exists());
        }
    }

    @Test
    public void withStorageAccessCopiesTonesAndOpensMainScreen() throws Exception {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertOpensMainScreen(Host.launch());
    }

    @Test
    public void withoutStorageAccessAsksAndGoesOnOnceAllowed() throws Exception {
        Activity splash = Host.launch();
        // Without the permission the splash asks for write access only and stays open until
        // answered.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertFalse(splash.isFinishing());
        Host.answerStorageRequest(splash, true);
        assertOpensMainScreen(splash);
    }

    @Test
    public void deniedStorageAccessClosesTheApp() throws Exception {
        Activity splash = Host.launch();
        Host.answerStorageRequest(splash, false);
        assertTrue(splash.isFinishing());
        // The last screen started is the system's permission dialog, not the main screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void copyLeavesAnExistingFileAsItIs() throws Exception {
        // Written before launch so the copy finds bell.wav already present.
        Files.write(new File(filesDir, "bell.wav").toPath(), "mine".getBytes());
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertOpensMainScreen(Host.launch());
        // The bytes still reading mine show the copy skipped that file rather than replacing it.
        assertArrayEquals("mine".getBytes(), Files.readAllBytes(new File(filesDir, "bell.wav").toPath()));
    }
}
