/*
 * Lists the audio files in the app's internal files directory and lets the user play one through a
 * bound AudioService, or set or share it. Each onStart rebuilds the adapter from disk, binds the
 * service and registers a receiver for the play-complete broadcast. onStop undoes all three and
 * stops the service. A choice in the set-ringtone dialog first shows an interstitial ad and acts
 * inside the ad's close callback. Setting a ringtone copies the file out with FileUtil, records it
 * in MediaStore and makes it the default for the chosen type, using separate paths before and from
 * Android Q.
 */
package com.symezo.bts.ringtone.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symezo.bts.ringtone.R;
import com.symezo.bts.ringtone.ads.AdsManager;
import com.symezo.bts.ringtone.ads.InterstitialAdListener;
import com.symezo.bts.ringtone.model.Ringtone;
import com.symezo.bts.ringtone.ui.adapter.RingtoneAdapter;
import com.symezo.bts.ringtone.ui.service.AudioService;
import com.symezo.bts.ringtone.util.FileUtil;
import com.symezo.bts.ringtone.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class RingtoneListFragment extends Fragment {
    private static final String TAG = "RingtoneListFragment";
    /**
     * The receiver registered in onStart listens only for this action.
     */
    public static final String PLAY_COMPLETE_ACTION = "com.bts.ringtone.playcomplete";

    @BindView(R.id.lv_ringtone)
    RecyclerView mLvRingtone;

    private RingtoneAdapter mRingtoneAdapter;
    /**
     * Null until the service connects, and set back to null in onStop.
     */
    private AudioService mAudioSerrvice;
    /**
     * Relies on mRingtoneAdapter being set: onStart calls updateUI before it registers this
     * receiver.
     */
    private BroadcastReceiver mPlayCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mRingtoneAdapter.updateOnPlayComplete();
        }
    };
    private ServiceConnection mAudioServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the bound service hands back AudioService's own AudioBinder.
            AudioService.AudioBinder audioBinder = (AudioService.AudioBinder) service;
            // The service reference is only set once the bind completes; clicks before that find
            // it null and play nothing.
            mAudioSerrvice = audioBinder.getService();
        }

        // Nothing is reset here; the reference is cleared only in onStop.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    };

    @Override
    public void onStart() {
        super.onStart();
        // Runs first so the adapter exists before any broadcast can arrive. It also builds fresh
        // Ringtone objects, so every playing flag starts false.
        updateUI();
        Intent intent = new Intent(getContext(), AudioService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        getContext().bindService(intent, mAudioServiceConnection, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(PLAY_COMPLETE_ACTION);
        getContext().registerReceiver(mPlayCompleteReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so each start and stop registers and removes the
        // receiver exactly once.
        getContext().unregisterReceiver(mPlayCompleteReceiver);
        // The service may not have connected yet, so the reference may still be null. Stopping
        // the service here ends playback when the screen leaves view; onStart binds again.
        if (mAudioSerrvice != null) {
            mAudioSerrvice.stopAudio();
        }
        // The service is unbound and also stopped, so it does not outlive this screen's visible
        // period.
        getContext().unbindService(mAudioServiceConnection);
        mAudioSerrvice = null;
        Intent intent = new Intent(getContext(), AudioService.class);
        getContext().stopService(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ringtone_list, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(getContext());
        // Only the layout manager is set here; onStart, which runs after this, attaches the
        // adapter.
        mLvRingtone.setLayoutManager(rvLayoutManager);
        return view;
    }

    private void updateUI() {
        LogUtil.i(TAG, "updateUI");
        File[] audios = getContext().getFilesDir().listFiles();
        // Files are compared by path name, so rows appear in path string order.
        Arrays.sort(audios);
        ArrayList<Ringtone> ringtones = new ArrayList<Ringtone>();
        for (int i = 0; i < audios.length; i++) {
            // Only names with a listed audio extension become rows; other files in the directory
            // are skipped.
            if (isAudio(audios[i]))
                ringtones.add(new Ringtone().setAudio(audios[i]));
        }
        LogUtil.i(TAG, "ringtones size: " + ringtones.size());
        mRingtoneAdapter = new RingtoneAdapter(getContext(), ringtones, new RingtoneAdapter.Listener() {
            @Override
            public void OnItemClickListener(Ringtone ringtone) {
                // Clicks before the service connects do nothing.
                if (mAudioSerrvice == null) {
                    return;
                }
                // isPlaying still holds the state from before this click, because the adapter
                // flips it afterwards. An idle row starts playback, and the playing row stops it.
                if (!ringtone.isPlaying()) {
                    mAudioSerrvice.playAudio(ringtone.getAudio());
                } else {
                    mAudioSerrvice.stopAudio();
                }
            }

            @Override
            public void OnSetRingtoneLisenter(final Ringtone ringtone) {
                // From Android M, changing the default tone needs the user's write-settings grant.
                // Without it, the user is sent to that settings page and the request ends, so they
                // must tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean canWrite = Settings.System.canWrite(getContext());
                    if (!canWrite) {
                        Toast.makeText(getContext(), getString(R.string.please_enable_permission), Toast.LENGTH_LONG).show();
                        Intent intent=new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:"+getContext().getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                        return;
                    }
                }
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(getContext());

                builder.setTitle(getString(R.string.set_ringtone));
                // The order here must match the case numbers 0 to 2 in the switch below.
                String[] elements = {
                        getString(R.string.set_default_ringtone),
                        getString(R.string.set_notification_ringtone),
                        getString(R.string.share_ringtone)
                };
                builder.setItems(elements, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        // which is final so the ad's close callback can still use the chosen index
                        // after the dialog is gone.
                        AdsManager.getInstance(getContext()).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
                            @Override
                            public void onAdClosed() {
                                switch (which) {
                                    case 0: // "Default Ringtone"
                                        setAsRingtone(ringtone.getAudio(), RingtoneManager.TYPE_RINGTONE);
                                        break;

                                    case 1: // "Notification Ringtone"
                                        setAsRingtone(ringtone.getAudio(), RingtoneManager.TYPE_NOTIFICATION);
                                        break;
                                    case 2: // "Share Ringtone"
                                        try
                                        {
                                            // Sharing works on the copy written out by FileUtil,
                                            // not on the internal file.
                                            String path = FileUtil.getInstance(getContext()).saveToExternal(ringtone.getAudio());
                                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                            // The read grant lets the receiving app open the
                                            // content URI.
                                            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            // The authority string must match the FileProvider
                                            // declared for this app.
                                            Uri audioUri = FileProvider.getUriForFile(getContext(),"com.symezo.bts.ringtone", new File(path));
                                            sendIntent.setType("audio/*");
                                            sendIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
                                            getContext().startActivity(Intent.createChooser(sendIntent, ""));
                                        }
                                        catch (IOException e)
                                        {
                                        e.printStackTrace();
                                        Toast.makeText(getContext(), getString(R.string.share_fail), Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                            }
                        });
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        mLvRingtone.setAdapter(mRingtoneAdapter);
    }

    /**
     * Copies the file out, registers it with MediaStore flagged as ringtone or notification, then
     * makes it the system default for the given type. Returns false, after a failure toast, when
     * the copy out or the Q+ copy into MediaStore fails.
     */
    private boolean setAsRingtone(File file, int tone) {
        File externalFile = null;
        try
        {
            // saveToExternal returns the path of the copy, and that copy is what gets registered.
            externalFile = new File(FileUtil.getInstance(getContext()).saveToExternal(file));
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Toast.makeText(getContext(),getString(R.string.ringtone_set_fail), Toast.LENGTH_LONG).show();
            return false;
        }
        // Set the flag in the database to mark this as a ringtone
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, externalFile.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Any other tone value sets neither flag.
        if (RingtoneManager.TYPE_RINGTONE == tone)
        {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        }
        else if (RingtoneManager.TYPE_NOTIFICATION == tone)
        {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        }

        Uri uri;
        // From Q the row is inserted first and the bytes are streamed into it. Earlier versions
        // point the row at the copy through the DATA column.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Scoped storage
            uri = getContext().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream os = getContext().getContentResolver().openOutputStream(uri)) {
                // The whole file is read into one buffer sized from its length.
                byte[] buffer = new byte[(int) externalFile.length()];
                BufferedInputStream audStream = new BufferedInputStream(new FileInputStream(externalFile));
                audStream.read(buffer, 0, buffer.length);
                audStream.close();
                try {
                    os.write(buffer);
                    os.close();
                    os.flush();
                } catch (IOException e) {
                    Toast.makeText(getContext(),getString(R.string.ringtone_set_fail), Toast.LENGTH_LONG).show();
                    return false;
                }
            } catch (Exception e) {
                Toast.makeText(getContext(),getString(R.string.ringtone_set_fail), Toast.LENGTH_LONG).show();
                return false;
            }
            try {
                // Throwable is caught, so a failure to set the default only shows a toast, and the
                // method still returns true.
                RingtoneManager.setActualDefaultRingtoneUri(getContext(), tone, uri);
                Toast.makeText(getContext(),getString(R.string.ringtone_set_success), Toast.LENGTH_LONG).show();
            }
            catch (Throwable t)
            {
                Toast.makeText(getContext(),getString(R.string.ringtone_set_fail), Toast.LENGTH_LONG).show();
            }
        } else {
            values.put(MediaStore.MediaColumns.DATA, externalFile.getAbsolutePath());
            Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(externalFile.getAbsolutePath());
            // The existing row for the same path is deleted first so the insert below does not
            // leave a duplicate.
            getContext().getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{externalFile.getAbsolutePath()});
            uri = getContext().getContentResolver().insert(contentUri, values);
            try {
                RingtoneManager.setActualDefaultRingtoneUri(getContext(), tone, uri);
                Toast.makeText(getContext(),getString(R.string.ringtone_set_success), Toast.LENGTH_LONG).show();
            }
            catch (Throwable t) {
                Toast.makeText(getContext(),getString(R.string.ringtone_set_fail), Toast.LENGTH_LONG).show();
            }
            getContext().getContentResolver().insert(contentUri, values);
        }
        return true;
    }

    /**
     * Only the suffix is checked, case-insensitively and with no dot required, so "clip.MP3" and
     * "track.wav" both count.
     */
    public boolean isAudio(File file) {
        String[] exts = {"mp3","wav","ogg"};
        for (String s : exts) {
            if (file.getName().toLowerCase().endsWith(s))
                return true;
        }
        return false;
    }
}
