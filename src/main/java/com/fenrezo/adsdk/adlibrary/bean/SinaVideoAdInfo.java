/*
 * Plain mutable holder for a video ad's details: a URL, an ad id, a video, an app key and a video
 * name, all kept as strings. Each field has a getter and setter that store or return the value
 * unchanged, with no checks, so any field stays null until it is set.
 */
package com.fenrezo.adsdk.adlibrary.bean;

public class SinaVideoAdInfo {

    private String url;
    private String ad_id;
    private String video;
    private String appkey;
    private String video_name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setVideo_name(String video_name){
        this.video_name = video_name;
    }

    public String getVideo_name(){
        return video_name;
    }

}
