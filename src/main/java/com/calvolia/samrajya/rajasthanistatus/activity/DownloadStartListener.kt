package com.calvolia.samrajya.rajasthanistatus.activity

import i4.f_2

class DownloadStartListener : f_2 {
    /**
     * No action is taken when a download starts.
     */
    override fun a() {
    }
}
