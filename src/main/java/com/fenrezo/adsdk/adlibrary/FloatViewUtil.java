/*
 * Shows a floating window over an activity: a small arrow tab that expands into a panel of game
 * listings when tapped. initIv inflates the layout, fills it with one of four list styles through
 * initFloatContent and paints it through initFloatByStyle. It then adds the window through the
 * WindowManager, collapsed to a 100-pixel-tall strip. Tapping the tab switches between openFloat
 * and closeFloat, which resize the same LayoutParams, dim or restore the host window and swap the
 * arrow icon; a touch outside the window also collapses it. All of this state sits in one shared
 * instance, so the view, params and activity always belong to the latest initIv call.
 */
package com.fenrezo.adsdk.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenrezo.adsdk.adlibrary.adapter.SAdSDKAppBannerAdapter;
import com.fenrezo.adsdk.adlibrary.adapter.SAdSDKAppIconAdapter;
import com.fenrezo.adsdk.adlibrary.adapter.SAdSDKFloatCardAdapter;
import com.fenrezo.adsdk.adlibrary.adapter.SAdSDKRankingAdapter;
import com.fenrezo.adsdk.adlibrary.bean.FloatCardInfo;
import com.fenrezo.adsdk.adlibrary.bean.GameInfo;
import com.fenrezo.adsdk.adlibrary.widget.FloatView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FloatViewUtil {

    /**
     * Root of the inflated layout; it is cast to FloatView below, so the layout's root element
     * must be a FloatView.
     */
    private View view;
    /**
     * Content panel; its visibility is the only record of whether the float is open or closed.
     */
    private LinearLayout ll;
    private RecyclerView rv;
    /**
     * Arrow tab: the click target, and the view that scrollArrow shifts and fades.
     */
    private RelativeLayout rl;
    private ImageView iv;
    private ListView sadsdk_float_lv;

    private WindowManager winManager;
    /**
     * One LayoutParams instance shared by initIv, openFloat and closeFloat; changes to it reach
     * the screen only through addView or updateViewLayout.
     */
    private WindowManager.LayoutParams params;
    private int displayWidth;
    private int displayHeight;
    /**
     * Host activity whose window alpha is dimmed while the panel is open.
     */
    private Activity activity;

    private static int MSG_WHAT_SCROLL_ARROW = 1;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, which is the thread
     * that first calls getInstance, so that call should come from the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the arrow-nudge message is acted on; any other code is ignored.
            if (msg.what == MSG_WHAT_SCROLL_ARROW) {
                scrollArrow();
            }
        }
    };

    /**
     * 单例
     *
     * @return
     */
    public static FloatViewUtil getInstance() {
        return Holder.instance;
    }

    //放到静态内部类中，防止重复实例化
    public static class Holder {
        /**
         * The JVM initialises Holder only on its first access, so the instance is created lazily
         * and exactly once.
         */
        public static FloatViewUtil instance = new FloatViewUtil();
    }

    public void initIv(Activity activity, int listStyle) {
        // The singleton shows one window: the previous one goes first, unless its activity's
        // destruction already took it off the screen.
        if (view != null && view.isAttachedToWindow()) {
            winManager.removeView(view);
        }
        this.activity = activity;
        // Inflated with no parent because the view becomes the root of its own window through
        // addView below.
        view = activity.getLayoutInflater().inflate(R.layout.sadsdk_float_layout, null);
        iv = view.findViewById(R.id.sadsdk_float_arrow);
        ll = view.findViewById(R.id.sadsdk_float_ll);
        rl = view.findViewById(R.id.sadsdk_float_arrow_bg);
        sadsdk_float_lv = view.findViewById(R.id.sadsdk_float_lv);
        // A configured arrow URL replaces the layout's icon, with the bundled right arrow shown
        // while loading and on failure.
        if (!TextUtils.isEmpty(SAdSDK.floatInfo.getArrow_icon())) {
            Picasso.with(activity).load(SAdSDK.floatInfo.getArrow_icon()).placeholder(R.drawable.sadsdk_right_arrow).error(R.drawable.sadsdk_right_arrow).into(iv);
        }

        // Content goes first, then the colours; both rely on ll, rl and iv having been found
        // above.
        initFloatContent(view, activity, listStyle);

        initFloatByStyle();

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel's visibility decides the direction, so repeated taps alternate between
                // open and closed.
                if (ll.getVisibility() == View.VISIBLE) {
                    closeFloat();
                } else {
                    openFloat();
                }
            }
        });


        ((FloatView) view).setOutsideListener(new FloatView.outsideListener() {
            @Override
            public void onOutsideTouched() {
                if (ll.getVisibility() == View.VISIBLE) {
                    closeFloat();
                }
            }
        });
        // The first nudge of the collapsed tab comes three seconds after the window appears.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_WHAT_SCROLL_ARROW), 3000);

        // Assigned only here; the removeView above uses the manager kept from the previous call.
        winManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        displayWidth = winManager.getDefaultDisplay().getWidth();
        displayHeight = winManager.getDefaultDisplay().getHeight();
        params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // 不获取焦点，并接收窗口外部的触摸事件
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.format = PixelFormat.RGBA_8888;// 透视效果。
        params.gravity = Gravity.LEFT | Gravity.TOP;     //                           以屏幕左上角为原点，设置x、y初始值，相对于gravity
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        // Expanded geometry: on a display 1920 pixels tall, y = 320 and height = 1920/3*2 = 1280,
        // since the integer division happens first.
        params.y = displayHeight / 6;
        params.height = displayHeight / 3 * 2;
        // The window starts collapsed: the tab is pinned to the top and y moves down by 25 in
        // landscape or 130 in portrait, for example 320 + 130 = 450 on a 1920-pixel portrait
        // display.
        if (SAdSDK.floatInfo.getOrientation() != SAdSDK.SCREEN_ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = 0;
            rl.setLayoutParams(layoutParams);
            params.y += 25;
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = 0;
            rl.setLayoutParams(layoutParams);
            params.y += 130;
        }
        // This final value overrides the heights set above and leaves only a 100-pixel strip
        // around the tab.
        params.height = 100;
        winManager.addView(view, params);
    }

    /**
     * 初始化float的内容
     *
     * @param view
     * @param activity
     * @param listStyle
     */
    private void initFloatContent(View view, Activity activity, int listStyle) {
        rv = view.findViewById(R.id.sasdk_float_rv);
        // Style 1 is a four-column icon grid, 4 a single-column banner list, 2 a ListView of two
        // cards and 3 a ranking list; any other value makes none of them visible.
        if (listStyle == 1) {
            rv.setVisibility(View.VISIBLE);
            // Scrolling is vertical only, so the grid never pans sideways.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 4) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            rv.setLayoutManager(layoutManager);
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The first row (positions 0 to 3) gets a top gap of 10 and later rows 20;
                    // this relies on four columns.
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos < 4) {
                        outRect.top = 10;
                    } else {
                        outRect.top = 20;
                    }
                    // Each cell gets left + right = 15 and the outer edges get 0, so the four
                    // columns share the width equally; position 6 gives m = 2, left 10, right 5,
                    // top 20.
                    int m = pos % 4;
                    if (m == 0) {
                        outRect.left = 0;
                        outRect.right = 15;
                    } else if (m == 1) {
                        outRect.left = 5;
                        outRect.right = 10;
                    } else if (m == 2) {
                        outRect.left = 10;
                        outRect.right = 5;
                    } else if (m == 3) {
                        outRect.left = 15;
                        outRect.right = 0;
                    }
                }
            });
            // The data is copied into a new list before it is handed to the adapter.
            List<GameInfo> list = new ArrayList<GameInfo>();
            list.addAll(SAdSDK.floatInfo.getData());
            SAdSDKAppIconAdapter adapter = new SAdSDKAppIconAdapter(activity, list);
            rv.setAdapter(adapter);
        } else if (listStyle == 4) {
            rv.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 1) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            rv.setLayoutManager(layoutManager);
            List<GameInfo> list = new ArrayList<GameInfo>();
            list.addAll(SAdSDK.floatInfo.getData());
            SAdSDKAppBannerAdapter adapter = new SAdSDKAppBannerAdapter(activity, list);
            rv.setAdapter(adapter);
        } else if (listStyle == 2) {
            sadsdk_float_lv.setVisibility(View.VISIBLE);
            List<FloatCardInfo> list = new ArrayList<FloatCardInfo>();
            List<GameInfo> listTop = new ArrayList<>();
            List<GameInfo> listBottom = new ArrayList<>();
            // The first game becomes the banner card and the rest the app card: with three games,
            // top = [g0] and bottom = [g1, g2]. With one game the removal is skipped, so it
            // appears in both cards; with none, both cards are empty.
            if (SAdSDK.floatInfo.getData().size() > 0) {
                listTop.add(SAdSDK.floatInfo.getData().get(0));
            }
            listBottom.addAll(SAdSDK.floatInfo.getData());
            if (listBottom.size() > 1) {
                listBottom.remove(0);
            }
            FloatCardInfo cardTop = new FloatCardInfo(SAdSDKFloatCardAdapter.float_content_type_recommend_banner, listTop);
            FloatCardInfo cardBottom = new FloatCardInfo(SAdSDKFloatCardAdapter.float_content_type_recommend_app, listBottom);
            list.add(cardTop);
            list.add(cardBottom);
            SAdSDKFloatCardAdapter adapter = new SAdSDKFloatCardAdapter(activity, list);
            sadsdk_float_lv.setAdapter(adapter);

        } else if (listStyle == 3) {
            // Style 3 uses its own layout and RecyclerView instead of rv.
            LinearLayout rankingLayout = view.findViewById(R.id.sadsdk_float_content_ranking_layout);
            rankingLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = view.findViewById(R.id.sadsdk_ranking_rv);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 1) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            List<GameInfo> list = new ArrayList<>();
            list.addAll(SAdSDK.floatInfo.getData());
            SAdSDKRankingAdapter adapter = new SAdSDKRankingAdapter(activity, list);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Collapses the panel: it restores full host opacity, shows the closed-state icon, pins the
     * tab to the top, shrinks the window to 100 pixels and schedules the next nudge.
     */
    private void closeFloat() {
        ll.setVisibility(View.GONE);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);

        if (!TextUtils.isEmpty(SAdSDK.floatInfo.getArrow_icon())) {
            Picasso.with(activity).load(SAdSDK.floatInfo.getArrow_icon()).placeholder(R.drawable.sadsdk_right_arrow).error(R.drawable.sadsdk_right_arrow).into(iv);
        } else {
            iv.setImageResource(R.drawable.sadsdk_right_arrow);
        }
        if (SAdSDK.floatInfo.getOrientation() != SAdSDK.SCREEN_ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = 0;
            rl.setLayoutParams(layoutParams);
            // The offset is added to the current y, which openFloat reset to displayHeight / 6, so
            // a close after an open returns to the same y as the first collapse.
            params.y += 25;
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = 0;
            rl.setLayoutParams(layoutParams);
            params.y += 130;
        }
        params.height = 100;
        winManager.updateViewLayout(view, params);
        // Re-arms the three-second nudge that openFloat cancelled.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_WHAT_SCROLL_ARROW), 3000);
    }

    /**
     * Expands the panel: it dims the host window to half opacity, shows the open-state icon, logs
     * the opening, moves the tab to the bottom and grows the window to two thirds of the display
     * height.
     */
    private void openFloat() {
        ll.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);

        if (!TextUtils.isEmpty(SAdSDK.floatInfo.getArrow_icon_opening())) {
            Picasso.with(activity).load(SAdSDK.floatInfo.getArrow_icon_opening()).placeholder(R.drawable.sadsdk_left_arrow).error(R.drawable.sadsdk_left_arrow).into(iv);
        } else {
            iv.setImageResource(R.drawable.sadsdk_left_arrow);
        }
        //统计
        SAdSDK.postFloatLog(activity, SAdSDK.floatInfo.getList_style());
        // Undoes any shift and fade that scrollArrow applied to the collapsed tab.
        rl.setTranslationX(0);
        rl.setAlpha(1);
        // The tab moves to the bottom of the expanded window, 25 pixels up in landscape or 140 in
        // portrait.
        if (SAdSDK.floatInfo.getOrientation() != SAdSDK.SCREEN_ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = 25;
            rl.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = 140;
            rl.setLayoutParams(layoutParams);
        }
        // The window spans from one sixth of the display height to five sixths, leaving equal
        // margins above and below.
        params.y = displayHeight / 6;
        params.height = displayHeight / 3 * 2;
        winManager.updateViewLayout(view, params);
        // Drops a pending nudge so the tab is not faded while the panel is open.
        handler.removeMessages(MSG_WHAT_SCROLL_ARROW);
    }

    /**
     * Slides the tab 20 pixels to the left and fades it to half opacity; only openFloat restores
     * it.
     */
    private void scrollArrow() {
        rl.setTranslationX(-20);
        rl.setAlpha(0.5f);
    }


    /**
     * 根据浮窗style，初始化浮窗
     */
    private void initFloatByStyle() {
        // These defaults apply to style 1 and to any value not matched below.
        int arrowBgColor = Color.parseColor("#ffffff"),
                bgColor = Color.parseColor("#BFf2f2f2");
        switch (SAdSDK.floatInfo.getFloatwindow_style()) {
            case 2:
                arrowBgColor = Color.parseColor("#01c7a8");
                bgColor = Color.parseColor("#BFd8fdf9");
                Log.e(SAdSDK.SADTARG, "Floatwindow_style--->2");
                break;
            case 3:
                arrowBgColor = Color.parseColor("#c5eb56");
                // Colours in #AARRGGBB form; the leading BF alpha makes each panel background
                // partly translucent, while arrow colours stay opaque.
                bgColor = Color.parseColor("#BFc5eb56");
                Log.e(SAdSDK.SADTARG, "Floatwindow_style--->3");
                break;
            case 4:
                arrowBgColor = Color.parseColor("#f43541");
                bgColor = Color.parseColor("#BFffeef0");
                Log.e(SAdSDK.SADTARG, "Floatwindow_style--->4");
                break;
            case 5:
                arrowBgColor = Color.parseColor("#b35af6");
                bgColor = Color.parseColor("#BFf7edff");
                Log.e(SAdSDK.SADTARG, "Floatwindow_style--->5");
                break;
            case 6:
                arrowBgColor = Color.parseColor("#333133");
                bgColor = Color.parseColor("#BF342f35");
                Log.e(SAdSDK.SADTARG, "Floatwindow_style--->6");
                break;
            default:
                Log.e(SAdSDK.SADTARG, "Floatwindow_style--->1");
                break;
        }
        // Panel background: the style's fill, 15-pixel rounded corners and a 4-pixel border in the
        // arrow colour.
        GradientDrawable bg = new GradientDrawable();
        // 设置颜色
        bg.setColor(bgColor);
        //设置4个角的弧度
        bg.setCornerRadius(15);
        //边框颜色
        bg.setStroke(4, arrowBgColor);

        LayerDrawable lay = new LayerDrawable(new GradientDrawable[]{bg});
        // A left inset of -20 draws the background 20 pixels past the panel's left edge, so its
        // left border and rounded corners are clipped away and the panel sits flush against the
        // screen edge at x = 0.
        lay.setLayerInset(0, -20, 0, 0, 0);

        ll.setBackground(lay);

        // The radii pairs are top-left, top-right, bottom-right and bottom-left; 500 on the right
        // side rounds the tab into a half-pill, and its left side stays square against the edge.
        float[] arrowCornerRadii = new float[]{0, 0, 500, 500, 500, 500, 0, 0};
        RoundRectShape arrowRoundRectShape = new RoundRectShape(arrowCornerRadii, null, null);
        ShapeDrawable arrowBg = new ShapeDrawable();
        arrowBg.setPadding(0, 0, 0, 0);
        arrowBg.setShape(arrowRoundRectShape);
        arrowBg.getPaint().setStyle(Paint.Style.FILL);
        arrowBg.getPaint().setColor(arrowBgColor);
        rl.setBackground(arrowBg);
    }
}
