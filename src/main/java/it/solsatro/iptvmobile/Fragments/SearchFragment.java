/*
 * Shows a search screen where a query is submitted from a SearchView in the options menu. The
 * query is posted through the API service on a background thread while a progress dialog blocks
 * input, and the returned streams fill a vertical RecyclerView. Tapping a result stores its URL
 * and builds Cast media info. goPlayer then either loads that media on the Cast session held by
 * the App object or plays it locally with GiraffePlayer. Non-premium users may first see an
 * interstitial ad whose close callback resumes playback, and a counter on App paces how often the
 * ad is tried.
 */
package it.solsatro.iptvmobile.Fragments;

import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import it.solsatro.iptvmobile.Adapters.SearchResultAdapter;
import it.solsatro.iptvmobile.App;
import it.solsatro.iptvmobile.Chromecast.ChromcastHelpers;
import it.solsatro.iptvmobile.Chromecast.ExpandedControlsActivity;
import it.solsatro.iptvmobile.MainActivity;
import it.solsatro.iptvmobile.Models.ResponseSearch;
import it.solsatro.iptvmobile.Networks.APIService;
import it.solsatro.iptvmobile.Networks.ApiUtils;
import it.solsatro.iptvmobile.R;
import it.solsatro.iptvmobile.Utils.NavigationBarUtils;
import it.solsatro.iptvmobile.Utils.RecyclerItemClickListener;

import java.util.List;

