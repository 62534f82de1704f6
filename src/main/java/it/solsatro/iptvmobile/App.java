/*
 * Application subclass that opens the greenDAO database "ipTV-db" once at startup and exposes a
 * shared DaoSession. It also holds app-wide state: the application context, a singleton reference,
 * a cast session and an interstitial counter. The static accessors return null, and getDaoSession
 * returns null, until onCreate has run.
 */
package it.solsatro.iptvmobile;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.cast.framework.CastSession;

import it.solsatro.iptvmobile.Entity.DaoMaster;
import it.solsatro.iptvmobile.Entity.DaoSession;

import org.greenrobot.greendao.database.Database;

public class App extends Application {

    public static volatile Context applicationContext = null;
    public static final boolean ENCRYPTED = false;
    public int InterstitialAdCounter=0;
    private DaoSession daoSession;
    protected String userAgent;
    public static final String TAG = App.class.getSimpleName();
    private static App mInstance;

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getInterstitialAdCounter() {
        return InterstitialAdCounter;
    }

    public void setInterstitialAdCounter(int interstitialAdCounter) {
        InterstitialAdCounter = interstitialAdCounter;
    }


    /**
     * Compares two different literals, so it always returns false.
     */
    public boolean useExtensionRenderers() {
        return "".equals("withExtensions");
    }

    public static App getmInstance() {
        return mInstance;
    }

    public static void setmInstance(App mInstance) {
        App.mInstance = mInstance;
    }

    private CastSession mCastSession;

    public CastSession getmCastSession() {
        return mCastSession;
    }

    public void setmCastSession(CastSession mCastSession) {
        this.mCastSession = mCastSession;
    }

    public static String getTAG() {
        return TAG;
    }
    public void setDaoSession(DaoSession session){
        daoSession=session;
    }
    public static boolean isENCRYPTED()
    {
        return ENCRYPTED;
    }
    public static void setApplicationContext(Context applicationContext) {
        App.applicationContext = applicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
         // The writable database is opened synchronously here, in Application.onCreate, before any
         // activity can ask for the session.
         DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "ipTV-db");


        Database db = helper.getWritableDb();
         daoSession = new DaoMaster(db).newSession();
        applicationContext = getApplicationContext();
        mInstance=this;
    }

    /**
     * Returns the same instance as getmInstance; synchronized only guards this read.
     */
    public static synchronized App getInstance() {
        return mInstance;
    }

}
