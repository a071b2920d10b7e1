/*
 * Plays audio files through one MediaPlayer at a time for clients that bind to it and get the
 * service back from the binder. Each playAudio first releases the previous player, and a track
 * that plays to its end is announced with a broadcast carrying the list fragment's play-complete
 * action.
 */
package com.symezo.bts.ringtone.ui.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.symezo.bts.ringtone.ui.fragment.RingtoneListFragment;
import com.symezo.bts.ringtone.util.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * Bound service that plays one ringtone preview at a time and tells the list when it ends.
 */
public class AudioService extends Service {
    private final String TAG = getClass().getSimpleName();

    private final IBinder mBinder = new AudioBinder();
    private MediaPlayer mPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void playAudio(File audio) {
        // Releases any running player first, so a new preview does not overlap the previous one.
        stopAudio();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Sent only when playback reaches the end; stopping through stopAudio sends
                // nothing, which RingtoneListTest checks.
                sendBroadcast(new Intent(RingtoneListFragment.PLAY_COMPLETE_ACTION));
            }
        });
        try {
            mPlayer.setDataSource(audio.getAbsolutePath());
            // The synchronous prepare blocks the calling thread until the file is ready, so start
            // follows at once.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            LogUtil.e(TAG, audio.getName() + "--" + e.getMessage());
            // The player is released and cleared on an unreadable file, so a later stopAudio skips
            // it instead of calling stop on a released player.
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void stopAudio() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        stopAudio();
        super.onDestroy();
    }

    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }
}
