// Stand-in for PRDownloader, which is not served here: a plain one-shot HTTP download to a file.
package com.downloader;

/**
 * Only a connection flag and a message exist here; PRDownloader's Error also reports server
 * errors.
 */
public class Error {
    private final boolean connectionError;
    private final String message;

    public Error(boolean connectionError, String message) {
        this.connectionError = connectionError;
        this.message = message;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    public String getMessage() {
        return message;
    }
}
