// Stand-in for Play Billing's com.android.billingclient.api.ConsumeResponseListener: a callback the stand-in client calls on the main thread.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
