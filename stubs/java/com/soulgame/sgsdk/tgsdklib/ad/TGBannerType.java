/*
 * Stand-in for the ad network's (TGSDK) banner type. See stubs/ in the README.
 */
package com.soulgame.sgsdk.tgsdklib.ad;

public enum TGBannerType {
    TGBannerNormal,
    TGBannerLarge,
    TGBannerMediumRectangle
}
