/*
 * Imports M3U playlists into the local database and adds metadata to their channels from two
 * public lookup services. parseM3U fetches a playlist address, stores a Playlists row and one
 * Channels row per entry, then starts a background task that runs getChannelsInfo for that
 * playlist. refreshPlaylist replaces the channels of an existing playlist and runs no lookup. Both
 * entry points set the DaoSession field that getChannelsInfo reads, so one must run before it. The
 * registered CallBackSync is told when the download stream ends or fails, without waiting for the
 * metadata lookups.
 */
package it.solsatro.iptvmobile.Networks;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.GsonBuilder;

import it.solsatro.iptvmobile.App;
import it.solsatro.iptvmobile.Entity.ChannelInfo;
import it.solsatro.iptvmobile.Entity.ChannelInfoDao;
import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.ChannelsDao;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Entity.Playlists;
import it.solsatro.iptvmobile.Entity.PlaylistsDao;
import it.solsatro.iptvmobile.Models.MovieDB;
import it.solsatro.iptvmobile.Models.TheLogoDB;
import it.solsatro.iptvmobile.Utils.M3UItem;
import it.solsatro.iptvmobile.Utils.M3UParser;
import it.solsatro.iptvmobile.Utils.M3UPlaylist;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiSync
{
    public SharedPreferences settings;
    public SharedPreferences.Editor editor;
    /**
     * Loop index of getChannelsInfo kept as a field; movie callbacks copy it into channelIndex
     * because it keeps moving after they are enqueued.
     */
    private int p = 0;
    /**
     * Key of the playlist row parseM3U inserted; null until that insert succeeds, and the id the
     * background task passes to getChannelsInfo.
     */
    private Long daoID;
    /**
     * Set by parseM3U or refreshPlaylist; getChannelsInfo dereferences it directly.
     */
    private DaoSession dao;
    private APIService mAPIService;


    /**
     * Optional listener; when null, the end of a download is not reported.
     */
    CallBackSync myCallback;

    public void registerCallback (CallBackSync callback)
    {
        myCallback = callback;
    }

    /**
     * Moves getChannelsInfo off the main thread, since it makes blocking network calls and sleeps;
     * the string parameter is ignored.
     */
    private class ChannelsInfoDownloads extends AsyncTask<String, Void, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params)
        {
            // Reads daoID when the task runs, not when it was created.
            getChannelsInfo(daoID);
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result)
        {


        }

        @Override
        protected void onProgressUpdate(Void... values) {}
    }

    /**
     * For each channel of the playlist, in name order, looks up metadata and inserts one
     * ChannelInfo row per match. Entries whose address has no "mp4" go to the logo service through
     * blocking calls; the rest go to the movie service asynchronously. It must not run on the main
     * thread, because of the blocking calls and the half-second pause after each stored logo.
     */
    public void getChannelsInfo (Long PlaylistID)
    {
        ChannelInfoDao channelInfoDao = dao.getChannelInfoDao();
        ChannelsDao cDao= dao.getChannelsDao();
        mAPIService = ApiUtils.getAPIService();

        // Each client gets its own single-thread callback executor, so enqueued movie callbacks
        // run one after another on that thread rather than on the main thread.
        Retrofit retrofitChannelLogos = new Retrofit
                .Builder()
                .baseUrl("http://www.thelogodb.com/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .serializeNulls()
                        .create()))
                .build();

        Retrofit retrofitMovieCovers = new Retrofit
                .Builder()
                .baseUrl("https://api.themoviedb.org/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .serializeNulls()
                        .create()))
                .build();

        final APIService ApiChannelsLogo = retrofitChannelLogos.create(APIService.class);
        final APIService ApiMovieCovers = retrofitMovieCovers.create(APIService.class);

        final List<Channels> dbDataChannels = cDao.queryBuilder()
                .where(ChannelsDao.Properties.PlaylistID.eq(PlaylistID))
                .orderAsc(ChannelsDao.Properties.ChannelName)
                .list();
        for(p = 0; p <  dbDataChannels.size(); p++) {

            String channelNameClear = "";
            // A plain substring test: an address with mp4 anywhere in it, not only as the
            // extension, takes the movie branch.
            if (!dbDataChannels.get(p).getChannelURL().contains("mp4")) {

                // Example: "Rai 1 Streaming" loses "Streaming", trims to "Rai 1" and becomes
                // "Rai_1", which is URL-encoded into the query.
                channelNameClear = dbDataChannels.get(p).getChannelName().replace("Streaming", "").trim().replace(" ", "_").trim();
                final String TheLogoDBUrl = String.format("api/json/v1/THELOGODB_API_KEY/tvchannel.php?s=%s", Uri.encode(channelNameClear));

                TheLogoDB theLogoDB;
                try {
                    Call<TheLogoDB> call = ApiChannelsLogo.getTheLogoDB(TheLogoDBUrl);
                    // Blocking call. A null body from an error status makes the channels check
                    // throw, and the catch skips the channel just as it does for a missing or
                    // empty result.
                    final Response<TheLogoDB> response = call.execute();
                    theLogoDB = response.body();
                    if (theLogoDB.channels == null) continue;
                    if (theLogoDB.channels.size() <= 0) continue;
                } catch (Exception ex) {
                    continue;
                }
                // Only the first match is used; a failure while copying or inserting drops just
                // this channel.
                try {
                    Log.d("--", String.format("%s --> %s", dbDataChannels.get(p).getChannelName(), theLogoDB.getChannels().get(0).getStrChannel()));
                    ChannelInfo channelInfo = new ChannelInfo();
                    channelInfo.setIdChannnelDB(dbDataChannels.get(p).getId());
                    channelInfo.setIdPlaylist(dbDataChannels.get(p).getPlaylistID());
                    channelInfo.setIdChannel(theLogoDB.getChannels().get(0).idChannel);
                    channelInfo.setStrChannel(theLogoDB.getChannels().get(0).getStrChannel());
                    channelInfo.setStrChannelAlternate(theLogoDB.getChannels().get(0).getStrChannelAlternate());
                    channelInfo.setStrPackageIDs(theLogoDB.getChannels().get(0).getStrPackageIDs());
                    channelInfo.setStrLyngsat(theLogoDB.getChannels().get(0).getStrLyngsat());
                    channelInfo.setStrCountry(theLogoDB.getChannels().get(0).getStrCountry());
                    channelInfo.setStrLyngsatLogo(theLogoDB.getChannels().get(0).getStrLyngsatLogo());
                    channelInfo.setStrLogoWide(theLogoDB.getChannels().get(0).getStrLogoWide());
                    channelInfo.setStrLogoWideBW(theLogoDB.getChannels().get(0).getStrLogoWideBW());
                    channelInfo.setStrLogoSquare(theLogoDB.getChannels().get(0).getStrLogoSquare());
                    channelInfo.setStrLogoSquareBW(theLogoDB.getChannels().get(0).getStrLogoSquareBW());
                    channelInfo.setStrFanart1(theLogoDB.getChannels().get(0).getStrFanart1());
                    channelInfo.setStrDescription(theLogoDB.getChannels().get(0).getStrDescription());
                    channelInfo.setDateModified(theLogoDB.getChannels().get(0).getDateModified());
                    channelInfoDao.insert(channelInfo);
                    // Spaces out the next lookup; a channel that fails or is skipped gets no
                    // pause.
                    Thread.sleep(500);
                } catch (Exception ex) {
                }
            }
            else
            {

                // Cuts at the last bracket. "Inception (2010)" becomes "Inception", "Film [HD]"
                // becomes "Film", and "A [x] [y]" keeps "A [x]"; "[" is checked before "(".
                String ch = dbDataChannels.get(p).getChannelName().trim();

                if(ch.contains("["))
                    channelNameClear = ch.substring(0, ch.lastIndexOf("[")).trim();
                else if(ch.contains("("))
                    channelNameClear = ch.substring(0, ch.lastIndexOf("(")).trim();
                else
                    channelNameClear = ch;

                // Language and country. Example: an Italian locale gives "it-IT", a US English
                // one "en-US".
                final String filterLanguage = String.format("%s-%s", Locale.getDefault().getLanguage().toLowerCase(), Locale.getDefault().getCountry());
                // Asks for the first results page in the device language, with adult titles
                // excluded.
                final String movieDBUrl = String.format("3/search/movie?api_key=TMDB_API_KEY&language=%s&query=%s&page=1&include_adult=false", filterLanguage, Uri.encode(channelNameClear));

                // The callback runs later, so keep the index of the channel this request belongs to
                final int channelIndex = p;
                try {
                    final Call<MovieDB> call = ApiMovieCovers.getMovieDB(movieDBUrl);
                    // Returns at once, so the loop goes on while requests are in flight, and
                    // getChannelsInfo can end before their rows are stored.
                    call.enqueue(new Callback<MovieDB>()
                    {


                        @Override
                        public void onResponse(Call<MovieDB> call, Response<MovieDB> response)
                        {

                            // The body is null on error statuses; a null or empty result list
                            // stores nothing.
                            if (response.body() != null)
                            {
                                MovieDB myItem = response.body();
                                if (myItem.results != null)
                                {
                                    if (myItem.results.size() > 0)
                                    {
                                        try
                                        {
                                            ChannelInfo channelInfo = new ChannelInfo();
                                            channelInfo.setIdChannnelDB(dbDataChannels.get(channelIndex).getId());
                                            channelInfo.setIdPlaylist(dbDataChannels.get(channelIndex).getPlaylistID());
                                            // Maps the first movie onto channel fields: its
                                            // numeric id as text, the original title as the name,
                                            // the release date in the alternate-name field and a
                                            // w300 poster address in the wide logo field.
                                            channelInfo.setIdChannel(String.valueOf(myItem.getResults().get(0).getId()));
                                            channelInfo.setStrChannel(myItem.getResults().get(0).getOriginal_title());
                                            channelInfo.setStrChannelAlternate(myItem.getResults().get(0).getRelease_date());
                                            channelInfo.setStrLogoWide(String.format("https://image.tmdb.org/t/p/w300/%s", myItem.getResults().get(0).getPoster_path()));
                                            channelInfoDao.insert(channelInfo);
                                            // Runs on the callback executor thread, so it delays
                                            // the next movie callback by half a second.
                                            Thread.sleep(500);
                                        }
                                        catch (Exception ex)
                                        {
                                        }


                                    }
                                }
                            }
                        }

                        // The channel is left without info; nothing is retried.
                        @Override
                        public void onFailure(Call<MovieDB> call, Throwable t) {
                        }
                    });
                } catch (Exception ex) {
                }
            }
        }
    }


    /**
     * Downloads the playlist at sURL on a new thread and handles the response on the main thread,
     * storing it under the name sPlaylistName.
     */
    public void parseM3U(Context ctx, DaoSession daoSession, App app, final String sURL, final String sPlaylistName)
    {
        mAPIService = ApiUtils.getAPIService();
        dao = daoSession;
        mAPIService.parseM3U(sURL)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>()
                {
                    @Override
                    public void onCompleted()
                    {
                        // Signals the end of the download only; the lookup task started in onNext
                        // may still be running.
                        if(myCallback != null)
                            myCallback.callbackReturn();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Same notification as onCompleted, so the listener gets no error detail.
                        if(myCallback != null)
                            myCallback.callbackReturn();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response)
                    {
                        // Reset so that the catch below deletes only a playlist row this call
                        // inserted.
                        daoID = null;
                        try
                        {
                            PlaylistsDao pDao = daoSession.getPlaylistsDao();
                            // A null id lets the DAO assign the key, which getKey then reads back.
                            Playlists play = new Playlists(null, sPlaylistName, sURL);
                            pDao.insert(play);
                            daoID = pDao.getKey(play);
                            //Decoding M3U/M3U8 file
                            M3UParser m3UParser = new M3UParser();
                            // string() reads the whole body into memory; a null body from an error
                            // status throws here and lands in the catch.
                            M3UPlaylist m3UPlaylist = m3UParser.parseString(response.body().string());

                            ChannelsDao channelsDao = daoSession.getChannelsDao();
                            ArrayList<Channels> allChannels = new ArrayList<Channels>();

                            for (int i = 0; i < m3UPlaylist.getPlaylistItems().size(); i++)
                            {
                                M3UItem m3uItem = m3UPlaylist.getPlaylistItems().get(i);

                                Channels chans = new Channels();

                                chans.setPlaylistID(daoID);
                                chans.setChannelName(m3uItem.getItemName().replace("\r", ""));
                                chans.setChannelURL(m3uItem.getItemUrl().replace("\r", ""));
                                // ".mp4" entries are stored as non-streaming and all others as
                                // streaming, a stricter test than the "mp4" check in
                                // getChannelsInfo.
                                if(m3uItem.getItemUrl().contains(".mp4"))
                                    chans.setStreaming(false);
                                else
                                    chans.setStreaming(true);

                                allChannels.add(chans);

                            }
                            // A single transaction for all entries, so this playlist gets either
                            // every channel or none.
                            channelsDao.insertInTx(allChannels);
                        }
                        catch (Exception ex)
                        {
                            // An error status or unreadable content: the playlist row inserted
                            // above goes, and no lookup runs for it.
                            if (daoID != null)
                                daoSession.getPlaylistsDao().deleteByKey(daoID);
                            return;
                        }
                        // Runs only once the playlist and its channels are stored.
                        ChannelsInfoDownloads dow = new ChannelsInfoDownloads();
                        dow.execute("");
                    }
                });

    }

    /**
     * Fetches sURL again and replaces the channels of playlistID with its entries. The playlist
     * row stays, and no metadata lookup runs.
     */
    public void refreshPlaylist(Context ctx, DaoSession daoSession, App app, final String sURL, final Long playlistID)
    {
        mAPIService = ApiUtils.getAPIService();
        dao = daoSession;
        mAPIService.parseM3U(sURL)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>()
                {
                    @Override
                    public void onCompleted()
                    {
                        if(myCallback != null)
                            myCallback.callbackReturn();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if(myCallback != null)
                            myCallback.callbackReturn();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response)
                    {
                        try
                        {
                            //Decoding M3U/M3U8 file
                            M3UParser m3UParser = new M3UParser();
                            // Parsing comes before the delete, so an unreadable response leaves
                            // the stored channels as they were.
                            M3UPlaylist m3UPlaylist = m3UParser.parseString(response.body().string());

                            ChannelsDao channelsDao = daoSession.getChannelsDao();

                            List<Channels> allChannel = channelsDao.queryBuilder().where(ChannelsDao.Properties.PlaylistID.eq(playlistID)).list();

                            // Every current channel of this playlist goes before the new list is
                            // written, including entries that are still present in the new list.
                            channelsDao.deleteInTx(allChannel);

                            ArrayList<Channels> allChannels = new ArrayList<Channels>();

                            for (int i = 0; i < m3UPlaylist.getPlaylistItems().size(); i++)
                            {
                                M3UItem m3uItem = m3UPlaylist.getPlaylistItems().get(i);

                                Channels chans = new Channels();

                                chans.setPlaylistID(playlistID);
                                chans.setChannelName(m3uItem.getItemName().replace("\r", ""));
                                chans.setChannelURL(m3uItem.getItemUrl().replace("\r", ""));
                                if(m3uItem.getItemUrl().contains(".mp4"))
                                    chans.setStreaming(false);
                                else
                                    chans.setStreaming(true);

                                allChannels.add(chans);
                            }
                            channelsDao.insertInTx(allChannels);
                        } catch (Exception ex) {
                            //Do nothing
                        }
                    }
                });
    }
}
