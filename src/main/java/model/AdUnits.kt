/*
 * Passes on the native ad unit id that AppConfig holds.
 */
package model

import utils.AppConfig

object AdUnits {
    fun nativeAdUnitId(): String = AppConfig.nativeAdId()
}
