/*
 * Main screen with a left drawer menu, a banner and interstitial ads. onCreate makes the window
 * fullscreen, inflates the layout, binds views, loads the banner and asks AdsManager to show an
 * interstitial. The navigation button goes through the same interstitial gate and opens the drawer
 * only in the ad's onAdClosed callback. A drawer listener toggles the banner, and Back closes an
 * open drawer before leaving.
 */
package com.symezo.bts.ringtone.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.symezo.bts.ringtone.R;
import com.symezo.bts.ringtone.ads.AdsManager;
import com.symezo.bts.ringtone.ads.InterstitialAdListener;
import com.symezo.bts.ringtone.util.DrawerMenuUtil;

public class Main2Activity extends AppCompatActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;

    @OnClick(R.id.menu_action_share)
    public void share() {
        DrawerMenuUtil.getInstance(this).share();
    }

    @OnClick(R.id.menu_action_rate)
    public void rate() {
        DrawerMenuUtil.getInstance(this).rate();
    }

    @OnClick(R.id.menu_action_privacy_policy)
    public void privatePolicy() {
        DrawerMenuUtil.getInstance(this).privatePolicy();
    }

    @OnClick(R.id.menu_action_about)
    public void about() {
        DrawerMenuUtil.getInstance(this).about(this);
    }

    @OnClick(R.id.btn_navigation)
    public void openDrawerMenu() {
        // If the ad shows, the drawer opens after the user closes it; otherwise onAdClosed runs at
        // once and the drawer opens straight away.
        AdsManager.getInstance(getApplicationContext()).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
                mDrawer.openDrawer(Gravity.LEFT);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main2);
        // Must follow setContentView so that mDrawer and the click targets exist; mDrawer is used
        // below.
        ButterKnife.bind(this);

        AdsManager.getInstance(this).showBannerAd(findViewById(R.id.publisherAdView), new AdListener());
        // Whenever this call passes the 10-second check it stamps the time, so a navigation tap
        // within 10 seconds afterwards opens the drawer with no ad.
        AdsManager.getInstance(getApplicationContext()).showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
            }
        });

        // Hide the banner while the drawer is open
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Looked up on each event rather than kept in a field.
                PublisherAdView ad = findViewById(R.id.publisherAdView);
                ad.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                PublisherAdView ad = findViewById(R.id.publisherAdView);
                ad.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, Back only closes it; a second Back leaves the activity.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
            return;
        }

        super.onBackPressed();
    }
}
