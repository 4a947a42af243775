// Stand-in for PRDownloader, which is not served here: a plain one-shot HTTP download to a file.
package com.downloader;

import android.content.Context;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        // The context is ignored; only the config is kept.
        PRDownloader.config = config;
    }

    public static PRDownloaderConfig getConfig() {
        return config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
