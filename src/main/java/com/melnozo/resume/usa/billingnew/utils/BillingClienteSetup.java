package com.melnozo.resume.usa.billingnew.utils;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Builds the Play Billing client for a billing screen. Each call returns a new client, so every
 * activity gets its purchase results through its own listener.
 */
public class BillingClienteSetup {

    private BillingClienteSetup() {
    }

    public static BillingClient getInstance(Context context, PurchasesUpdatedListener listener) {
        return BillingClient.newBuilder(context)
                .setListener(listener)
                .enablePendingPurchases()
                .build();
    }
}
