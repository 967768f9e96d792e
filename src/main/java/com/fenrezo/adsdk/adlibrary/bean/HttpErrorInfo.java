package com.fenrezo.adsdk.adlibrary.bean;

/**
 * An error answer of the hosts: {"error_code": ..., "error": ...}.
 */
public class HttpErrorInfo {

    private String error;

    public String getError() {
        return error;
    }
}
