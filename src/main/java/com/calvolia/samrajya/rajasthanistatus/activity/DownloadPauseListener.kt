/*
 * Pause listener attached to each download; pausing triggers no action.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import com.downloader.OnPauseListener

class DownloadPauseListener : OnPauseListener {
    override fun onPause() {
    }
}
