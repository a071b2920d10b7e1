package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the ads SDK's PublisherAdRequest: an ad request with no targeting; no ad server is
 * asked.
 */
public class PublisherAdRequest {

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
