/*
 * Static factory for APIService proxies built on ENDPOINT; both methods create the same client
 * through RetrofitClient.
 */
package it.solsatro.iptvmobile.Networks;

public class ApiUtils
{

    private ApiUtils()
    {}

    public static APIService getAPIService()
    {
        return RetrofitClient.getClient(APIService.ENDPOINT).create(APIService.class);
    }


    public static APIService getAPIServiceJsonData()
    {

        return RetrofitClient.getClient(APIService.ENDPOINT).create(APIService.class);
    }
}
