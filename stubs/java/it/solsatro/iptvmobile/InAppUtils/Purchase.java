// Stands in for the store's in-app billing service: one purchased item.
package it.solsatro.iptvmobile.InAppUtils;

public class Purchase {

    private final String mSku;
    private final String mDeveloperPayload;

    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }
}
