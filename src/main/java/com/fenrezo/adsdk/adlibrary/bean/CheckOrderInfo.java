package com.fenrezo.adsdk.adlibrary.bean;

/**
 * The pay host's answer to an order query. ret is "1" once the order is paid.
 */
public class CheckOrderInfo {

    private String ret;

    public String getRet() {
        return ret;
    }
}
