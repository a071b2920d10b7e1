/*
 * Drives Main2Activity's drawer and two simple fragments. AudioService is registered before each
 * main screen is built so its bindService connects. One test checks that the open drawer hides the
 * ad banner and that back first closes the drawer and only a second back leaves; another taps each
 * menu item and reads the intent started or the dialog shown; the last hosts the favourite and
 * setting fragments in a bare activity.
 */
package com.symezo.bts.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.symezo.bts.ringtone.ui.activity.Main2Activity;
import com.symezo.bts.ringtone.ui.fragment.FavouriteFragment;
import com.symezo.bts.ringtone.ui.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Package id expected at the end of the share and rate links; it must match the app's package
     * name.
     */
    private static final String PACKAGE = "com.symezo.bts.ringtone";
    private Main2Activity main;

    @Before
    public void openMainScreen() {
        Host.registerAudioService();
        main = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    private Intent tapMenuItem(int id) {
        Host.tap(main.findViewById(id));
        // Read from the application, since DrawerMenuUtil starts activities through the
        // application context, not the activity.
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    @Test
    public void drawerOpensOverTheBannerAndBackClosesItThenLeaves() {
        View banner = main.findViewById(R.id.publisherAdView);
        View share = main.findViewById(R.id.menu_action_share);
        assertFalse(share.isShown());
        assertTrue(banner.isShown());

        Host.tap(main.findViewById(R.id.btn_navigation));
        assertTrue(share.isShown());
        assertEquals(View.GONE, banner.getVisibility());

        main.onBackPressed();
        assertFalse(share.isShown());
        assertTrue(banner.isShown());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerMenuItemsStartTheirIntentsAndShowAbout() {
        Intent chooser = tapMenuItem(R.id.menu_action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the suffix is checked, as the rest of the text comes from a string resource.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PACKAGE));

        assertEquals(Uri.parse("market://details?id=" + PACKAGE), tapMenuItem(R.id.menu_action_rate).getData());

        // Without a store app, rate opens the store's web page.
        shadowOf(Host.app()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Resolves only the web uri, so the fallback start succeeds while the market one still
        // fails.
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        assertEquals(web, tapMenuItem(R.id.menu_action_rate).getData());
        // Turned off again so the privacy policy start is recorded without a resolving activity.
        shadowOf(Host.app()).checkActivities(false);

        assertEquals(Uri.parse(main.getString(R.string.privacy_policy_url)),
                tapMenuItem(R.id.menu_action_privacy_policy).getData());

        Host.tap(main.findViewById(R.id.menu_action_about));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("Version 1.0", shadowOf(about).getMessage().toString());
    }

    @Test
    public void favouriteAndSettingScreensShowTheirLayouts() {
        // Both fragments extend the framework Fragment, so a plain Activity's fragment manager can
        // host them.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment favourite = new FavouriteFragment();
        Fragment setting = new SettingFragment();
        host.getFragmentManager().beginTransaction()
                .add(android.R.id.content, favourite).add(android.R.id.content, setting).commitNow();
        assertEquals(host.getString(R.string.favourite), ((TextView) favourite.getView()).getText());
        assertEquals(host.getString(R.string.setting), ((TextView) setting.getView()).getText());
    }
}
