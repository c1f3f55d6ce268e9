/*
 * Describes one download and travels whole between the services as the Serializable intent extra
 * named fileInfo.
 */
package com.bravonor.adsdk.bean;

import java.io.Serializable;

/**
 * A file to download: the id doubles as its notification id, and the file is saved as
 * fileName + ".apk".
 */
public class FileInfo implements Serializable {
    /**
     * Given to DownloadNotifier as the notification id and later to cancelNotification, so each
     * file keeps a single notification from start to install.
     */
    private int id;
    private String fileName;
    private String url;

    public FileInfo(int id, String fileName, String url) {
        this.id = id;
        this.fileName = fileName;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
