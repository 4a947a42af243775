// Stand-in for PRDownloader, which is not served here: a plain one-shot HTTP download to a file.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener l) {
        startListener = l;
        return this;
    }

    /** Kept for the API only: nothing pauses. */
    public DownloadRequest setOnPauseListener(OnPauseListener l) {
        return this;
    }

    /** Kept for the API only: nothing cancels. */
    public DownloadRequest setOnCancelListener(OnCancelListener l) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener l) {
        progressListener = l;
        return this;
    }

    /** Starts the download on its own thread; every callback comes on the main thread. */
    public int start(final OnDownloadListener listener) {
        new Thread(() -> run(listener)).start();
        // Ids here come from a counter, so two requests for the same file get different ids; the
        // library derives the id from the url, folder and file name.
        return NEXT_ID.incrementAndGet();
    }

    private void run(final OnDownloadListener listener) {
        main.post(() -> {
            if (startListener != null) startListener.onStartOrResume();
        });
        PRDownloaderConfig config = PRDownloader.getConfig();
        File file = new File(dirPath, fileName);
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(config.getConnectTimeout());
            c.setReadTimeout(config.getReadTimeout());
            int status = c.getResponseCode();
            if (status < 200 || status > 299) throw new IllegalStateException("HTTP " + status);
            long total = c.getContentLengthLong();
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            // Bytes go straight into the target file, so a failed download leaves a partial file
            // behind; the library writes to a temporary file and renames it once complete.
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                long reported = 0;
                long lastReport = System.nanoTime() - 100_000_000L;
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.nanoTime();
                    if (now - lastReport >= 100_000_000L) { // at most ~10 reports a second
                        lastReport = now;
                        reported = done;
                        progress(done, total);
                    }
                }
                if (done != reported) progress(done, total);
                if (total >= 0 && done < total) throw new IOException("Connection closed after " + done + " of " + total + " bytes");
            }
            main.post(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            final Error error = new Error(e instanceof IOException, String.valueOf(e.getMessage()));
            main.post(() -> listener.onError(error));
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private void progress(long done, long total) {
        final Progress p = new Progress(done, total);
        main.post(() -> {
            if (progressListener != null) progressListener.onProgress(p);
        });
    }
}
