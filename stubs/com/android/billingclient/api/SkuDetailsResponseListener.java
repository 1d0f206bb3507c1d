// Stand-in for Play Billing's com.android.billingclient.api.SkuDetailsResponseListener: a callback the stand-in client calls on the main thread.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList);
}
