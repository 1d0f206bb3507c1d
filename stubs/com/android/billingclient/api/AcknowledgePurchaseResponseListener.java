// Stand-in for Play Billing's com.android.billingclient.api.AcknowledgePurchaseResponseListener: a callback the stand-in client calls on the main thread.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
