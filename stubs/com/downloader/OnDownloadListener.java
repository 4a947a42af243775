// Stand-in for PRDownloader, which is not served here: a plain one-shot HTTP download to a file.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
