// Stand-in for PRDownloader, which is not served here: a plain one-shot HTTP download to a file.
package com.downloader;

public class Progress {
    public final long currentBytes;
    /** -1 when the server does not say how long the file is. */
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
