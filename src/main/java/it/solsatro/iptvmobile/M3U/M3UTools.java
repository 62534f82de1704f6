/*
 * Looks up each channel of a stored playlist by its cleaned name on TheLogoDB's JSON API and saves
 * the first match's logo and metadata as a ChannelInfo row through greenDAO. getChannelsInfo reads
 * the playlist's Channels rows, builds one request path per channel, runs each request
 * synchronously through a Retrofit APIService on the calling thread and writes the results through
 * ChannelInfoDao. The inner chInfo task repeats the same lookup for a single channel in
 * onPostExecute. chInfo reads the daoSession field that getChannelsInfo sets, so that method has
 * to run first on the same instance. Channels whose URL contains "mp4" are skipped on both paths.
 */
package it.solsatro.iptvmobile.M3U;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.GsonBuilder;

import it.solsatro.iptvmobile.App;
import it.solsatro.iptvmobile.Entity.ChannelInfo;
import it.solsatro.iptvmobile.Entity.ChannelInfoDao;
import it.solsatro.iptvmobile.Entity.Channels;
import it.solsatro.iptvmobile.Entity.ChannelsDao;
import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Models.ChannelsDB;
import it.solsatro.iptvmobile.Models.TheLogoDB;
import it.solsatro.iptvmobile.Networks.APIService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class M3UTools {

    /**
     * Holds the channel being processed. After getChannelsInfo returns it is the last channel of
     * the list, or unchanged if the list was empty.
     */
    public Channels channels;
    /**
     * Base URL for Retrofit; the request paths built below are relative to it.
     */
    public static String sURL = "http://www.thelogodb.com/";
    /**
     * Set in getChannelsInfo and read by chInfo.onPostExecute; it stays null until getChannelsInfo
     * has run.
     */
    DaoSession daoSession;
    App app;
    /**
     * Channels of the requested playlist, sorted by name; replaced on each getChannelsInfo call.
     */
    private List<Channels> dbData;
    /**
     * Id of the last channel that passed the mp4 filter.
     */
    public Long chID;

    /**
     * Runs one blocking HTTP request per eligible channel, so its running time grows with the
     * playlist size. It returns nothing, and its results appear only as ChannelInfo rows. The
     * Retrofit instance is rebuilt on every call. Gson parses the responses; the RxJava adapter is
     * registered, but the requests here use plain Call.execute.
     */
    public void getChannelsInfo(Context ctx, Long idPlaylist) {

        // Allow the synchronous network calls below on the calling thread
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The permissive policy stays in force on this thread after the method returns.
        StrictMode.setThreadPolicy(policy);


        ArrayList<ChannelsDB> urlData = new ArrayList<>();

        //Define Retrofit instance
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(sURL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder()
                                .serializeNulls()
                                .create()))
                .build();


        //Create our API Service class object
        APIService apiService = retrofit.create(APIService.class);




        app = (App) ctx.getApplicationContext();
        daoSession = app.getDaoSession();
        ChannelsDao cDao = daoSession.getChannelsDao();

        // Loads only rows whose PlaylistID equals idPlaylist, ordered A to Z by ChannelName. An
        // unknown id gives an empty list, and the loop then does nothing.
        dbData = cDao.queryBuilder().where(ChannelsDao.Properties.PlaylistID.eq(idPlaylist)).orderAsc(ChannelsDao.Properties.ChannelName).list();


        ChannelInfoDao channelInfoDao = daoSession.getChannelInfoDao();
        for (int i = 0; i < dbData.size(); i ++) {
            channels = dbData.get(i);

            // contains is case-sensitive and matches anywhere in the URL, so "movie.mp4" and
            // "/mp4/live" are both skipped while "MOVIE.MP4" is not.
            if(!channels.getChannelURL().contains("mp4")) {

                final String channelName = channels.getChannelName();

                // Turns the display name into the search term. For example, "Rai 1 Streaming"
                // loses every "Streaming" to become "Rai 1 ", is trimmed to "Rai 1", and then has
                // its spaces replaced, giving "Rai_1". The replacement is case-sensitive, so
                // "streaming" stays.
                String channelNameClear = channelName.replace("Streaming", "");
                channelNameClear = channelNameClear.trim();
                channelNameClear = channelNameClear.replace(" ", "_");
                channelNameClear = channelNameClear.trim();

                // Uri.encode percent-escapes characters such as & or é so the name cannot break
                // the query string. "Rai_1" passes through unchanged, because letters, digits and
                // underscores are not escaped.
                String TheLogoDBUrl = String.format("api/json/v1/YOUR_API_KEY/tvchannel.php?s=%s", Uri.encode(channelNameClear));

                chID = channels.getId();

                // Records the channel id with its request path; the list is local to this call.
                ChannelsDB channelsDB = new ChannelsDB();
                channelsDB.setId(channels.getId());
                channelsDB.setThLogoDBUrl(TheLogoDBUrl);

                urlData.add(channelsDB);

                try {
                    Call<TheLogoDB> call = apiService.getTheLogoDB(TheLogoDBUrl);
                    // execute blocks until the response arrives. An HTTP error status gives a null
                    // body rather than an exception.
                    Response<TheLogoDB> response = call.execute();


                    TheLogoDB theLogoDB = response.body();


                    // A null body or a missing channels list throws here and lands in the catch
                    // below, as does any network failure, so that channel is skipped quietly. An
                    // empty list also writes nothing.
                    if (theLogoDB.channels.size() > 0) {
                        // Only the first search result is used, copied field by field.
                        // IdChannnelDB ties the row to the local channel.
                        ChannelInfo channelInfo = new ChannelInfo();

                        channelInfo.setIdChannnelDB(channels.getId());
                        channelInfo.setIdChannel(theLogoDB.getChannels().get(0).getIdChannel());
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

                        // Each row is written in its own transaction as soon as it is built, so
                        // rows already saved remain if a later channel fails. A row with the same
                        // key is replaced rather than duplicated.
                        channelInfoDao.insertOrReplaceInTx(channelInfo);

                    }
                } catch (Exception ex) {
                }
            }

        }
    }


    /**
     * Inner (non-static) task, so it can read the enclosing instance's daoSession.
     */
    class chInfo extends AsyncTask<Object, Void, Channels> {

        private Exception exception;
        private Long playListID;

        @Override
        protected Channels doInBackground(Object... urls) {




                return null;
        }

        /**
         * Repeats the getChannelsInfo lookup for the single channel passed in. AsyncTask runs this
         * method on the main thread, and the request inside blocks that thread until a response
         * arrives. A null channel leaves everything untouched.
         */
        @Override
        protected void onPostExecute(Channels channel) {

            //Define Retrofit instance
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.thelogodb.com/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder()
                                    .serializeNulls()
                                    .create()))
                    .build();


            //Create our API Service class object
            APIService apiService = retrofit.create(APIService.class);



            // Needs daoSession, which only getChannelsInfo sets on the enclosing instance.
            ChannelInfoDao channelInfoDao = daoSession.getChannelInfoDao();

                if(channel != null && !channel.getChannelURL().contains("mp4")) {

                    final String channelName = channel.getChannelName();

                    String channelNameClear = channelName.replace("Streaming", "");
                    channelNameClear = channelNameClear.trim();
                    channelNameClear = channelNameClear.replace(" ", "_");
                    channelNameClear = channelNameClear.trim();

                    // Built exactly as in getChannelsInfo, so both paths query the same term for a
                    // given name.
                    String TheLogoDBUrl = String.format("api/json/v1/YOUR_API_KEY/tvchannel.php?s=%s", Uri.encode(channelNameClear));

                    try {
                        Call<TheLogoDB> call = apiService.getTheLogoDB(TheLogoDBUrl);
                        Response<TheLogoDB> response = call.execute();


                        TheLogoDB theLogoDB = response.body();


                        if (theLogoDB.channels.size() > 0) {
                            ChannelInfo channelInfo = new ChannelInfo();

                            channelInfo.setIdChannnelDB(channel.getId());
                            // Unlike getChannelsInfo, this path also stores the channel's playlist
                            // id in the row.
                            channelInfo.setIdPlaylist(channel.getPlaylistID());
                            channelInfo.setIdChannel(theLogoDB.getChannels().get(0).getIdChannel());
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

                            // Same write rule as in getChannelsInfo: one transaction per row,
                            // replacing any row with the same key.
                            channelInfoDao.insertOrReplaceInTx(channelInfo);

                        }
                    } catch (Exception ex) {
                    }
                }

            }
        }

}
