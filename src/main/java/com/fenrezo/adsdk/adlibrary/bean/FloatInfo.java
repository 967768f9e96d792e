/*
 * Holds the settings of the floating window: its style, the list style, the screen orientation,
 * the icon URLs for the collapsed and expanded ball, and the list of games to show. It only stores
 * values through getters and setters and checks none of them; the int fields start at 0 and the
 * others at null until they are set.
 */
package com.fenrezo.adsdk.adlibrary.bean;

import java.util.List;

public class FloatInfo {

    private int floatwindow_style;//悬浮窗样式
    private int list_style;//列表主题
    private int orientation;//横竖屏
    private String arrow_icon;//悬浮球收起图标地址
    private String arrow_icon_opening;//悬浮球展开图标地址

    public String getArrow_icon_opening() {
        return arrow_icon_opening;
    }

    public void setArrow_icon_opening(String arrow_icon_opening) {
        this.arrow_icon_opening = arrow_icon_opening;
    }

    /**
     * The adapters pass this value to SAdSDK.postAppLog each time a game's store link is opened.
     */
    public int getList_style() {
        return list_style;
    }

    public void setList_style(int list_style) {
        this.list_style = list_style;
    }

    public int getFloatwindow_style() {
        return floatwindow_style;
    }

    public void setFloatwindow_style(int floatwindow_style) {
        this.floatwindow_style = floatwindow_style;
    }

    public String getArrow_icon() {
        return arrow_icon;
    }

    public void setArrow_icon(String arrow_icon) {
        this.arrow_icon = arrow_icon;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public List<GameInfo> getData() {
        return data;
    }

    public void setData(List<GameInfo> data) {
        this.data = data;
    }

    /**
     * Declared after its accessors and not copied on set or get, so callers share the same list
     * instance.
     */
    private List<GameInfo> data;//游戏列表

}
