/*
 * Checks the ringtone list on Main2Activity against files written into the app's files folder
 * before each test: two audio files whose titles and lengths are registered with Robolectric's
 * media shadows, and one text file that must not be listed. Tests cover row order and duration
 * text, play and stop with the icon swap and completion broadcast, a tap before the service
 * connects, the row menu's write-settings check, setting default sounds, and sharing through the
 * app's provider.
 */
package com.symezo.bts.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symezo.bts.ringtone.ui.activity.Main2Activity;
import com.symezo.bts.ringtone.ui.fragment.RingtoneListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {
    private final File filesDir = Host.app().getFilesDir();

    @Before
    public void addTones() throws Exception {
        // Registered before any activity is built, so the list's bindService connects.
        Host.registerAudioService();
        Files.write(new File(filesDir, "b.mp3").toPath(), "tone b".getBytes());
        Files.write(new File(filesDir, "a.ogg").toPath(), "tone a".getBytes());
        // Given no metadata, this file checks that only audio files become rows.
        Files.write(new File(filesDir, "notes.txt").toPath(), "not a tone".getBytes());
        Host.addTone(new File(filesDir, "b.mp3"), "Bee", 95000);
        Host.addTone(new File(filesDir, "a.ogg"), "Ay", 2000);
    }

    private ViewGroup openList() {
        return Robolectric.buildActivity(Main2Activity.class).setup().get().findViewById(R.id.lv_ringtone);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(ViewGroup list, int position) {
        ImageView play = list.getChildAt(position).findViewById(R.id.img_play);
        // Gives the drawable resource the icon was created from, so icons compare as resource ids.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private static boolean playCompleteSent() {
        // Scans every broadcast the application sent during the test, so once sent this stays
        // true.
        for (Intent intent : shadowOf(Host.app()).getBroadcastIntents()) {
            if (RingtoneListFragment.PLAY_COMPLETE_ACTION.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static AlertDialog openRowMenu(ViewGroup list) {
        Host.tap(list.getChildAt(0).findViewById(R.id.img_menu));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listsAudioFilesInPathOrderWithTitleAndWholeSeconds() {
        ViewGroup list = openList();
        // Two rows, not three: notes.txt is left out, and a.ogg sorts before b.mp3.
        assertEquals(2, list.getChildCount());
        assertEquals("Ay", text(list.getChildAt(0), R.id.tv_title));
        // 2000 ms shows as 2 s and 95000 ms as 95 s, so durations are whole seconds.
        assertEquals("2 s", text(list.getChildAt(0), R.id.tv_duration));
        assertEquals("Bee", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("95 s", text(list.getChildAt(1), R.id.tv_duration));
    }

    @Test
    public void tappingARowPlaysAndStopsItsTone() {
        ViewGroup list = openList();
        Host.tap(list.getChildAt(0));
        // Only the tapped row shows pause; the other keeps play.
        assertEquals(R.drawable.ic_pause, icon(list, 0));
        assertEquals(R.drawable.ic_play, icon(list, 1));

        Host.tap(list.getChildAt(0));
        assertEquals(R.drawable.ic_play, icon(list, 0));
        // Three seconds is past a.ogg's 2000 ms length, so a player still running would have
        // completed and broadcast by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(playCompleteSent());

        Host.tap(list.getChildAt(0));
        // This time the tone runs out, so completion is broadcast and the row returns to the play
        // icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(playCompleteSent());
        assertEquals(R.drawable.ic_play, icon(list, 0));
    }

    @Test
    public void aTapAndLeavingBeforeTheServiceConnectsPlayNothing() {
        // Only created and started, with the main looper not idled, so the service connection has
        // not been delivered when the row is clicked.
        ActivityController<Main2Activity> screen = Robolectric.buildActivity(Main2Activity.class).create().start();
        ListView list = screen.get().findViewById(R.id.lv_ringtone);
        // The row comes straight from the adapter because the list has not been laid out and has
        // no child views yet.
        list.getAdapter().getView(0, null, list).performClick();
        screen.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(playCompleteSent());
    }

    @Test
    public void withoutWriteSettingsAccessTheRowMenuOpensThatSetting() {
        // MODE_ERRORED makes the write-settings check fail, so tapping the row menu opens the
        // settings screen instead of a dialog.
        shadowOf(Host.app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), Host.app().getPackageName(), AppOpsManager.MODE_ERRORED);
        assertNull(openRowMenu(openList()));
        Intent settings = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The data uri names this package so the settings screen opens on the app's own entry.
        assertEquals("package:" + Host.app().getPackageName(), settings.getDataString());
    }

    @Test
    public void rowMenuSetsTheDefaultRingtoneAndNotificationSound() {
        ViewGroup list = openList();
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION};
        // Item 0 sets the ringtone and item 1 the notification sound, each checked through its
        // default uri and media flag.
        for (int item = 0; item < 2; item++) {
            shadowOf(openRowMenu(list)).clickOnItem(item);
            // Each choice first copies a.ogg, row 0, into the public Ringtones folder.
            assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "a.ogg").exists());
            Uri tone = RingtoneManager.getActualDefaultRingtoneUri(Host.app(), types[item]);
            // The default uri points at a media store row whose IS_RINGTONE or IS_NOTIFICATION
            // column must be 1.
            try (Cursor row = Host.app().getContentResolver().query(tone, new String[]{flags[item]}, null, null, null)) {
                assertTrue(row.moveToFirst());
                assertEquals(1, row.getInt(0));
            }
        }
        // With the source deleted, setting the ringtone fails and the failure toast is shown.
        new File(filesDir, "a.ogg").delete();
        shadowOf(openRowMenu(list)).clickOnItem(0);
        assertEquals(Host.app().getString(R.string.ringtone_set_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowMenuSharesTheToneThroughTheAppsProvider() throws Exception {
        shadowOf(openRowMenu(openList())).clickOnItem(2);
        Intent chooser = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only scheme and authority are compared; the path format belongs to the provider.
        assertEquals("content://com.symezo.bts.ringtone", uri.getScheme() + "://" + uri.getAuthority());
        try (InputStream in = Host.app().getContentResolver().openInputStream(uri)) {
            // Reading through the content resolver shows the uri resolves to a.ogg's bytes.
            assertEquals("tone a", new String(in.readAllBytes()));
        }
    }
}
