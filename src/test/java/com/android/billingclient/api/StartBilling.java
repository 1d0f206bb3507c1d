package com.android.billingclient.api;

/** Test-only switch of the billing stand-in: a paid, acknowledged subscription, or none. */
public final class StartBilling {

    private StartBilling() {
    }

    public static void pagar(String sku) {
        BillingClient.owned.add(new Purchase(sku, "token-" + sku, System.currentTimeMillis(),
                Purchase.PurchaseState.PURCHASED, true, true, "assinatura-teste"));
    }

    public static void limpar() {
        BillingClient.owned.clear();
    }
}
