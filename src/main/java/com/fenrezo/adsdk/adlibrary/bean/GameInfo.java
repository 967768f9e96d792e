package com.fenrezo.adsdk.adlibrary.bean;

/**
 * One game of the float window's list. Gson fills the fields from the JSON keys of the same name.
 */
public class GameInfo {

    private String appid;
    private String game_name;//游戏名称
    private String icon;//图标地址
    private String banner;//横幅地址
    private String description;//描述
    private String score;//评分
    private String scored_number;//评分人数
    private String player_num;//玩家人数
    private String store_url;//商店地址

    public String getAppid() {
        return appid;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    public String getScore() {
        return score;
    }

    public String getScored_number() {
        return scored_number;
    }

    public String getPlayer_num() {
        return player_num;
    }

    public String getStore_url() {
        return store_url;
    }
}
