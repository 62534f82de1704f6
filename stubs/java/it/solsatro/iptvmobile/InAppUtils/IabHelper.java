// Stands in for the store's in-app billing service. It answers unpaid: nothing is bought unless a
// test's own call marks the sku paid (markPaidForTest). Results are reported at once.
package it.solsatro.iptvmobile.InAppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {

    static final int RESPONSE_OK = 0;
    static final int RESPONSE_NOT_CHARGED = 1;
    static final int RESPONSE_NOT_OWNED = 2;
    private static final int NO_REQUEST = -1;

    // The skus a test has marked paid, with the purchase the store holds for each.
    private static final Map<String, Purchase> sPaid = new LinkedHashMap<>();

    // Request code of the purchase flow whose activity result has not come back yet.
    private int mRequestCode = NO_REQUEST;

    public IabHelper(Context context, String base64PublicKey) {
        // The stand-in signs nothing and connects to nothing, so it keeps neither.
    }

    public static void markPaidForTest(String sku) {
        if (!sPaid.containsKey(sku)) {
            sPaid.put(sku, new Purchase(sku, null));
        }
    }

    public static void clearPaidForTest() {
        sPaid.clear();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
    }

    /**
     * Opens no purchase screen; the helper this stands in for starts the store's purchase activity
     * and reports the outcome only from handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        if (!sPaid.containsKey(sku)) {
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_NOT_CHARGED,
                    "Purchase of " + sku + " not completed: user not charged."), null);
        } else {
            Purchase purchase = new Purchase(sku, extraData);
            sPaid.put(sku, purchase);
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_OK, "Purchase of " + sku + " completed."), purchase);
        }
    }

    // True when the result answers a purchase flow this helper launched.
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are never read, since launchPurchaseFlow has already reported; the
        // helper this stands in for reads the purchase out of data here and then calls the
        // purchase listener.
        if (mRequestCode == NO_REQUEST || requestCode != mRequestCode) {
            return false;
        }
        mRequestCode = NO_REQUEST;
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (Purchase purchase : sPaid.values()) {
            inventory.addPurchase(purchase);
        }
        listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refreshed."), inventory);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (purchase != null && sPaid.remove(purchase.getSku()) != null) {
            listener.onConsumeFinished(purchase, new IabResult(RESPONSE_OK, "Consumed " + purchase.getSku() + "."));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(RESPONSE_NOT_OWNED, "Nothing paid to consume."));
        }
    }

    public void dispose() {
        mRequestCode = NO_REQUEST;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
