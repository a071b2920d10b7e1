/*
 * Entry screen that starts the interstitial load, then requires write-storage permission before
 * going on. With permission, already held or just granted, it copies the bundled assets via
 * CopyDataTask, then opens Main2Activity and finishes. If permission is denied it just finishes.
 * EasyPermissions reports the dialog's outcome through the forwarded onRequestPermissionsResult to
 * the two callbacks below.
 */
package com.symezo.bts.ringtone.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.symezo.bts.ringtone.R;
import com.symezo.bts.ringtone.ads.AdsManager;
import com.symezo.bts.ringtone.task.CopyDataTask;
import com.symezo.bts.ringtone.util.LogUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private final String TAG = getClass().getSimpleName();
    /**
     * Tags the permission request; neither callback here checks it.
     */
    private final int WRITE_EXTERNAL_STORAGE_PERM = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Starts loading the interstitial so it is ready by the time the main screen asks for it.
        AdsManager.getInstance(getApplicationContext()).init();

        requirePermissionsToSetRingtone();
    }

    private void startMainActivity() {
        new CopyDataTask(this, new CopyDataTask.CopyDataListener() {
            @Override
            public void OnCopyDataSuccessful() {
                Intent intent = new Intent(getApplicationContext(), Main2Activity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the main screen
                // does not return here.
                finish();
            }
        }).execute();
    }


    private void requirePermissionsToSetRingtone() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if (EasyPermissions.hasPermissions(this, permissions)) {
            LogUtil.i(TAG, "has permission");
            startMainActivity();
        } else {
            LogUtil.i(TAG, "request permisison");
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), WRITE_EXTERNAL_STORAGE_PERM, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, onPermissionsGranted and onPermissionsDenied would never be
        // called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.i(TAG, "permision granted");
        startMainActivity();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.i(TAG, "permision denied");
        // The app never continues without the permission; the splash simply closes.
        finish();
    }
}
