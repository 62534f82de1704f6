/*
 * Declares the Retrofit calls the app makes: logo and movie lookups, a form-encoded stream search,
 * a streamed file download and a raw playlist fetch. Each @Url method takes its full address from
 * the caller, and an absolute address replaces whatever base URL the Retrofit instance was built
 * with.
 */
package it.solsatro.iptvmobile.Networks;

import it.solsatro.iptvmobile.Models.MovieDB;
import it.solsatro.iptvmobile.Models.ResponseSearch;
import it.solsatro.iptvmobile.Models.TheLogoDB;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface APIService
{

    /**
     * Base URL that ApiUtils gives its Retrofit clients; ENDPOINT_SEARCH resolves relative to it.
     */
    String ENDPOINT = "http://api.example/livemedia/stream_v2/";
    String ENDPOINT_SEARCH = "search_streams.php";

    //CHANNEL LOGO
    @GET
    Call<TheLogoDB> getTheLogoDB(@Url String url);


    @GET
    Call<MovieDB> getMovieDB(@Url String url);

    /**
     * Sends each argument as a form field under the name in its annotation.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_SEARCH)
    Observable<Response<ResponseSearch>> postSearch(@Field("Type") int nType,
                                                    @Field("Name") String szName,
                                                    @Field("StartIndex") int nStartIndex,
                                                    @Field("MaxResult") int nMaxResult,
                                                    @Field("AppId") String szAppId,
                                                    @Field("AppVersion") String szAppVersion,
                                                    @Field("Encrypted") int nEncrypted,
                                                    @Field("BlockedUser") String szBlockedUser);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Wraps the raw Response so callers can inspect the status; the body stays unparsed text.
     */
    @GET
    Observable<Response<ResponseBody>> parseM3U(@Url String url);



}
