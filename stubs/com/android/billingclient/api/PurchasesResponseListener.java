// Stand-in for Play Billing's com.android.billingclient.api.PurchasesResponseListener: a callback the stand-in client calls on the main thread.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
