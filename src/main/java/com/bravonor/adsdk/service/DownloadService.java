/*
 * Runs each download on its own thread and drives a DownloadNotifier from preparing through
 * progress to either complete or failed. Each start request stops the service once it is finished.
 * Install requests run on the main thread and hand the save folder plus the FileInfo to
 * ApkInstaller.
 */
package com.bravonor.adsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.device.ApkInstaller;
import com.bravonor.adsdk.device.DownloadNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ACTION_START downloads the FileInfo's url to download/fileName.apk under getFilesDir(), the
 * folder the FileProvider shares, with notifications whose taps come back here; ACTION_INSTALL
 * installs the downloaded file.
 */
public class DownloadService extends Service {
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_INSTALL = "ACTION_INSTALL";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra leads to the stop branch instead of a
        // NullPointerException further on.
        final FileInfo fileInfo = intent == null ? null : (FileInfo) intent.getSerializableExtra("fileInfo");
        if (fileInfo == null) {
            // A tap on the progress notification carries no file.
            stopSelf(startId);
        } else if (ACTION_START.equals(intent.getAction())) {
            // onStartCommand runs on the main thread, where network I/O is not allowed, so the
            // transfer moves to a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(fileInfo);
                    // stopSelf(startId) stops the service only if no later start has arrived, so a
                    // download started in the meantime keeps it alive.
                    stopSelf(startId);
                }
            }).start();
        } else if (ACTION_INSTALL.equals(intent.getAction())) {
            ApkInstaller.installApk(this, getSavePath(), fileInfo);
            stopSelf(startId);
        }
        // With START_NOT_STICKY, the system does not restart the service after the process is
        // killed, so an unfinished download is not resumed.
        return START_NOT_STICKY;
    }

    private String getSavePath() {
        return new File(getFilesDir(), "download").getPath();
    }

    private void download(FileInfo fileInfo) {
        // One notifier a download: a notifier's tap intent keeps the last file it was given.
        DownloadNotifier notifier = new DownloadNotifier(this);
        notifier.showPreparing(fileInfo);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fileInfo.getUrl()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(30000);
            // Any non-2xx status becomes an IOException carrying the code, which leads to the
            // failed notification; for example 404 / 100 = 4.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("" + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length; progress then stays at
            // 0 until the download completes.
            long size = connection.getContentLength();
            File dir = new File(getSavePath());
            // The result of mkdirs is not checked; if the folder cannot be made, the
            // FileOutputStream below throws and the download is reported as failed.
            dir.mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, fileInfo.getFileName() + ".apk"));
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Whole percent steps: with size 20000, one full 8192-byte read gives 819200 /
                    // 20000 = 40.
                    int progress = size > 0 ? (int) (done * 100 / size) : 0;
                    // The notification is updated only when the percentage changes, so at most 101
                    // updates are posted, not one per read.
                    if (progress != shown) {
                        notifier.showProgress(fileInfo.getId(), progress, size, fileInfo);
                        shown = progress;
                    }
                }
            } finally {
                // Both streams are closed even when a read or write throws; the exception still
                // reaches the catch below.
                out.close();
                in.close();
            }
            // Reached only after every byte has been written and both streams have been closed.
            notifier.showComplete(fileInfo);
        } catch (IOException e) {
            e.printStackTrace();
            notifier.showFailed(fileInfo);
        } finally {
            if (connection != null) {
                // Releases the connection on every path, whether the download succeeded or failed.
                connection.disconnect();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
