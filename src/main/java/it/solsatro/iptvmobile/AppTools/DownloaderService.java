/*
 * Saves a record of a file in the OffLine table, then asks the system DownloadManager to fetch the
 * URI into the app's external Downloads folder and returns the id the manager assigns to that
 * download. The row is inserted before the request is queued.
 */
package it.solsatro.iptvmobile.AppTools;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import it.solsatro.iptvmobile.Entity.DaoSession;
import it.solsatro.iptvmobile.Entity.OffLine;
import it.solsatro.iptvmobile.Entity.OffLineDao;

public class DownloaderService {


    public long DownloadData(Uri uri, String sFileName, View v, DownloadManager downloadmanager, Activity activity, DaoSession daoSession) {
        long downloadReference;

        //Put file entry into database
        OffLineDao offLineDao = daoSession.getOffLineDao();
        OffLine offLine = new OffLine();
        offLine.setFileName(sFileName);
        // Stores the directory name constant rather than a full path; the file itself lands in the
        // app-specific external files directory under that subfolder.
        offLine.setFilePath(Environment.DIRECTORY_DOWNLOADS);
        offLineDao.insert(offLine);

        // Create request for android download manager
        downloadmanager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Setting title of request
        request.setTitle("iPTV Free");

        //Setting description of request
        request.setDescription(String.format("Downloading %s", sFileName));

        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, sFileName);

        // Enqueue a new download and save the referenceId
        downloadReference = downloadmanager.enqueue(request);

        return downloadReference;
    }
}
