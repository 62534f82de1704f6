// Stands in for the store's in-app billing service: the purchases the user owns, by sku.
package it.solsatro.iptvmobile.InAppUtils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> mPurchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }
}
