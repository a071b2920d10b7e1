package com.symezo.bts.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.symezo.bts.ringtone.ui.service.AudioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * The host's part that Android does for the app on a device and Robolectric leaves to the run:
 * service binding, reading audio files, answering the permission dialog, waiting for background
 * work.
 */
public class Host {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Makes bindService connect to a created AudioService, as Android does for the declared service.
     */
    public static AudioService registerAudioService() {
        AudioService service = Robolectric.setupService(AudioService.class);
        // Robolectric does not bind services by itself. This maps the component to the service's
        // binder, so bindService connects to this instance.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), AudioService.class), service.onBind(null));
        return service;
    }

    /**
     * Tells the media stand-ins a tone's title and length, as a device reads them from the file.
     */
    public static File addTone(File file, String title, int durationMs) {
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        // The value is given as a string, the form in which the metadata retriever returns it.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        // Gives the player a length, so playback of this path completes after durationMs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    /**
     * Launches the activity that the manifest marks MAIN/LAUNCHER.
     */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // Throws NullPointerException if the manifest declares no MAIN/LAUNCHER activity for this
        // package.
        ActivityInfo info = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // setup runs create, start and resume, as a launch does.
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Answers the storage permission request as a user who taps Allow or Deny.
     */
    public static void answerStorageRequest(Activity activity, boolean allow) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (allow) {
            // Granting before the callback makes later permission checks agree with the answer
            // given.
            shadowOf(app()).grantPermissions(permission);
        }
        // The activity must have asked for a permission first. Otherwise there is no last request
        // and this throws.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{permission},
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /**
     * Taps a view as a user does, then lets the main looper run what the tap posted.
     */
    public static void tap(View view) {
        view.performClick();
        // Runs now whatever the tap posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the activity finishes, running the main looper, as background work posts to it.
     */
    public static void waitUntilFinishing(Activity activity) throws InterruptedException {
        // Gives up after 200 rounds of 20 ms, about 4 s, without failing. Callers must assert
        // isFinishing themselves.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
