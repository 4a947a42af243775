package com.calvolia.samrajya.rajasthanistatus.activity

import i4.d_2

class DownloadPauseListener : d_2 {
    /**
     * No action is taken when a download is paused.
     */
    override fun onPause() {
    }
}
