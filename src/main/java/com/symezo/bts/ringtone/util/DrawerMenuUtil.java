/*
 * Share, rate and privacy policy build send or view intents from the package name and string
 * resources, and all of them launch through one private helper. About reads the installed version
 * name and shows it in a dialog built on the calling activity, because a dialog needs an activity
 * window rather than the application context held here.
 */
package com.symezo.bts.ringtone.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.symezo.bts.ringtone.R;

/**
 * Actions of the drawer menu. Shared for the life of the process, so it keeps the application
 * context and starts activities in a new task.
 */
public class DrawerMenuUtil {
    private final String TAG = getClass().getSimpleName();

    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    private static DrawerMenuUtil instance;
    private Context mContext;

    /**
     * Once the instance exists, the context passed on later calls is ignored.
     */
    public static DrawerMenuUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DrawerMenuUtil(context.getApplicationContext());
        }
        return instance;
    }

    private DrawerMenuUtil(Context context) {
        mContext = context;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is filled from a string resource with the app name and the store's web link, so
        // it ends in details?id= and the package name, as MainScreenTest checks.
        intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_app_text,
                mContext.getString(R.string.app_name), STORE_WEB_URL + mContext.getPackageName()));
        startActivity(Intent.createChooser(intent, mContext.getString(R.string.menu_share)));
    }

    /**
     * Opens the store app's page, or the store's web page when no store app is installed.
     */
    public void rate() {
        try {
            // Only this first start is covered by the catch; if no activity takes the web uri
            // either, that second exception goes to the caller.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_URL + mContext.getPackageName())));
        }
    }

    public void privatePolicy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.privacy_policy_url))));
    }

    public void about(Activity activity) {
        // Stays empty when the package lookup fails, so the dialog still opens, with no version
        // number in its text.
        String version = "";
        try {
            version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Every launch in this class passes through here, so the new-task flag is added in one place.
     */
    private void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
