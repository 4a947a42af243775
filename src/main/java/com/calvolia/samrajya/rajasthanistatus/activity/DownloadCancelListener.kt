package com.calvolia.samrajya.rajasthanistatus.activity

import i4.b_2

/**
 * Relies on default handling; no action on cancel.
 */
class DownloadCancelListener : b_2 {
}
