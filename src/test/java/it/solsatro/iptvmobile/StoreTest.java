/*
 * Covers the purchase screen and the premium flag, purchase signature checking, the
 * installed-package lookup in Tools, and the order rules of the about screen's title item builder.
 * The first test goes from MainActivity's store tab into InAppPurchaseActivity and uses
 * IabHelper's test hooks to mark the product paid. unpay clears that mark after every test.
 * Premium state is read directly from the Premium.Preference shared preferences.
 */
package it.solsatro.iptvmobile;

import static it.solsatro.iptvmobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.danielstone.materialaboutlibrary.model.MaterialAboutTitleItem;

import it.solsatro.iptvmobile.Activities.InAppPurchaseActivity;
import it.solsatro.iptvmobile.AppTools.Tools;
import it.solsatro.iptvmobile.InAppUtils.IabHelper;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @After
    public void unpay() {
        IabHelper.clearPaidForTest();
    }

    @Test
    public void buyingStaysUnpaidUntilTheStoreChargesThenPremiumSkipsTheAds() {
        MainActivity main = start();
        InAppPurchaseActivity store = openStore(main);
        // Unpaid, the store shows buy and hides restore.
        assertEquals(View.VISIBLE, store.findViewById(R.id.buy).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.restore).getVisibility());
        store.findViewById(R.id.buy).performClick();
        // A buy click before the store has charged must leave premium false.
        assertFalse(premium(main));

        IabHelper.markPaidForTest("iptv_remove_banner");
        // With the product id marked paid, the same click now completes and sets premium.
        store.findViewById(R.id.buy).performClick();
        assertTrue(premium(main));
        // A freshly opened store reflects the paid state: buy gone, restore shown.
        store = openStore(main);
        assertEquals(View.GONE, store.findViewById(R.id.buy).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.restore).getVisibility());

        // One stored entry gives the on-demand list a row 0 to tap.
        storePlaylist("Mix", "Old Movie", "http://vod.example/old.mp4");
        RecyclerView list = (RecyclerView) show(main, R.id.nav_ondemand).getView().findViewById(R.id.gridviewOnDemand);
        // The log is cleared just before the tap, so the check below sees only what the tap logged
        // under the Ads tag.
        ShadowLog.clear();
        tapRow(list, 0);
        assertEquals("http://vod.example/old.mp4", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void verifyPurchaseAcceptsOnlyTheKeysSignatureOverTheData() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The public key is X.509-encoded by getEncoded and written as Base64 without line breaks,
        // the form verifyPurchase is given.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"iptv_remove_banner\"}";
        // Signs the UTF-8 bytes of the data with SHA1withRSA, so only this exact key, data and
        // signature should pass.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(InAppPurchaseActivity.verifyPurchase(key, data, signature));
        // The rejected cases are: changed data, a signature with its first character replaced by
        // "A", an empty signature, a placeholder in place of a key, and a signature that is not
        // Base64.
        assertFalse(InAppPurchaseActivity.verifyPurchase(key, data.replace("iptv", "free"), signature));
        assertFalse(InAppPurchaseActivity.verifyPurchase(key, data, "A" + signature.substring(1)));
        assertFalse(InAppPurchaseActivity.verifyPurchase(key, data, ""));
        assertFalse(InAppPurchaseActivity.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", data, signature));
        assertFalse(InAppPurchaseActivity.verifyPurchase(key, data, "not base64 !"));
    }

    @Test
    public void appInstalledOrNotFindsOnlyInstalledPackages() {
        Context context = start();
        Tools tools = new Tools();
        // Returns false before the package exists and true once the shadow package manager has it
        // installed.
        assertFalse(tools.appInstalledOrNot("com.example.player", context));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.player";
        shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(tools.appInstalledOrNot("com.example.player", context));
    }

    @Test
    public void titleItemKeepsTheLaterOfTextOrTextResAndOfIconOrIconRes() {
        ColorDrawable icon = new ColorDrawable();
        // The later call wins in each pair: the text string replaces the text resource, leaving
        // textRes 0, and the drawable replaces the icon resource, leaving iconRes 0.
        MaterialAboutTitleItem item = new MaterialAboutTitleItem.Builder()
                .text(R.string.app_name).text("iPTV").icon(R.drawable.channels).icon(icon).build();
        assertEquals("iPTV", item.getText());
        assertEquals(0, item.getTextRes());
        assertEquals(icon, item.getIcon());
        assertEquals(0, item.getIconRes());
        // In reverse order, the resources are called last, so they are kept and the text and
        // drawable come back null.
        item = new MaterialAboutTitleItem.Builder().icon(icon).text("x").text(R.string.app_name).icon(R.drawable.channels).build();
        assertNull(item.getText());
        assertEquals(R.string.app_name, item.getTextRes());
        assertNull(item.getIcon());
        assertEquals(R.drawable.channels, item.getIconRes());
    }

    private static InAppPurchaseActivity openStore(MainActivity main) {
        show(main, R.id.nav_store);
        // The store tab starts an activity rather than showing a fragment. Robolectric only
        // records that intent, so the store is built from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(InAppPurchaseActivity.class, intent).setup().get();
    }

    private static boolean premium(Context context) {
        // A missing key reads as false, so premium is false until something stores true.
        return context.getSharedPreferences("Premium.Preference", Context.MODE_PRIVATE).getBoolean("premium", false);
    }
}
