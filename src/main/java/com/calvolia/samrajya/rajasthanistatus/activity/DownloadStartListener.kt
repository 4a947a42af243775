/*
 * Start-or-resume listener attached to each download; it takes no action.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import com.downloader.OnStartOrResumeListener

class DownloadStartListener : OnStartOrResumeListener {
    override fun onStartOrResume() {
    }
}
