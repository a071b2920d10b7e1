/*
 * Keeps one process-wide interstitial ad plus banner loading, and decides when an interstitial may
 * really appear. The constructor builds the interstitial and its listener, init starts the first
 * load, and showInterstitialAd applies a 10-second gate and an every-second-loaded-request gate.
 * Whatever path it takes, the caller's InterstitialAdListener hears onAdClosed once: at once when
 * the ad is skipped, or from the ad listener after the shown ad closes.
 */
package com.symezo.bts.ringtone.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.symezo.bts.ringtone.R;
import com.symezo.bts.ringtone.util.LogUtil;

public class AdsManager {
    public final String TAG = getClass().getSimpleName();

    private static AdsManager instance;
    private Context mContext;

    private InterstitialAdListener adCloseListener;

    public static InterstitialModel intersAds;

    private boolean mIsShowBanner = true;

    // Toggled on every loaded ad so only every second request actually shows it
    private boolean mIsShowTurn = false;


    /**
     * The context is used only when the instance is first created; later calls return the existing
     * instance and ignore their argument.
     */
    public static AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager(context);
        }
        return instance;
    }

    private AdsManager(Context context) {
        mContext = context;

        PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(mContext);
        interstitialAd.setAdUnitId(context.getString(R.string.ad_interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Starts loading the next ad before handing control back, then notifies the
                // listener saved by the latest showInterstitialAd call.
                loadInterstitialAd(intersAds);
                adCloseListener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // Only one automatic retry per failure streak; the flag is cleared again only when
                // an ad is actually shown.
                if (!intersAds.isReloaded()) {
                    intersAds.setReloaded(true);
                    loadInterstitialAd(intersAds);

                }

            }
        });

        intersAds = new InterstitialModel()
                .setAd(interstitialAd)
                .setShow(true);

    }


    public void init() {
        loadInterstitialAd(intersAds);
    }

    public void showBannerAd(PublisherAdView publisherAdView, AdListener adListener) {
        if (mIsShowBanner) {
            publisherAdView.loadAd(new PublisherAdRequest.Builder().build());
        }
    }

    private void loadInterstitialAd(InterstitialModel adModel) {
        adModel.getAd().loadAd(new PublisherAdRequest.Builder().build());
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public void showInterstitialAd(InterstitialModel interstitialModel, InterstitialAdListener listener) {
        adCloseListener = listener;

        if (interstitialModel.isShow()) {
            final long currentTime = getCurrentTime();
            // lastTimeShow is stamped even when the ad is then skipped, so a pass at 0 ms makes a
            // call at 5,000 ms skip and a call at 10,000 ms go ahead.
            if ((currentTime - interstitialModel.getLastTimeShow()) >= getLimitTime()) {
                interstitialModel.setLastTimeShow(currentTime);

                if (canShowInterstitialAd(interstitialModel)){
                    interstitialModel.setReloaded(false);
                    LogUtil.i(TAG, "show");
                    interstitialModel.getAd().show();
                } else {
                    // Not ready or not this turn: request a fresh ad and let the caller continue
                    // straight away.
                    loadInterstitialAd(interstitialModel);
                    listener.onAdClosed();
                }

            } else {
                LogUtil.i(TAG, "not show");
                listener.onAdClosed();
            }
        } else {
            LogUtil.i(TAG, "not show");
            listener.onAdClosed();
        }
    }

    private boolean canShowInterstitialAd(InterstitialModel interstitialModel){
        boolean isLoaded = interstitialModel.getAd() != null && interstitialModel.getAd().isLoaded();

        if (isLoaded) {
            if (!mIsShowTurn){
                mIsShowTurn = true;
            } else {
                mIsShowTurn = false;
            }

        }

        // With an ad loaded, successive calls return true, false, true, and so on; with none
        // loaded the result is false and the turn is unchanged.
        return mIsShowTurn && isLoaded;
    }


    private long getLimitTime() {
        return 10000;
    }

}