import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.VideoInfo;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SearchFragment extends Fragment {
    @InjectView(R.id.gridviewChannels)
    RecyclerView gridviewChannels;

    /**
     * Streams from the latest successful search, replaced on each one and handed to a new adapter
     * by loadRecycleView.
     */
    private List<ResponseSearch.Streams> dbData;

    private APIService mAPIService;
    private SearchResultAdapter mAdapter;
    private RecyclerItemClickListener itemClickListener;
    /**
     * Progress dialog of the latest search; performSearch replaces it, and the goSearch callbacks
     * dismiss whichever dialog is stored here when they run.
     */
    private SweetAlertDialog pDialog;
    /**
     * Kept so onDestroyView can unsubscribe a search that is still in flight.
     */
    private Subscription searchSubscription;
    /**
     * Created only when the premium flag was false at view creation; otherwise it stays null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * URL of the last tapped result, set before any ad is shown so that goPlayer, which may run
     * later from onAdClosed, plays the right stream.
     */
    private String sVideoURL;
    private App app;
    /**
     * Cast description of the same tapped result, loaded by loadRemoteMedia when a session exists.
     */
    private MediaInfo mSelectedMedia;
    private CastContext mCastContext;
    private MenuItem mediaRouteMenuItem;
    /**
     * Writes session changes into the App object, which goPlayer reads to choose between casting
     * and local playback.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener = new IPTVManagerListener();

    public SearchFragment() {
    }

    /**
     * Same as newInstance: returns a fragment with no arguments set.
     */
    public static SearchFragment create() {
        SearchFragment fragment = new SearchFragment();

        return fragment;
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Injection must come before anything touches gridviewChannels; findRequiredView rejects a
        // layout without that view.
        ButterKnife.inject(this, rootView);
        mAPIService = ApiUtils.getAPIService();

        NavigationBarUtils navigationBarUtils = new NavigationBarUtils();
        navigationBarUtils.setupNavigationBar(inflater, (AppCompatActivity) getActivity(), "Search");
        // The application object holds the shared Cast session and the ad counter used by goPlayer
        // and the item click handler.
        app = (App) getActivity().getApplicationContext();
        mCastContext = CastContext.getSharedInstance(getContext());
        mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);

        // Needed so that onCreateOptionsMenu is called to build the search box and the Cast
        // button.
        setHasOptionsMenu(true);

        // The premium flag is read here once; when it is true, no ad is created or loaded for this
        // view.
        if (!getContext().getSharedPreferences("Premium.Preference", Context.MODE_PRIVATE).getBoolean("premium", false)) {
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            // The first ad starts loading now so that it may be ready by the first tap.
            mInterstitialAd.loadAd(adRequest);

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

                @Override
                public void onAdClosed() {
                    // Closing an ad moves the counter off zero, so the next taps play without an
                    // ad until it wraps. A fresh ad is loaded for that later turn, and the tapped
                    // result then plays.
                    app.setInterstitialAdCounter(app.getInterstitialAdCounter() + 1);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    goPlayer();
                    Log.i("Ads", "onAdClosed");
                }
            });

        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear(); //clear old inflated items.
        inflater.inflate(R.menu.search_menu, menu);


        // Adds the Cast button to its menu item and keeps the returned item in a field.
        mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(getActivity().getApplicationContext(), menu, R.id.media_route_menu_item);
        MenuItem item = menu.findItem(R.id.search);


        // The SearchView uses the action bar's themed context so it matches the bar; this cast
        // requires the host activity to be MainActivity.
        final SearchView sv = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        EditText searchEditText = (EditText) sv.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);

        // The item shows in the bar when there is room and collapses to an icon until it is
        // expanded.
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                performSearch(query);

                // The keyboard is hidden after submitting, and focus moves to the list so the
                // results are reachable.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((EditText) sv.findViewById(R.id.search_src_text)).getWindowToken(), 0);

                gridviewChannels.requestFocus();
                // Returning false lets the SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Typing alone does nothing; a search runs only on submit.
                return false;
            }
        });
    }

    public void performSearch(String searchText) {
        // Not cancelable; while the view lives, every outcome of goSearch dismisses it, errors too.
        pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#0261a3"));
        pDialog.setTitleText("Searching ...");
        pDialog.setCancelable(false);
        pDialog.show();
        goSearch(searchText);
    }

    public void goPlayer() {
        // A live Cast session takes priority: the stored media is sent to the receiver from
        // position 0 with autoplay on.
        if (app.getmCastSession() != null) {
            loadRemoteMedia(0, true);
        } else {
            // Otherwise the URL plays locally. The options configure IjkMediaPlayer's format and
            // player layers, including reconnect behaviour for the network stream and a keep-alive
            // header.
            VideoInfo videoInfo = new VideoInfo(Uri.parse(sVideoURL))
                    .setAspectRatio(VideoInfo.AR_ASPECT_FIT_PARENT)
                    .addOption(Option.create(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 30000000L))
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

    private void loadRemoteMedia(int position, boolean autoPlay) {
        // A missing session, or a session without a remote media client, makes the call do
        // nothing, with no local fallback.
        if (app.getmCastSession() == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = app.getmCastSession().getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // One-shot listener: the first status update after loading opens the expanded controls
        // screen. The listener then removes itself so later updates don't open it again.
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(getContext(), ExpandedControlsActivity.class);
                startActivity(intent);
                remoteMediaClient.removeListener(this);
            }

            @Override
            public void onMetadataUpdated() {
            }

            @Override
            public void onQueueStatusUpdated() {
            }

            @Override
            public void onPreloadStatusUpdated() {
            }

            @Override
            public void onSendingRemoteMediaRequest() {
            }

            @Override
            public void onAdBreakStatusUpdated() {
            }
        });
        // The load is issued after the listener is attached so that its first status update is
        // caught.
        remoteMediaClient.load(mSelectedMedia, autoPlay, position);
    }

    public void loadRecycleView() {
        // A new adapter and layout manager are built on every search, so the list shows only the
        // latest results.
        mAdapter = new SearchResultAdapter(dbData, getContext());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        gridviewChannels.setLayoutManager(mLayoutManager);
        gridviewChannels.setAdapter(mAdapter);

        // Drop the click listener of an earlier search so each tap is handled once
        if (itemClickListener != null) {
            gridviewChannels.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new RecyclerItemClickListener(getContext(), gridviewChannels, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is read from the current adapter, which matches the list being tapped.
                final ResponseSearch.Streams channels = mAdapter.getSelectedItem(position);
                //Build the media info used when casting
                ChromcastHelpers chromcastHelpers = new ChromcastHelpers();
                sVideoURL = channels.getURL();
                mSelectedMedia = chromcastHelpers.buildMediaInfo(channels.getName(), "","", 0, sVideoURL,
                        "application/vnd.apple.mpegurl", "", "", null);

                // Premium users play at once. Otherwise the App counter decides. At 0, an ad is
                // shown if it is loaded, and its close callback plays the stream. If the ad is not
                // loaded, the stream plays and the counter stays at 0, so the next tap tries
                // again. Any other value is incremented and wraps from 5 to 0. For example, after
                // a closed ad the counter is 1; taps then take it to 2, 3, 4 and 5→0, all playing
                // directly, and the following tap tries an ad.
                if (getContext().getSharedPreferences("Premium.Preference", Context.MODE_PRIVATE).getBoolean("premium", false)) { //premium version
                    goPlayer();
                } else if (app.getInterstitialAdCounter() == 0) {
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

            @Override
            public void onLongItemClick(View view, int position) {
            }
        });
        gridviewChannels.addOnItemTouchListener(itemClickListener);
        mAdapter.notifyDataSetChanged();
    }

    public void goSearch(String searchText) {


        // The query text goes in the second argument, and the other values are passed as fixed.
        // The request runs on a new thread and its results arrive on the main thread, where views
        // and dialogs are touched.
        searchSubscription = mAPIService.postSearch(1, searchText, 0, 50,"" , "", 0, "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseSearch>>() {

                    @Override
                    public void onCompleted() {
                        // Runs after onNext for a normal response, so the dialog may already be
                        // dismissed here.
                        pDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the request reach here instead of onNext, and the exception
                        // message is shown in an error dialog.
                        pDialog.dismiss();
                        new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("iPTV Free")
                                .setContentText(e.getMessage())
                                .show();
                    }

                    @Override
                    public void onNext(Response<ResponseSearch> response) {
                        pDialog.dismiss();
                        // A null stream list is treated as a refusal, and the server's reason text
                        // is shown instead of results; an error status shows its status text.
                        if (response.isSuccessful() && response.body().getStreams() != null) {
                            dbData = response.body().getStreams();
                            loadRecycleView();
                        } else {
                            new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("iPTV Free")
                                    .setContentText(response.isSuccessful() ? response.body().getReason() : response.message())
                                    .setConfirmText("Close")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();

                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A search still running no longer reaches the destroyed view
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Clears gridviewChannels through the injector so the fragment holds no reference to the
        // destroyed view.
        ButterKnife.reset(this);
    }

    /**
     * Session Manager Listener that keeps the app's current cast session up to date.
     */
    private class IPTVManagerListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Only the stored session is cleared, so an end event for a different session leaves
            // the current one in place.
            if (session == app.getmCastSession()) {
                app.setmCastSession(null);
            }
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            // A resumed or started session becomes the one goPlayer casts to.
            app.setmCastSession(session);
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            app.setmCastSession(session);
        }

        /**
         * The remaining callbacks take no action; the stored session changes only on start, resume
         * and end.
         */
        @Override
        public void onSessionStarting(CastSession session) {} @Override
        public void onSessionStartFailed(CastSession session, int i) {}
        @Override
        public void onSessionEnding(CastSession session) {}
        @Override
        public void onSessionResuming(CastSession session, String s) {}
        @Override
        public void onSessionResumeFailed(CastSession session, int i) {}
        @Override
        public void onSessionSuspended(CastSession session, int i) {}
    }
}
