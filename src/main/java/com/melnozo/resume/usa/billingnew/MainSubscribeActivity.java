/*
 * Lets the user buy one of four subscription plans through Play Billing and records in
 * AssinaturaPreference whether an active subscription exists. onCreate reads the
 * "validar_assinatura" extra, binds views in init and then connects the billing client. On
 * connection, owned subscriptions are checked and either the premium section or the subscribe
 * section is shown. With the extra set, linearLayoutShowTela is hidden, and the screen saves the
 * result and finishes itself when it finds no subscription or an already-acknowledged one. New
 * purchases arrive in onPurchasesUpdated and pass, like existing ones, through
 * handleItemAlreadyPuchase, which acknowledges them or marks the user premium.
 */
package com.melnozo.resume.usa.billingnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.billingnew.utils.BillingClienteSetup;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;

import java.util.Arrays;
import java.util.List;

public class MainSubscribeActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    Button buttonLoadProduct;
    TextView textViewPremium,textViewLinkCancelarAssinatura;
    LinearLayout linearActionAssinar,linearActionPremium;
    ImageView imgSubcribe;
    BillingClient billingClient;
    Context context = this;
    /**
     * Receives the result of the acknowledgePurchase calls made by handleItemAlreadyPuchase.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;
    /**
     * Chooses which action section linearLayoutAssintar shows. The shown code only ever sets it to
     * true, so false means no purchased subscription has been seen yet.
     */
    boolean flAssinantante =  false;

    /**
     * Set from the "validar_assinatura" intent extra and false when the extra is absent; true puts
     * the screen in check-and-finish mode.
     */
    public boolean validarAssinatura = false;

    /**
     * Row index picked in the plan dialog. It stays 0 until a row is tapped and carries over
     * between dialogs, so pressing Continue with no tap buys list.get(0).
     */
    int escolhido = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_subscribe);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        validarAssinatura = getIntent().getBooleanExtra("validar_assinatura",false);
        if (validarAssinatura){
            LinearLayout linearLayout = findViewById(R.id.linearLayoutShowTela);
            linearLayout.setVisibility(View.GONE);
        }

        // init runs before the connection starts, so the views that the billing callbacks write to
        // are already bound.
        init();
        setupBillingCliente();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns true for every item, so all menu events count as handled; only the Up
        // button (android.R.id.home) closes the screen.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Keeps the subscribe and premium sections mutually exclusive, so exactly one of them is
     * visible after each call.
     */
    private void linearLayoutAssintar() {
        if (flAssinantante){
            linearActionAssinar.setVisibility(View.GONE);
            linearActionPremium.setVisibility(View.VISIBLE);
        }else{
            linearActionAssinar.setVisibility(View.VISIBLE);
            linearActionPremium.setVisibility(View.GONE);
        }
    }

    private void init() {
        textViewPremium = (TextView) findViewById(R.id.textViewPremium);
        linearActionAssinar = (LinearLayout) findViewById(R.id.linearActionAssinar);
        linearActionPremium = (LinearLayout) findViewById(R.id.linearActionPremium);

        textViewLinkCancelarAssinatura = (TextView) findViewById(R.id.textViewLinkCancelarAssinatura);
        String txt = getString(R.string.subscription_link_para_cancelar);
        // The two-argument Html.fromHtml exists only from API 24; older devices use the
        // one-argument form.
        if ( Build.VERSION.SDK_INT >= 24) {
            textViewLinkCancelarAssinatura.setText(Html.fromHtml(txt, 63)); // for 24 api and more
        } else {
            textViewLinkCancelarAssinatura.setText(Html.fromHtml(txt));// or for older api
        }

        textViewLinkCancelarAssinatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cancellation URL from resources in whatever app handles ACTION_VIEW
                // for it.
                String url = getString(R.string.subscription_url_cancelar);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        imgSubcribe = (ImageView) findViewById(R.id.imgSubcribe);
        imgSubcribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before the connection is ready are ignored without a message.
                if (billingClient.isReady()) {
                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                            .setSkusList(Arrays.asList(Constants.SKU_DELAROY_MONTHLY,Constants.SKU_DELAROY_THREEMONTH,Constants.SKU_DELAROY_SIXMONTH,Constants.SKU_DELAROY_YEARLY))
                            .setType(BillingClient.SkuType.SUBS)
                            .build();
                    billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable List<SkuDetails> list) {
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                loadProductToReclerView(list);
                            }else if (result.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
                                Toast.makeText(context, "Verifique a sua internent e tente novamente.", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context, "Erro code: "+result.getResponseCode(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    private void setupBillingCliente() {
        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // On success the stored type is the fixed "ASSINTADO", not the SKU, and
                // flAssinantante and the layouts are left as they were.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    textViewPremium.setText("PREMIUM 1");
                    textViewPremium.setVisibility(View.VISIBLE);
                    setPreferenceUserPremiumOrNao(true, "ASSINTADO");
                }else{
                    textViewPremium.setText("usuario é: "+billingResult.getResponseCode());
                    Toast.makeText(context, "1.2", Toast.LENGTH_SHORT).show();
                }
            }
        };

        billingClient = BillingClienteSetup.getInstance(this, this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    // Only subscriptions are queried; in-app products play no part here.
                    List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
                    Log.i("MARONE321", "tota: "+purchases.size()+" - "+validarAssinatura);
                    // Only the first purchase is handled, so with two active subscriptions the
                    // second is ignored.
                    if (purchases.size() > 0){
                        Log.i("MARONE321", "RETORNO: "+purchases.toString());
                        handleItemAlreadyPuchase(purchases.get(0));
                    } else{
                        // flAssinantante is still false at this point, so this call shows the
                        // subscribe section.
                        linearLayoutAssintar();
                        if (validarAssinatura){
                            // Check mode records non-premium with an empty type before closing.
                            setPreferenceUserPremiumOrNao(false,"");
                            finish();
                        }
                    }
                }else{
                    // A failed setup writes the code into textViewPremium. It does not touch the
                    // stored preference or finish the screen, even in check mode.
                    Log.i("MARONE321", "ELSE NO startConnection: "+billingResult.getResponseCode());
                    textViewPremium.setText("ELSE: "+billingResult.getResponseCode());
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // No reconnection is attempted, so image clicks then do nothing because isReady()
                // is false.
                Toast.makeText(MainSubscribeActivity.this, "You are disconnect from Billing Service", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds "price - title" labels, cutting the title at its first '(' and adding a line break;
     * "Monthly (Resume)" at "$1.99" becomes "$1.99 - Monthly \n".
     */
    private void loadProductToReclerView(List<SkuDetails> list) {
        CharSequence[] items = new CharSequence[list.size()];
        for (int i=0; i < list.size(); i++) {
            String temp = "";

            // split drops trailing empty parts, so a title made only of '(' characters yields an
            // empty array. The resulting ArrayIndexOutOfBoundsException is caught, and the full
            // title is used instead.
            try{
                temp = list.get(i).getTitle().split("\\(")[0]+"\n";
            }catch (Exception e){
                temp = list.get(i).getTitle();
            }
            items[i] = list.get(i).getPrice() + " - " + temp;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // Passing -1 to setSingleChoiceItems leaves every row unchecked when the dialog opens.
        alert.setTitle(R.string.subscription_period_prompt)
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        escolhido = which;
                    }
                })
                .setPositiveButton(R.string.subscription_prompt_continue, new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int whichButton) {
                                 // The plan bought is list.get(escolhido), which is the last
                                 // tapped row or 0.
                                 BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                         .setSkuDetails(list.get(escolhido))
                                         .build();
                                 // The code only tells whether the purchase screen opened; the
                                 // purchase itself is reported to onPurchasesUpdated.
                                 int responseCode = billingClient.launchBillingFlow(MainSubscribeActivity.this, flowParams).getResponseCode();

                                 switch (responseCode){
                                     case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                                         Toast.makeText(MainSubscribeActivity.this, "FEATURE_NOT_SUPPORTED", Toast.LENGTH_SHORT).show();
                                         break;
                                     case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                                         Toast.makeText(MainSubscribeActivity.this, "SERVICE_DISCONNECTED", Toast.LENGTH_SHORT).show();
                                         break;
                                     case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                                         Toast.makeText(MainSubscribeActivity.this, "BILLING_UNAVAILABLE", Toast.LENGTH_SHORT).show();
                                         break;
                                     case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                                         Toast.makeText(MainSubscribeActivity.this, "SERVICE_DISCONNECTED", Toast.LENGTH_SHORT).show();
                                         break;
                                     case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                                         Toast.makeText(MainSubscribeActivity.this, "ITEM_ALREADY_OWNED", Toast.LENGTH_SHORT).show();
                                         break;
                                     case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                                         Toast.makeText(MainSubscribeActivity.this, "DEVELOPER_ERROR", Toast.LENGTH_SHORT).show();
                                         break;
                                     // OK and any unlisted code end up here without a message.
                                     default:
                                         break;
                                 }
                             }
                         }
                )
                .setNegativeButton(R.string.subscription_prompt_cancel, new DialogInterface.OnClickListener() {
                                       // Cancel does nothing beyond the dialog closing.
                                       public void onClick(DialogInterface dialog, int which) {
                                       }
                                   }
                );
        alert.create().show();
    }

    /**
     * Runs the same plan query as the image click, but it toasts when the client is not ready and
     * shows the raw code for every failure, with no network-specific message.
     */
    private void loadAllSubscribePackage() {
        if (billingClient.isReady()){
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Arrays.asList(Constants.SKU_DELAROY_MONTHLY, Constants.SKU_DELAROY_THREEMONTH, Constants.SKU_DELAROY_SIXMONTH, Constants.SKU_DELAROY_YEARLY))
                    .setType(BillingClient.SkuType.SUBS)
                    .build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        loadProductToReclerView(list);
                    }else{
                        Toast.makeText(MainSubscribeActivity.this, "Erro code: "+billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            Toast.makeText(this, "Billing Client not ready", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Purchases in any state other than PURCHASED, such as pending, are left untouched.
     */
    private void handleItemAlreadyPuchase(Purchase purchase) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                if (!purchase.isAcknowledged()){
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    // Play refunds purchases that are not acknowledged within three days. The
                    // outcome goes to acknowledgePurchaseResponseListener, and check mode does not
                    // finish on this branch.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams,acknowledgePurchaseResponseListener);
                }else{

                    // Only an already-acknowledged purchase switches the screen to the premium
                    // section here.
                    flAssinantante = true;
                    linearLayoutAssintar();

                    // In check mode the SKU becomes the stored type. finish() does not leave this
                    // method, so the text below is still set.
                    if (validarAssinatura){
                        setPreferenceUserPremiumOrNao(true,purchase.getSku());
                        finish(); // Usado para validar a assinatura
                    }

                    // A subscription that will not renew shows a notice instead of the SKU.
                    if (!purchase.isAutoRenewing()){
                        textViewPremium.setText("PREMIUM:\nNão é renovação automática");
                    }else{
                        textViewPremium.setText("PREMIUM:\n"+purchase.getSku());
                    }

                    textViewPremium.setVisibility(View.VISIBLE);
                }
            }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        Log.i("MARONE321","onPurchasesUpdated");
        // Purchases are processed only when the code is OK and the list is non-null.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
            for (Purchase purchase : list){
                // Premium is saved with the type "PREMIUM" before the handler runs. The handler
                // may then overwrite it with "ASSINTADO" after a successful acknowledgement, or
                // with the SKU in check mode.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                    flAssinantante = true;
                    linearLayoutAssintar();
                    setPreferenceUserPremiumOrNao(true,"PREMIUM");
                }
                // Called for every purchase in the list: pending ones are ignored by the handler,
                // while new purchased ones get acknowledged.
                handleItemAlreadyPuchase(purchase);
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
            Toast.makeText(context,"user has been cancelled", Toast.LENGTH_SHORT).show();
        } else{
            Toast.makeText(context, "Error: "+ billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call builds a fresh AssinaturaPreference, sets both values and saves. Within this class
     * the type passed is "ASSINTADO", "PREMIUM", a SKU or an empty string.
     */
    public void setPreferenceUserPremiumOrNao(boolean flPremium,String tipoAssintura){
        AssinaturaPreference assinaturaPreference = new AssinaturaPreference(context);
        assinaturaPreference.setAssinatura(flPremium);
        assinaturaPreference.setTipoAssintura(tipoAssintura);
        assinaturaPreference.save();
    }
}
