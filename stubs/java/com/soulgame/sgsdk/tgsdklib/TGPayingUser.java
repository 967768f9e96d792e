/*
 * Stand-in for the ad network's (TGSDK) paying-user tag. See stubs/ in the README.
 */
package com.soulgame.sgsdk.tgsdklib;

public enum TGPayingUser {
    TGNonPayingUser,
    TGSmallPaymentUser,
    TGMediumPaymentUser,
    TGLargePaymentUser
}
