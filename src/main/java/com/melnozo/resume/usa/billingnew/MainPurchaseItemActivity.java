/*
 * Sells the single in-app product "remove_anuncio_forever" through the Play Billing client and
 * consumes it whenever it is found owned. onCreate connects the client and then binds the views.
 * Once the connection succeeds, owned in-app purchases go to handleItemAlreadyPuchase, which
 * consumes matching ones and lists every owned SKU in textViewPremium. The button queries the
 * product's details and opens a choice dialog whose Continue button launches the purchase flow.
 * The outcome returns through onPurchasesUpdated into the same handler.
 */
package com.melnozo.resume.usa.billingnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.billingnew.utils.BillingClienteSetup;

import java.util.Arrays;
import java.util.List;

public class MainPurchaseItemActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    Button buttonLoadProduct;
    TextView textViewPremium;
    BillingClient billingClient;
    /**
     * Initialised at construction, so it refers to this activity; the dialog builder and the
     * toasts use it.
     */
    Context context = this;
    /**
     * Receives every consumeAsync result and shows a toast for OK or with the failing code.
     */
    ConsumeResponseListener listener;
    /**
     * Row index into the list shown by the dialog. It stays 0 until a row is tapped and keeps its
     * value across dialogs, so pressing Continue with nothing tapped buys list.get(0).
     */
    int escolhido = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_purchase_item);
        // handleItemAlreadyPuchase writes to textViewPremium, which init binds, but it is reached
        // only from billing callbacks and never from this method directly.
        setupBillingCliente();
        init();
    }

    private void init() {
        textViewPremium = findViewById(R.id.textViewPremium);
        buttonLoadProduct = findViewById(R.id.buttonLoadProduct);
        buttonLoadProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the client is not connected, the click does nothing and shows no message.
                if (billingClient.isReady()) {
                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                            .setSkusList(Arrays.asList("remove_anuncio_forever"))
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
                    // The list is read only on an OK result; any other code is shown in a toast.
                    billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable List<SkuDetails> list) {
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                loadProductToReclerView(list);
                            }else{
                                Toast.makeText(MainPurchaseItemActivity.this, "Erro code: "+result.getResponseCode(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Each label is "title - price" at the same index as its SkuDetails, so the dialog's row index
     * maps straight back to list.get(index).
     */
    private void loadProductToReclerView(List<SkuDetails> list) {
        CharSequence[] items = new CharSequence[list.size()];
        for (int i=0; i < list.size(); i++) items[i] = list.get(i).getTitle() + " - " + list.get(i).getPrice();

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // Passing -1 to setSingleChoiceItems opens the dialog with no row checked.
        alert.setTitle("ASSINAR")
             .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                     Toast.makeText(MainPurchaseItemActivity.this, "index: "+which, Toast.LENGTH_SHORT).show();
                     escolhido = which;
                 }
             })
             .setPositiveButton(R.string.subscription_prompt_continue, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Toast.makeText(MainPurchaseItemActivity.this, "index: "+whichButton, Toast.LENGTH_SHORT).show();
                            // The product bought is whatever escolhido holds when Continue is
                            // pressed; with one SKU requested, index 0 is the only row the list
                            // can offer.
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(list.get(escolhido))
                                    .build();
                            // The returned code only says whether the purchase screen could be
                            // launched; the purchase result itself arrives later in
                            // onPurchasesUpdated.
                            int responseCode = billingClient.launchBillingFlow(MainPurchaseItemActivity.this, flowParams).getResponseCode();
                            // Each listed failure code gets its own toast, and any other code, OK
                            // included, falls to the default, so a normal launch shows "OTHER: 0".
                            switch (responseCode){
                                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                                    Toast.makeText(MainPurchaseItemActivity.this, "FEATURE_NOT_SUPPORTED", Toast.LENGTH_SHORT).show();
                                    break;
                                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                                    Toast.makeText(MainPurchaseItemActivity.this, "SERVICE_DISCONNECTED", Toast.LENGTH_SHORT).show();
                                    break;
                                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                                    Toast.makeText(MainPurchaseItemActivity.this, "BILLING_UNAVAILABLE", Toast.LENGTH_SHORT).show();
                                    break;
                                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                                    Toast.makeText(MainPurchaseItemActivity.this, "SERVICE_DISCONNECTED", Toast.LENGTH_SHORT).show();
                                    break;
                                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                                    Toast.makeText(MainPurchaseItemActivity.this, "ITEM_ALREADY_OWNED", Toast.LENGTH_SHORT).show();
                                    break;
                                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                                    Toast.makeText(MainPurchaseItemActivity.this, "DEVELOPER_ERROR", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    Toast.makeText(MainPurchaseItemActivity.this, "OTHER: "+ responseCode, Toast.LENGTH_SHORT).show();
                            }

                        }
                     }
            )
             .setNegativeButton(R.string.subscription_prompt_cancel, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                     Toast.makeText(MainPurchaseItemActivity.this, "index: "+which, Toast.LENGTH_SHORT).show();
                 }
             }
        );
        alert.create().show();
    }

    private void setupBillingCliente() {
        // Built before the connection starts so that it exists when handleItemAlreadyPuchase calls
        // consumeAsync.
        listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    Toast.makeText(context, "Consumo ok!", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, "Consumo NOK!" + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                }

            }
        };

        billingClient = BillingClienteSetup.getInstance(this, this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Only an OK setup triggers the purchase check; other setup codes are dropped
                // without a message.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    Toast.makeText(MainPurchaseItemActivity.this, "Success to connect billing", Toast.LENGTH_SHORT).show();
                    // This queryPurchases form returns its result directly rather than through a
                    // callback, and only in-app purchases are requested, not subscriptions.
                    List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
                    handleItemAlreadyPuchase(purchases);
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Only a toast is shown and no reconnection is attempted here, so later button
                // clicks find isReady() false and do nothing.
                Toast.makeText(MainPurchaseItemActivity.this, "You are disconnect from Billing Service", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void handleItemAlreadyPuchase(List<Purchase> purchases) {
        // Starts from the view's current text, so repeated calls keep appending; for the text
        // "Premium" and one purchase "x" the result is "Premium\nx\n".
        StringBuilder str = new StringBuilder(textViewPremium.getText());
        for (Purchase purchase : purchases){
            // Consuming the product makes it buyable again; the result comes back asynchronously
            // to listener.
            if ("remove_anuncio_forever".equals(purchase.getSku())){

                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                billingClient.consumeAsync(consumeParams, listener);
            }
            // Every owned SKU is appended, whether or not it was consumed above.
            str.append("\n"+purchase.getSku());
            str.append("\n");
        }
        textViewPremium.setText(str.toString());
        textViewPremium.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // A purchase made through the flow goes through the same handler, so the ad-removal
        // product is consumed right after it is bought.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
            Toast.makeText(context, "user OK!!!", Toast.LENGTH_SHORT).show();
            handleItemAlreadyPuchase(list);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
            Toast.makeText(context,"user has been cancelled", Toast.LENGTH_SHORT).show();
        } else{
            Toast.makeText(context, "Error: "+ billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
        }
    }
}
