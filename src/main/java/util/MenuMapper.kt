package util

import com.calvolia.samrajya.rajasthanistatus.utilsfile.HomeSection

/**
 * Matches on the menu ids HomeSection declares, so a new section maps here with no change.
 */
object MenuMapper {
    // null for a menu id that no section has
    fun sectionFor(menuId: Int): HomeSection? = HomeSection.values().firstOrNull { it.menuId == menuId }
}
