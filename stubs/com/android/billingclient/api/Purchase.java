// Stand-in for Play Billing's com.android.billingclient.api.Purchase (with getSku() of PBL 3 and the PBL 5 getters).
// The stand-in client never makes one: there is no store here and nothing is ever bought. The constructor is
// package-private on purpose, so that nothing outside test code can fabricate a purchase.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** Answer of the synchronous queryPurchases(String) of PBL 3. */
    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private final String sku;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;
    private final boolean acknowledged;
    private final boolean autoRenewing;
    private final String signature;

    Purchase(String sku, String purchaseToken, long purchaseTime, int purchaseState, boolean acknowledged,
             boolean autoRenewing, String signature) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.autoRenewing = autoRenewing;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + ", state=" + purchaseState + ", time=" + purchaseTime
                + ", acknowledged=" + acknowledged + ", autoRenewing=" + autoRenewing + "}";
    }
}
