/*
 * Reports whether a package with the given name is installed: a successful PackageManager lookup
 * means yes, and NameNotFoundException means no.
 */
package it.solsatro.iptvmobile.AppTools;

import android.content.Context;
import android.content.pm.PackageManager;

public class Tools {

    public Tools() {}

    public boolean appInstalledOrNot(String uri, Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
