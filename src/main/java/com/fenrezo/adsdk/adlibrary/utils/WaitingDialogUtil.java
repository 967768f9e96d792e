/*
 * Keeps one ProgressDialog with a fixed waiting message, rebuilt whenever it is asked for with a
 * different activity.
 */
package com.fenrezo.adsdk.adlibrary.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One waiting dialog for the activity it was last asked for.
 */
public class WaitingDialogUtil {

    private static WaitingDialogUtil instance;

    private final Activity activity;
    private final ProgressDialog progressDialog;

    private WaitingDialogUtil(Activity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("请稍候...");
    }

    /**
     * Synchronized so that concurrent callers build at most one instance per activity switch.
     */
    public static synchronized WaitingDialogUtil getInstance(Activity activity) {
        // Activities are compared by identity, so a recreated activity of the same class gets a
        // new dialog.
        if (instance == null || instance.activity != activity) {
            instance = new WaitingDialogUtil(activity);
        }
        return instance;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }
}
