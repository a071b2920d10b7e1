/*
 * Launches the app, allows storage access and waits for the splash to finish, then reads each
 * copied file's length with Java Sound and registers its title and duration before building the
 * main screen from the intent the splash started. The list rows are printed and the window is
 * drawn into a bitmap, which needs native graphics mode.
 */
package com.symezo.bts.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symezo.bts.ringtone.ui.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * Starts the app as a user does, with Robolectric as the host: the README's start command runs it.
 * Prints the screen it reaches with the ringtone list, and saves a picture of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity splash = Host.launch();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        Host.answerStorageRequest(splash, true);
        Host.waitUntilFinishing(splash);
        // Robolectric's media classes report only registered metadata, so each file is registered
        // before the list reads it.
        for (File file : Host.app().getFilesDir().listFiles()) {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            String name = file.getName();
            // Title is the name without its extension, so bell.wav gives bell; duration is frames
            // times 1000 over frame rate, so 44100 frames at 44100 per second give 1000 ms.
            Host.addTone(file, name.substring(0, name.lastIndexOf('.')),
                    (int) (format.getFrameLength() * 1000 / format.getFormat().getFrameRate()));
        }
        // Registered only now, after the copy, and before the main screen binds to it.
        Host.registerAudioService();
        // Built from the splash's started intent, so the main screen receives what the splash
        // sent.
        Activity main = Robolectric.buildActivity(Main2Activity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        ViewGroup list = main.findViewById(R.id.lv_ringtone);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tv_title)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.tv_duration)).getText());
        }
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
