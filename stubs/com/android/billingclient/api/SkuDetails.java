// Stand-in for Play Billing's com.android.billingclient.api.SkuDetails (PBL 3): a catalogue product, SkuDetails-era view.
package com.android.billingclient.api;

public class SkuDetails {
    private final BillingClient.Product product;

    SkuDetails(BillingClient.Product product) {
        this.product = product;
    }

    public String getTitle() {
        return product.title;
    }

    public String getPrice() {
        return product.formattedPrice;
    }
}
