/*
 * Lists the locally stored channels whose URL ends in .mp4 and plays the one tapped: on a
 * Chromecast when a cast session exists, otherwise in GiraffePlayer. onCreateView binds the list,
 * reads the settings and, for non-premium users, prepares an interstitial ad. It then calls
 * loadDBData, which queries the database and wires up the tap handler. A tap stores the URL in
 * sVideoURL and the cast MediaInfo in mSelectedMedia before goPlayer runs, either at once or from
 * onAdClosed after an ad. The ad counter lives in App, not in this fragment, and the search box in
 * the options menu filters the adapter.
 */
package it.solsatro.iptvmobile.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import it.solsatro.iptvmobile.Adapters.ChannelOnDemandAdapter;
import it.solsatro.iptvmobile.App;
import it.solsatro.iptvmobile.AppTools.DownloaderService;
import it.solsatro.iptvmobile.Chromecast.ChromcastHelpers;
import it.solsatro.iptvmobile.Chromecast.ExpandedControlsActivity;
import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.ChannelsDao;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.MainActivity;
import it.solsatro.iptvmobile.R;
import it.solsatro.iptvmobile.Utils.NavigationBarUtils;
import it.solsatro.iptvmobile.Utils.RecyclerItemClickListener;

import java.util.List;

import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.VideoInfo;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The host activity must be a MainActivity, because onCreateOptionsMenu casts to it. It must also
 * be an AppCompatActivity for the navigation bar setup.
 */
public class OnDemandFragment extends Fragment {

    /**
     * ButterKnife.inject in onCreateView sets this field, and ButterKnife.reset in onDestroyView
     * sets it back to null, so it holds a view only while the fragment's view exists.
     */
    @InjectView(R.id.gridviewOnDemand)
    RecyclerView gridviewOnDemand;
    /**
     * Read from the app-name preferences under preference_video_player. It is an empty string when
     * the key is unset.
     */
    public String sVideoPlayer;
    private ChannelOnDemandAdapter mAdapter;
    private SharedPreferences preference;
    private List<Channels> dbData;
    private DaoSession daoSession;
    private ChannelsDao channelsDao;
    private App app;
    private DownloaderService downloaderService;
    private InterstitialAd mInterstitialAd;
    /**
     * Read on each onCreateView. When it is true, mInterstitialAd is not created here, and every
     * use of the ad sits behind a check of this flag.
     */
    private boolean mIsPremium;
    private MenuItem mediaRouteMenuItem;
    private CastContext mCastContext;
    /**
     * Built on each tap and passed to RemoteMediaClient.load. It is null until the first tap.
     */
    private MediaInfo mSelectedMedia;
    /**
     * Set on each tap. goPlayer plays this URL locally, so it has to be set before goPlayer runs.
     */
    private String sVideoURL;

    /**
     * Does the same as newInstance: both return a fragment with no arguments.
     */
    public static OnDemandFragment create() {
        OnDemandFragment fragment = new OnDemandFragment();
        return fragment;
    }

    public static OnDemandFragment newInstance() {
        OnDemandFragment fragment = new OnDemandFragment();
        return fragment;
    }

