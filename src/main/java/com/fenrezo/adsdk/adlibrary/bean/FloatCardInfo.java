package com.fenrezo.adsdk.adlibrary.bean;

import java.util.List;

/**
 * One card of the recommend list: its type (21 banner, 22 game grid) and its games.
 */
public class FloatCardInfo {

    private int cardType;
    private List<GameInfo> games;

    public FloatCardInfo(int cardType, List<GameInfo> games) {
        this.cardType = cardType;
        this.games = games;
    }

    public int getCardType() {
        return cardType;
    }

    public List<GameInfo> getGames() {
        return games;
    }
}
