// Stand-in for Play Billing's com.android.billingclient.api.PurchasesUpdatedListener: the app's listener for purchase results (the stand-in never reports a purchase).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
