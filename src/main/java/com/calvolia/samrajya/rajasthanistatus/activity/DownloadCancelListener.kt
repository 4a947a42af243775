/*
 * Cancel listener that downloadAndShare attaches to every video download it starts.
 */
package com.calvolia.samrajya.rajasthanistatus.activity

import com.downloader.OnCancelListener

class DownloadCancelListener : OnCancelListener {
}
