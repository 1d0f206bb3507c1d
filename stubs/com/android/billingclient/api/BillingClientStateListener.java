// Stand-in for Play Billing's com.android.billingclient.api.BillingClientStateListener: a callback the stand-in client calls on the main thread.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}
