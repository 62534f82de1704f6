/*
 * Store screen that sells a single product through the IabHelper billing wrapper and records the
 * outcome in the "Premium.Preference" shared preferences. onCreate binds views, starts billing
 * setup and shows either the buy or the restore button based on the stored "premium" flag. A click
 * launches the purchase flow, whose result comes back through onActivityResult into the helper.
 * The helper then drives a chain of listeners: purchase finished, then inventory query, then
 * consume, and only a successful consume writes premium=true. mHelper is shared by every step and
 * is disposed and nulled in onDestroy.
 */
package it.solsatro.iptvmobile.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import it.solsatro.iptvmobile.InAppUtils.IabHelper;
import it.solsatro.iptvmobile.InAppUtils.IabResult;
import it.solsatro.iptvmobile.InAppUtils.Inventory;
import it.solsatro.iptvmobile.InAppUtils.Purchase;
import it.solsatro.iptvmobile.InAppUtils.Security;
import it.solsatro.iptvmobile.R;

import java.security.PublicKey;

public class InAppPurchaseActivity extends AppCompatActivity {

    /**
     * Product id used both to launch the flow and to pick the purchase out of the inventory for
     * consumption.
     */
    static final String ITEM_SKU = "iptv_remove_banner";
    // Debug tag, for logging
    private static final String TAG = "com.ebookfrenzy.inappbilling";
    // The helper object
    IabHelper mHelper;
    @InjectView(R.id.buy)
    Button buy;
    @InjectView(R.id.restore)
    Button restore;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.appBar)
    AppBarLayout appBar;
    private boolean mIsPremium;
    /**
     * First listener in the chain. On success for ITEM_SKU it queries the inventory so the
     * purchase can be found and consumed; a purchase of any other sku ends the chain here.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {

        public void onIabPurchaseFinished(IabResult result,
                                          Purchase purchase) {

            if (result.isFailure()) {
            } else if (purchase.getSku().equals(ITEM_SKU)) {
                mHelper.queryInventoryAsync(mReceivedInventoryListener);
            }

        }
    };
    /**
     * Second step: hands the inventory's ITEM_SKU purchase to consumeAsync, with the consume
     * listener as the last step.
     */
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            if (result.isFailure()) {
            } else {
                mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU),
                        mConsumeFinishedListener);
            }
        }
    };
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                public void onConsumeFinished(Purchase purchase,
                                              IabResult result) {

                    // The flag is written with apply, so it is saved in the background. The
                    // buttons on this screen are only switched when onCreate reads the flag again.
                    if (result.isSuccess()) {
                        SharedPreferences settings = getBaseContext().getSharedPreferences("Premium.Preference", Context.MODE_PRIVATE);
                        settings.edit().putBoolean("premium", true).apply();
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_purchase);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Store");
        setupInApp();
        // Reads the same file and key that the consume listener writes. An absent key counts as
        // false, so a fresh install shows buy and hides restore.
        SharedPreferences settings = getSharedPreferences("Premium.Preference", Context.MODE_PRIVATE);
        mIsPremium = settings.getBoolean("premium", false);
        if (mIsPremium) {
            buy.setVisibility(View.GONE);
            restore.setVisibility(View.VISIBLE);
        } else {
            buy.setVisibility(View.VISIBLE);
            restore.setVisibility(View.GONE);
        }

    }

    public void setupInApp() {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        // Setup runs asynchronously, and its result is only logged.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "In-app " + result);
                } else Log.d(TAG, "In-app Billing OK");

            }
        });
    }

    /**
     * Static check of a signed purchase. It returns true only when all three strings are non-empty
     * and Security.verify accepts the signature under the key built from base64PublicKey. A null
     * or empty input logs an error and returns false without calling Security.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        boolean verified = false;
        if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
            PublicKey key = Security.generatePublicKey(base64PublicKey);
            verified = Security.verify(key, signedData, signature);
        } else {
            Log.e(TAG, "Purchase verification failed: missing data.");
        }
        return verified;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The helper handles results of the flow it launched; anything it does not claim goes to
        // the default handling.
        if (!mHelper.handleActivityResult(requestCode,
                resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after dispose lets this guard skip a second dispose.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    @OnClick({R.id.buy, R.id.restore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy:
                // 10001 is the request code that comes back through onActivityResult to
                // handleActivityResult; the last argument is the developer payload sent with the
                // purchase.
                mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                break;
            case R.id.restore:
                // Restore launches the same flow as buy, with the same request code and payload.
                mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001, mPurchaseFinishedListener, "mypurchasetoken");
                break;
        }
    }
}
