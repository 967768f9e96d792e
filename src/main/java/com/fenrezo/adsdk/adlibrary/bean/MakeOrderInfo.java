package com.fenrezo.adsdk.adlibrary.bean;

/**
 * The pay host's answer to a new order. Only whether it parses is checked.
 */
public class MakeOrderInfo {
}
