// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (play-services-ads 20.x-23.x): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