    public OnDemandFragment() { /* Required empty public constructor */ }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ondemand, container, false);
        // Has to run before loadDBData, which uses gridviewOnDemand.
        ButterKnife.inject(this, rootView);
        // Makes onCreateOptionsMenu run, which adds the cast button and the search box.
        setHasOptionsMenu(true);
        NavigationBarUtils navigationBarUtils = new NavigationBarUtils();
        navigationBarUtils.setupNavigationBar(inflater, (AppCompatActivity) getActivity(), "On Demand");
        app = (App) getActivity().getApplicationContext();
        daoSession = app.getDaoSession();
        // channelsDao and downloaderService must exist before loadDBData runs at the end of this
        // method.
        channelsDao = daoSession.getChannelsDao();
        downloaderService = new DownloaderService();

        // The preferences file is named after the app_name string resource.
        preference = getContext().getSharedPreferences(getContext().getString(R.string.app_name), Context.MODE_PRIVATE);
        sVideoPlayer = preference.getString("preference_video_player", "");
        // Premium status is kept in a separate preferences file. A missing key counts as not
        // premium.
        SharedPreferences preferences = getContext().getSharedPreferences("Premium.Preference", Context.MODE_PRIVATE);
        mIsPremium = preferences.getBoolean("premium", false);

        // The ad is requested here so it can be ready by the first tap. If it is not loaded yet,
        // the tap plays the video directly.
        if (!mIsPremium) {
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i("Ads", "onAdFailedToLoad");
                }

                @Override
                public void onAdOpened() {
                    Log.i("Ads", "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.i("Ads", "onAdLeftApplication");
                }

                // Playback waits until the ad closes, so the video starts after the ad. The
                // counter moves from 0 to 1 here. A new ad is requested because a shown
                // interstitial cannot be shown a second time.
                @Override
                public void onAdClosed() {
                    app.setInterstitialAdCounter(app.getInterstitialAdCounter() + 1);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    goPlayer();
                    Log.i("Ads", "onAdClosed");
                }
            });
        }
        loadDBData();
        return rootView;
    }

    /**
     * Casts mSelectedMedia, starting at position in milliseconds, and opens
     * ExpandedControlsActivity. Without a cast session or a remote client it returns and nothing
     * plays.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        if (app.getmCastSession() == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = app.getmCastSession().getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // The listener is added before load so it catches the status update that load causes. It
        // removes itself after the first update, so the controls screen opens once per load.
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(getContext(), ExpandedControlsActivity.class);
                startActivity(intent);
                remoteMediaClient.removeListener(this);
            }

            @Override
            public void onMetadataUpdated() { }

            @Override
            public void onQueueStatusUpdated() { }

            @Override
            public void onPreloadStatusUpdated() { }

            @Override
            public void onSendingRemoteMediaRequest() { }

            @Override
            public void onAdBreakStatusUpdated() { }
        });
        remoteMediaClient.load(mSelectedMedia, autoPlay, position);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items added by the activity or another fragment before the search menu is
        // inflated, so items don't pile up.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);

        // CastButtonFactory connects this menu item to the cast framework. The item it returns is
        // kept in mediaRouteMenuItem.
        mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(getActivity().getApplicationContext(), menu, R.id.media_route_menu_item);
        MenuItem item = menu.findItem(R.id.search);
        // Built on the action bar's themed context so it matches the toolbar. search_src_text is
        // the SearchView's inner text field, which is turned white here.
        final SearchView sv = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        EditText searchEditText = (EditText) sv.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);

        // The item shows as an icon when there is room and expands into the SearchView when
        // tapped.
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Filters the list on every keystroke, using the mAdapter that loadDBData created.
            // Returning false leaves the default handling in place.
            public boolean onQueryTextChange(String newText) {
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * Queries the channels, sets up a vertical list with a new adapter, and attaches the tap
     * handler that chooses between showing an ad and playing.
     */
    public void loadDBData() {
        dbData = channelsDao.queryBuilder().where(ChannelsDao.Properties.ChannelURL.like("%.mp4")).list();
        mAdapter = new ChannelOnDemandAdapter(dbData, daoSession, getContext(), downloaderService, getActivity());
        gridviewOnDemand.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        gridviewOnDemand.setAdapter(mAdapter);
        gridviewOnDemand.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), gridviewOnDemand, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The channel is looked up through the adapter at the tapped position.
                Channels channels = mAdapter.getSelectedItem(position);
                ChromcastHelpers chromcastHelpers = new ChromcastHelpers();
                sVideoURL = channels.getChannelURL();
                // The MIME type video/mp4 matches the .mp4 filter in the query. Both fields are
                // set before any branch, so goPlayer sees this channel whether it runs now or
                // after the ad.
                mSelectedMedia = chromcastHelpers.buildMediaInfo(channels.getChannelName(), "", "", 0, sVideoURL,
                        "video/mp4", "", "", null);
                // Premium users never see an ad and never change the counter.
                if (mIsPremium) {
                    goPlayer();
                } else {
                    // The counter is kept in App and shared. At 0, a tap shows the ad, and closing
                    // the ad sets it to 1. Later taps raise it to 2, 3, 4 and 5, and 5 resets it
                    // to 0 while still playing. Of every five taps, the first shows an ad and the
                    // other four play directly. With no ad loaded, a tap at 0 plays and leaves 0.
                    if (app.getInterstitialAdCounter() == 0) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            goPlayer();
                        }
                    } else {
                        app.setInterstitialAdCounter(app.getInterstitialAdCounter() + 1);
                        if (app.getInterstitialAdCounter() == 5) {
                            app.setInterstitialAdCounter(0);
                        }
                        goPlayer();
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) { }
        }));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the cast device when a session exists, starting at 0 with autoplay. Otherwise it plays
     * sVideoURL locally with the ijkplayer options below.
     */
    public void goPlayer() {
        if (app.getmCastSession() != null) {
            loadRemoteMedia(0, true);
        } else {
            // The ffmpeg timeout is in microseconds, so 30 * 1000000L means 30 seconds. The
            // reconnect options let HTTP streams reconnect after a drop or an early end of file,
            // waiting at most 1 second between tries. mediacodec 1 turns on hardware decoding, and
            // infbuf 1 removes the buffer limit.
            VideoInfo videoInfo = new VideoInfo(Uri.parse(sVideoURL))
                    .setAspectRatio(VideoInfo.AR_ASPECT_FIT_PARENT)
                    .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30 * 1000000L))
                    .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L))
                    .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L))
                    .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "multiple_requests", 1L))
                    .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "headers", "Connection: keep-alive\r\n"))
                    .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L))
                    .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_at_eof", 1L))
                    .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_streamed", 1L))
                    .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect_delay_max", 1L))
                    .setShowTopBar(false);
            GiraffePlayer.play(getContext(), videoInfo);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The injector's reset sets gridviewOnDemand to null, so the fragment keeps no reference to
     * the destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
