/*
 * Callback for a payment's outcome, with one method each for success, cancel and failure, none of
 * which carry any data.
 */
package com.fenrezo.adsdk.adlibrary.listeners;

public interface SAdPayListener {
    void onPaySucceed();

    void onPayCancel();

    void onPayFailed();
}
