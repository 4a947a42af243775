package utils

import model.MediaItem

/**
 * The feed's shared state: the lists the detail screens play and the download folder's name.
 */
object UtilsFile {
    const val appName = "Rajasthani"
    const val folderName = "RajasthaniStatus"
    /**
     * Evaluated once, when UtilsFile is first used.
     */
    val interstitialAdId = AppConfig.admobInterstitialId()

    // Latest videos or search results, played by DetailActivity
    var vData = ArrayList<MediaItem>()

    // Popular videos, played by DetailActivity1
    var vData1 = ArrayList<MediaItem>()

    val adList = ArrayList<String>()
    val pages = ArrayList<String>()
}
