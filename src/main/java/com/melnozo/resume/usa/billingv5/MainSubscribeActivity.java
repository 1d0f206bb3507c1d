/*
 * Shows the subscription plans and runs a Play Billing subscription purchase. onCreate binds the
 * views and starts the billing connection. Once connected, the activity queries owned
 * subscriptions. If the first one is purchased, it acknowledges it, stores premium state, turns
 * ads off and switches to the premium layout; otherwise it stores non-premium state and loads the
 * plan details. Loaded details fill the plan rows and productDetailsList, which the subscribe
 * button indexes through escolhidoOficial. Purchase results return through onPurchasesUpdated.
 * With the validar_assinatura extra set, the plan UI stays hidden and the screen finishes when
 * setup fails, when no purchased subscription is found, or when an acknowledged one is found.
 */
package com.melnozo.resume.usa.billingv5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melnozo.resume.usa.billingnew.utils.BillingClienteSetup;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.melnozo.resume.usa.R;
import com.melnozo.resume.usa.admob.Adkey;
import com.melnozo.resume.usa.preferecia.AssinaturaPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements PurchasesUpdatedListener, so the results of a billing flow started here arrive in
 * onPurchasesUpdated on this same instance.
 */
public class MainSubscribeActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    Context context = this;
    /**
     * Set to true once a purchased subscription is seen, from the owned-purchases query, from
     * handleItemAlreadyPuchase or from onPurchasesUpdated. linearLayoutAssintar reads it to choose
     * between the premium panel and the subscribe panel.
     */
    boolean flAssinantante = false;
    /**
     * Check-only mode, read from the intent extra validar_assinatura, which defaults to false. The
     * billing callbacks read it to decide whether to finish the screen instead of offering plans.
     */
    public boolean validarAssinatura = false;

    BillingClient billingClient;
    /**
     * Assigned at the start of setupBillingCliente, before the connection starts, so it exists by
     * the time handleItemAlreadyPuchase passes it to acknowledgePurchase.
     */
    AcknowledgePurchaseResponseListener  acknowledgePurchaseResponseListener;
    /**
     * Products that can be bought, as rebuilt by loadProductToReclerView: only the monthly,
     * three-month and yearly products, in the order the query returned them. It stays empty until
     * plans load, and the subscribe button ignores clicks while it is empty.
     */
    List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * escolhido is the child position of the highlighted row in linearLayoutPlanos. A value of 1
     * highlights the second row when the plans first load.
     */
    int escolhido = 1;
    /**
     * Index that the subscribe button reads from productDetailsList. It is set from positions in
     * the queried product list: to the three-month product's position while loading, and to the
     * clicked row's product position on click.
     */
    int escolhidoOficial = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_subscribe);

        // Read before any view work, because the check-mode branch below and the billing callbacks
        // depend on it.
        validarAssinatura = getIntent().getBooleanExtra("validar_assinatura",false);
        // imageViewVoltar is bound here rather than in init because the listener and the
        // check-mode branch below use it first.
        imageViewVoltar =  findViewById(R.id.imageViewVoltar);
        imageViewVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // In check mode, the plan panel, back arrow and subscribe button are hidden, so the user
        // sees no purchase UI while ownership is checked.
        if(validarAssinatura){
            LinearLayout linearLayoutShowTela = findViewById(R.id.linearLayoutShowTela);
            linearLayoutShowTela.setVisibility(View.GONE);
            imageViewVoltar.setVisibility(View.GONE);
            LinearLayout linearLayoutButtonSeInscrever = findViewById(R.id.linearLayoutButtonSeInscrever);
            linearLayoutButtonSeInscrever.setVisibility(View.GONE);
        }

        // Order matters: init binds the views that linearLayoutAssintar and the billing callbacks
        // use. setupBillingCliente only starts an asynchronous connection, so linearLayoutAssintar
        // then runs with flAssinantante still false and shows the subscribe layout until a
        // callback changes it.
        init();
        setupBillingCliente();
        linearLayoutAssintar();

        // Binds the same back arrow view again and sets the same finish-on-click listener,
        // replacing the one set above.
        ImageView imageView = findViewById(R.id.imageViewVoltar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Switches between the subscribe panel and the premium panel based on flAssinantante. In check
     * mode, the subscribe button stays hidden in both cases. It touches views, so the callbacks
     * that reach it from billing results post it with runOnUiThread.
     */
    private void linearLayoutAssintar(){
        if(flAssinantante){
            linearActionAssinar.setVisibility(View.GONE);
            linearActionPremium.setVisibility(View.VISIBLE);
            linearLayoutButtonSeInscrever.setVisibility(View.GONE);
        }else{
            linearActionAssinar.setVisibility(View.VISIBLE);
            linearActionPremium.setVisibility(View.GONE);
            linearLayoutButtonSeInscrever.setVisibility(View.VISIBLE);
        }

        if(validarAssinatura){
            linearLayoutButtonSeInscrever.setVisibility(View.GONE);
        }
    }

    TextView textViewPremium;
    LinearLayout linearActionAssinar;
    LinearLayout linearActionPremium;
    LinearLayout linearLayoutButtonSeInscrever;
    TextView textViewTrimestralDesconto;
    TextView textViewAnualDesconto;
    ImageView imageViewVoltar;
    TextView textViewLinkCancelarAssinatura;
    Button btnAgoraNao;
    Button btnSubscribe;

    /**
     * Binds the views used by the layout switch and the price code, and wires the cancel link and
     * both buttons. The two discount labels start hidden, and only addDescontoEmPercentual makes
     * them visible.
     */
    private void init() {
        textViewPremium = findViewById(R.id.textViewPremium);
        linearActionAssinar = findViewById(R.id.linearActionAssinar);
        linearActionPremium = findViewById(R.id.linearActionPremium);
        linearLayoutButtonSeInscrever = findViewById(R.id.linearLayoutButtonSeInscrever);
        textViewTrimestralDesconto = findViewById(R.id.textViewLabelTrimestralDesconto);
        textViewAnualDesconto = findViewById(R.id.textViewLabelAnualDesconto);
        textViewTrimestralDesconto.setVisibility(View.GONE);
        textViewAnualDesconto.setVisibility(View.GONE);

        textViewLinkCancelarAssinatura = findViewById(R.id.textViewLinkCancelarAssinatura);
        String texto = getString(R.string.subscription_link_para_cancelar);
        // Html.fromHtml with a flags argument exists from API 24 (N); older releases only have the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                textViewLinkCancelarAssinatura.setText(Html.fromHtml(texto, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textViewLinkCancelarAssinatura.setText(Html.fromHtml(texto));
        }
        textViewLinkCancelarAssinatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cancellation URL from the string resources in any app that handles
                // ACTION_VIEW for it.
                String url = getString(R.string.subscription_url_cancelar);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        btnAgoraNao = findViewById(R.id.btnAgoraNao);
        btnAgoraNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSubscribe  = findViewById(R.id.btnSubscribe);
        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before plans load, or if the query returned none of the three products, the list
                // is empty and the click does nothing; an escolhidoOficial outside the list is
                // ignored the same way.
                if(productDetailsList.size() == 0){
                    return;
                }
                //escolhidoOficial contem o indice escolhido para comprar;
                if(escolhidoOficial  < 0 || escolhidoOficial  >= productDetailsList.size() ){
                    return;
                }
                ProductDetails productDetails = productDetailsList.get(escolhidoOficial);
                // Subscriptions need an offer token in the flow parameters. The first offer of the
                // chosen product is used, so the product must have at least one offer or get(0)
                // throws.
                String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build());
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                // launchBillingFlow only reports whether the purchase screen could be launched;
                // the purchase outcome arrives later in onPurchasesUpdated.
                BillingResult responseCode = billingClient.launchBillingFlow(MainSubscribeActivity.this, billingFlowParams);
                responseCode.getResponseCode();

                int  retorno = responseCode.getResponseCode();
                Log.i("BILLING321", "retorno da compra: " + retorno);

                // Only the launch failures listed here show a toast; OK and every other code fall
                // through silently.
                switch (responseCode.getResponseCode()) {
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        Toast.makeText(MainSubscribeActivity.this,"BILLING_UNAVAILABLE",Toast.LENGTH_SHORT).show();
                        break;
                        case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        Toast.makeText(MainSubscribeActivity.this,"SERVICE_DISCONNECTED",Toast.LENGTH_SHORT).show();
                        break;
                        case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        Toast.makeText(MainSubscribeActivity.this,"FEATURE_NOT_SUPPORTED",Toast.LENGTH_SHORT).show();
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        Toast.makeText(MainSubscribeActivity.this,"SERVICE_DISCONNECTED",Toast.LENGTH_SHORT).show();
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        Toast.makeText(MainSubscribeActivity.this,"DEVELOPER_ERROR",Toast.LENGTH_SHORT).show();
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        Toast.makeText(MainSubscribeActivity.this,"ITEM_ALREADY_OWNED",Toast.LENGTH_SHORT).show();
                        break;
                        default:
                }

            }
        });


    }

    private void setupBillingCliente() {
        // On a successful acknowledgment, marks the text as premium and stores premium with the
        // type "ASSINTADO". On any other code, it shows the response code in textViewPremium.
        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                Log.i("BILLING321", "ENTROU EM onAcknowledgePurchaseResponse");
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    //purchase acknowledged: grant premium to the user
                    textViewPremium.setText("PREMIUM 1");
                    textViewPremium.setVisibility(View.VISIBLE);
                    setPreferenceUserPremiumOrNao(true,"ASSINTADO");
                }else{
                    textViewPremium.setText("usuario é: " +billingResult.getResponseCode());
                    Toast.makeText(context,"1.2",Toast.LENGTH_SHORT).show();
                }
            }
        };

        // BillingClienteSetup builds the client from this activity. The client is kept in a field,
        // because carregarPlanos, the subscribe button and handleItemAlreadyPuchase all use it.
        billingClient = BillingClienteSetup.getInstance(this,this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Owned subscriptions are queried only after a successful setup; querying before
                // setup finishes would not reach the service.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();

                    billingClient.queryPurchasesAsync(
                            queryPurchasesParams,
                            new PurchasesResponseListener() {
                                public void onQueryPurchasesResponse(
                                        @NonNull BillingResult billingResult,
                                        @NonNull List<Purchase> purchases) {
                                    // Only the first returned purchase is examined. For example,
                                    // if that first purchase is PENDING, the else branch runs and
                                    // the user is treated as a non-subscriber even if a later
                                    // purchase is purchased.
                                    if(purchases != null && purchases.size() > 0
                                            && purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                                        Log.i("BILLING321", "RETORNO: " + purchases.toString());
                                        Log.i("BILLING321", "RETORNO: " + billingResult.toString());

                                        // getPurchaseTime is in epoch milliseconds; the formatted
                                        // string is only written to the log.
                                        Date date = new Date(purchases.get(0).getPurchaseTime());
                                        String  abc = android.text.format.DateFormat.format("dd/MM/yyyy HH:mm:ss", date).toString();
                                        Log.i("BILLING321", "DATA1: " + date.toString());
                                        Log.i("BILLING321", "DATA2: " + abc);

                                        Log.i("BILLING321", "DATA3: " + abc);


                                        // Acknowledges the purchase or shows its status, stores
                                        // premium with the purchase signature as the type, and
                                        // turns ads off through Adkey.showAnuncio. The layout is
                                        // then refreshed on the UI thread, because this callback
                                        // may run off it.
                                        handleItemAlreadyPuchase(purchases.get(0));
                                        setPreferenceUserPremiumOrNao(true,purchases.get(0).getSignature());
                                        Adkey.showAnuncio = false;
                                        flAssinantante = true;
                                        Log.i("BILLING321", "0-flAssinantante: " + flAssinantante);

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                linearLayoutAssintar();
                                            }
                                        });
                                    }else{
                                        Log.i("BILLING321", "RETORNO ELSE : " + purchases.toString());
                                        // A non-subscriber has premium stored as false with an
                                        // empty type. In check mode the screen closes; otherwise
                                        // ads are turned back on, the subscribe layout shows and
                                        // the plan prices are requested.
                                        setPreferenceUserPremiumOrNao(false, "");
                                        if(validarAssinatura){
                                            finish();
                                        }
                                        flAssinantante = false;
                                        Adkey.showAnuncio = true;
                                        linearLayoutAssintar();
                                        carregarPlanos();
                                    }
                                }
                            }
                    );

                } else {
                    // A setup failure is only logged, and in check mode it closes the screen, so
                    // no plans are loaded.
                    Log.i("BILLING321", "Precisa configurar uma conta do google que tenha permissao para compra de teste: "+billingResult.getResponseCode());
                    if(validarAssinatura){
                        finish();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnection is only logged; nothing here reconnects, so later calls see a
                // client that is not ready.
                Log.i("BILLING321", "You are disconnect from Billing Service ");
            }
        });
    }

    /**
     * Requests details for the monthly, three-month and yearly subscription products. A successful
     * response is handed to loadProductToReclerView on the UI thread. If the client is not
     * connected, the user gets a toast and nothing is queried.
     */
    public void carregarPlanos() {
        if(billingClient.isReady()){

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(

                                    ImmutableList.of(
                                            //Product 1
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(Constants.SKU_DELAROY_MONTHLY)
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build(),
                                            //Product 2
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(Constants.SKU_DELAROY_THREEMONTH)
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build(),
                                            //Product 3 anual
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(Constants.SKU_DELAROY_YEARLY)
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build()
                                    )

                            ).build();

            billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        public void onProductDetailsResponse(BillingResult billingResult,
                                                             List<ProductDetails> productDetailsList) {
                            // check billingResult
                            // process returned productDetailsList
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                Log.i("billing321", "Carregou com sucesso");

                                Log.i("billing321", "dados: " + productDetailsList.toString());
                                // The response listener may run off the main thread, and
                                // loadProductToReclerView changes views, so the work is posted.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadProductToReclerView(productDetailsList);
                                    }
                                });

                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                                // No-connection and other error codes are only logged, so the plan
                                // rows keep their layout text and productDetailsList stays as it
                                // was.
                                Log.i("billing321", "Verifique a sua internent e tente novamente.");

                            }else {
                                Log.i("billing321", "Erro code: " + billingResult.getResponseCode());


                            }
                        }
                    }
            );
        }else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Sem permissão para conectar com Play Store.", Toast.LENGTH_SHORT).show();

                }
            });

        }
    }


    /**
     * Calcula o percentual de desconto de um valor em relação a outro
     *
     * @param valorBase    Valor de referência (100%)
     * @param valorFinal   Valor a ser comparado
     * @return Percentual de desconto arredondado (ex: 26)
     */

    public static int calcularPercentualDesconto(double valorBase, double valorFinal) {
        // Worked example: a base of 10.0 and a final of 7.4 give a difference of 2.6, which is
        // 26.0 percent and rounds to 26. A final above the base gives a negative result, so 10 and
        // 12 give -20. A zero base returns 0.
        if (valorBase == 0) {
            // Evita divisão por zero
            return 0;
        }

        double diferenca = valorBase - valorFinal;
        double percentual = (diferenca / valorBase) * 100.0;

        return (int) Math.round(percentual); // arredonda
    }

    /**
     * Converts the plan price from micros to currency units and divides it by the number of months
     * to get a per-month price, then compares that with the monthly price. For example, a monthly
     * price of 10.0 and a three-month price of 24,000,000 micros give 24.0 / 3 = 8.0, so the label
     * reads "20% OFF". With a monthly price of 0, the label reads "0% OFF".
     */
    public void addDescontoEmPercentual(double mensal, double amountMicros, int numeroMesCalculo, TextView textView){
        double d = (double) amountMicros;
        d = (double)(d / 1000000)/numeroMesCalculo;
        int valorPerceNew = calcularPercentualDesconto(mensal,d);
        String texto = valorPerceNew+"% OFF";
        textView.setText(texto);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Works in two phases: it wires the highlight and selection click handler on each plan row,
     * then fills the price labels and row tags and rebuilds productDetailsList from the queried
     * products. The click handlers read the row tags only when clicked, so tags set in the second
     * phase are already in place by then.
     */
    private void loadProductToReclerView(List<ProductDetails> productDetailsList2) {

        LinearLayout linearLayoutPlanos = findViewById(R.id.linearLayoutPlanos);
        int total_filho = linearLayoutPlanos.getChildCount();
        // Each child of linearLayoutPlanos must be a LinearLayout, or the cast throws a
        // ClassCastException.
        for (int indice = 0; indice < total_filho; indice++) {
            // obtém o filho atual (sempre LinearLayout)
            LinearLayout linearLayoutPlanoMensal = (LinearLayout) linearLayoutPlanos.getChildAt(indice);

            // Every row is first reset to the unselected border, so only the row at position
            // escolhido ends up highlighted.
            linearLayoutPlanoMensal.setBackgroundResource(R.drawable.border_arrendondadas_planos);

            if (indice == escolhido) {
                linearLayoutPlanoMensal.setBackgroundResource(R.drawable.border_arrendondadas_sel_assinatura);
            }

            // The anonymous listener can only capture an effectively final local, not the loop
            // variable.
            int indiceAtual = indice; // captura para usar no callback

            linearLayoutPlanoMensal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clears the highlight on every row before highlighting the clicked one, so
                    // exactly one row stays highlighted.
                    for (int j = 0; j < total_filho; j++) {
                        LinearLayout filho = (LinearLayout) linearLayoutPlanos.getChildAt(j);
                        filho.setBackgroundResource(R.drawable.border_arrendondadas_planos);
                    }

                    escolhido = indiceAtual;
                    linearLayoutPlanoMensal.setBackgroundResource(R.drawable.border_arrendondadas_sel_assinatura);


                    // The tag is the product ID set in the second phase below. If no queried
                    // product matches it, for example on a row without a tag, escolhidoOficial
                    // keeps its previous value.
                    String idProductTag = (String)linearLayoutPlanoMensal.getTag();

                    int indice2 = 0;
                    for(ProductDetails it : productDetailsList2){
                        if(it.getProductId().equals(idProductTag)){
                            escolhidoOficial = indice2;
                        }
                        indice2++;
                    }

                }
            });




        }

        // A new list replaces the old one, so reloading plans never keeps products from an earlier
        // response.
        productDetailsList = new ArrayList<>();
        productDetailsList.removeAll(productDetailsList);
        // The monthly price stays 0 if the monthly product was not returned, and the discount
        // labels then read "0% OFF" through the zero guard in calcularPercentualDesconto.
        double mensal = 0;
        
        for(ProductDetails productDetails :productDetailsList2){
            if(productDetails.getProductId().equals(Constants.SKU_DELAROY_MONTHLY)){
                // Takes the first pricing phase of the first offer and converts it from micros;
                // for example, 9,990,000 micros becomes 9.99.
                mensal = (double) productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros()/ 1000000;
            }
        }
        
        // Counts positions in the queried list, including products that match none of the three
        // IDs.
        int indice =0;
        for(ProductDetails productDetails :productDetailsList2){
            Log.i("billing54321", "" + productDetails.getProductId());
            // Each matched product gets its formatted price on its label, gets its ID as the row
            // tag used by the click handler, and is appended to productDetailsList.
            if(productDetails.getProductId().equals(Constants.SKU_DELAROY_MONTHLY)){

                TextView  textViewLabelMensalValor = findViewById(R.id.textViewLabelMensalValor);
                textViewLabelMensalValor.setText(""+ productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() );
                textViewLabelMensalValor.setTag(Constants.SKU_DELAROY_MONTHLY);
                LinearLayout  linearLayoutPlanoMensal = findViewById(R.id.linearLayoutPlanoMensal);
                linearLayoutPlanoMensal.setTag(Constants.SKU_DELAROY_MONTHLY);

                this.productDetailsList.add(productDetails);

            }else if (productDetails.getProductId().equals(Constants.SKU_DELAROY_THREEMONTH)){

                addDescontoEmPercentual( mensal, productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros(), 3, textViewTrimestralDesconto);
                // Makes the three-month product the default purchase target, using its position in
                // the queried list.
                escolhidoOficial = indice;

                TextView  textViewLabelTrimestralValor = findViewById(R.id.textViewLabelTrimestralValor);
                textViewLabelTrimestralValor.setText(""+ productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() );
                textViewLabelTrimestralValor.setTag(Constants.SKU_DELAROY_THREEMONTH);
                LinearLayout  linearLayoutPlanoTrimestral = findViewById(R.id.linearLayoutPlanoTrimestral);
                linearLayoutPlanoTrimestral.setTag(Constants.SKU_DELAROY_THREEMONTH);

                this.productDetailsList.add(productDetails);

            }else if (productDetails.getProductId().equals(Constants.SKU_DELAROY_YEARLY)){

                addDescontoEmPercentual(mensal , productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros(), 12, textViewAnualDesconto);

                TextView  textViewLabelAnualValor = findViewById(R.id.textViewLabelAnualValor);
                textViewLabelAnualValor.setText(""+ productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() );
                textViewLabelAnualValor.setTag(Constants.SKU_DELAROY_YEARLY);
                LinearLayout  linearLayoutPlanoAnual = findViewById(R.id.linearLayoutPlanoAnual);
                linearLayoutPlanoAnual.setTag(Constants.SKU_DELAROY_YEARLY);

                this.productDetailsList.add(productDetails);

            }

            indice++;
        }

    }

    /**
     * Acts only on PURCHASED items. An unacknowledged item is acknowledged, and
     * acknowledgePurchaseResponseListener finishes the premium update. An acknowledged item marks
     * the user as a subscriber, stores premium and closes the screen in check mode, and shows the
     * purchase date text.
     */
    private void handleItemAlreadyPuchase(Purchase item) {
        //if item is purchased
        if (item.getPurchaseState() == Purchase.PurchaseState.PURCHASED ) {
            if (!item.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(item.getPurchaseToken()).build();
                // Subscriptions must be acknowledged after purchase; the outcome is handled
                // asynchronously by the listener created in setupBillingCliente.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

                Log.i("BILLING321", "purchase11: " + item.toString());
            } else {

                Log.i("BILLING321", "zica: " + item.toString());
                flAssinantante = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linearLayoutAssintar();
                    }
                });

                Log.i("BILLING321", "TESTE"+ item.toString());
                if(validarAssinatura){
                    setPreferenceUserPremiumOrNao(true,item.getSignature());
                    finish();
                }

                // Data da compra
                Date date = new Date(item.getPurchaseTime());
                // Get formatted date
                DateFormat.getDateFormat(getApplicationContext());
                // proxima_data is the purchase time, formatted with the locale's best pattern for
                // a day, month, year, hour and minute skeleton.
                String proxima_data = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd/MM/yyyy HH:mm")).format(date);

                // The message text depends on whether the subscription renews automatically; each
                // update is posted to the UI thread.
                if(item.isAutoRenewing() == false){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViewPremium.setText("PREMIUM:\nNão é renovação automática.\nTermina em " + proxima_data );
                        }
                    });

                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViewPremium.setText("PREMIUM:\nPróximo pagamento:" + proxima_data);
                        }
                    });

                }

                textViewPremium.setVisibility(View.VISIBLE);
            }
       
        }
    }

    /**
     * Receives the outcome of a billing flow. With OK and a non-null list, any PURCHASED entry
     * sets premium state, turns ads off and refreshes the layout, and then every purchase goes
     * through handleItemAlreadyPuchase so new ones get acknowledged. A cancellation or any other
     * code is only logged.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.i("BILLING321", "onPurchasesUpdated");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {

            // One purchased entry is enough to grant premium. Pending entries do not set it, and
            // handleItemAlreadyPuchase ignores them too.
            boolean comprado = false;
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    comprado = true;
                }
            }

            if (comprado) {
                Adkey.showAnuncio = false;
                flAssinantante = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linearLayoutAssintar();
                    }
                });

                setPreferenceUserPremiumOrNao(true,"PREMIUM");
            }
            for (Purchase purchase : purchases) {
                handleItemAlreadyPuchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
           Log.i("BILLING321", "user has been cancelled" );
        } else {
            Log.i("BILLING321", "Error: "+billingResult.getResponseCode() );
        }
    }


    /**
     * Saves the premium flag and a type string in AssinaturaPreference. Callers pass the purchase
     * signature, "ASSINTADO", "PREMIUM" or an empty string for a non-subscriber.
     */
    public void setPreferenceUserPremiumOrNao(boolean premium,String tipoAssinatura){
        AssinaturaPreference assinaturaPreference = new AssinaturaPreference(context);
        assinaturaPreference.setAssinatura(premium);
        assinaturaPreference.setTipoAssintura(tipoAssinatura);
        assinaturaPreference.save();
    }

}
