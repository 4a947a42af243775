package com.calvolia.samrajya.rajasthanistatus.utilsfile

import com.calvolia.samrajya.rajasthanistatus.R

/**
 * The video home's pages: latest, popular and my downloads.
 */
enum class HomeSection(val menuId: Int, val titleRes: Int) {
    /**
     * menuId ties each section to its bottom navigation item; titleRes is the title shown for that
     * page.
     */
    LOGS(R.id.nav_latest, R.string.latest_status),
    PROGRESS(R.id.nav_popular, R.string.popular_status),
    PROFILE(R.id.nav_downloads, R.string.my_downloads)
}
