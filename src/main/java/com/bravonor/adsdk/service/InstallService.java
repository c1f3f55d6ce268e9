/*
 * Clears the download notification whose id the FileInfo extra carries, then stops straight away.
 * A start without the extra only stops the service.
 */
package com.bravonor.adsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.device.DownloadNotifier;

/**
 * Started by ApkInstaller once the install screen is open: clears that file's notification and
 * stops.
 */
public class InstallService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FileInfo fileInfo = intent == null ? null : (FileInfo) intent.getSerializableExtra("fileInfo");
        if (fileInfo != null) {
            new DownloadNotifier(this).cancelNotification(fileInfo.getId());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
