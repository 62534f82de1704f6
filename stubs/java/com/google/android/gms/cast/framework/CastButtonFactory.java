// Stand-in for the Google Play services CastButtonFactory: the menu item connects to the one
// stand-in cast device, or disconnects when a session is open.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(final Context context, Menu menu, int menuItemId) {
        MenuItem item = menu.findItem(menuItemId);
        // A click starts or ends a session directly; the library opens a device chooser instead.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
                if (sessionManager.getCurrentCastSession() == null) {
                    sessionManager.startSession();
                } else {
                    sessionManager.endCurrentSession();
                }
                return true;
            }
        });
        return item;
    }
}
