/*
 * Checks the SDK's float window end to end on Robolectric: game list answers, error toasts, the
 * tab colour for each float style, and replacement of the window. It also checks the four list
 * styles and their bindings, opening and closing the panel, the delayed fade of the tab, store
 * launches and the click logs. Helpers set a gamelist answer, call getFloatInfo, wait for the new
 * window, and take the requests they cause, so each test's own request() calls see only the
 * requests its clicks produce.
 */
package com.fenrezo.adsdk.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrezo.adsdk.adlibrary.adapter.SAdSDKFloatCardAdapter;
import com.fenrezo.adsdk.adlibrary.bean.FloatCardInfo;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

public class FloatWindowTest extends SdkTestBase {

    /**
     * Four games with no icon or banner fields; g3, third in order, has an empty store url.
     */
    private static final String GAMES = "[" + game("g1", "One", "market://one") + "," + game("g2", "Two", "market://two") + ","
            + game("g3", "Three", "") + "," + game("g4", "Four", "market://four") + "]";

    /**
     * Only appid, game_name and store_url are written, so every other GameInfo field parses as
     * null.
     */
    private static String game(String appid, String name, String storeUrl) {
        return "{\"appid\":\"" + appid + "\",\"game_name\":\"" + name + "\",\"store_url\":\"" + storeUrl + "\"}";
    }

    /** The game list answer for the list style and float style, and the float window it shows. */
    private View showFloat(int listStyle, int floatStyle, String games) throws Exception {
        answer("gamelist", "{\"floatwindow_style\":" + floatStyle + ",\"list_style\":" + listStyle + ",\"orientation\":1,\"data\":" + games + "}");
        // The previous last window is compared by identity, so a window that replaces an earlier
        // one is still noticed.
        View before = lastWindow();
        SAdSDK.getFloatInfo(activity);
        waitUntil(() -> lastWindow() != before);
        // Takes the gamelist request so that it is not mistaken for a later click log.
        request();
        return lastWindow();
    }

    private View lastWindow() {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        // Views are in the order they were added; in the first test the float window is index 1,
        // after the activity's own window.
        return windows.getViews().get(windows.getViews().size() - 1);
    }

    private View openFloat(int listStyle, String games) throws Exception {
        View window = showFloat(listStyle, 1, games);
        window.findViewById(R.id.sadsdk_float_arrow_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the panel-opening log, so a test's next request() sees the click it makes itself.
        request();
        return window;
    }

    /**
     * The expanded height is compared with displayHeight / 3 * 2. The division comes first, so a
     * display 800 tall gives 266 * 2 = 532, not 533.
     */
    private static int displayHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    @Test
    public void gameListAnswerShowsTheCollapsedFloatWindow() throws Exception {
        answer("gamelist", "{\"floatwindow_style\":1,\"list_style\":1,\"orientation\":1,\"data\":" + GAMES + "}");
        SAdSDK.getFloatInfo(activity);
        RecordedRequest request = request();
        assertTrue(request.getRequestLine(), request.getRequestLine().startsWith(
                "GET http://stats.adhost.example/lightGame/index.php/game/gamelist?platform=ac&deviceid=device-1&ua="));
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        waitUntil(() -> windows.getViews().size() > 1);
        View window = windows.getViews().get(1);
        assertEquals(4, SAdSDK.floatInfo.getData().size());
        assertEquals(View.GONE, window.findViewById(R.id.sadsdk_float_ll).getVisibility());
        // Collapsed, the window is 100 pixels tall, and the panel holding the lists is gone.
        assertEquals(100, window.getLayoutParams().height);
        RecyclerView grid = window.findViewById(R.id.sasdk_float_rv);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // List style 1 lays the icons out four to a row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void errorAnswerShowsItsErrorOrAPlainToast() throws Exception {
        answer("gamelist", "{\"error_code\":1,\"error\":\"no games\"}");
        SAdSDK.getFloatInfo(activity);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("浮窗初始化失败，errorMsg：no games", ShadowToast.getTextOfLatestToast());

        // An error that does not parse as HttpErrorInfo
        answer("gamelist", "{\"error_code\":1,\"error\":{\"reason\":2}}");
        SAdSDK.getFloatInfo(activity);
        // Waiting on the toast count rather than the latest text matters, because the first
        // toast's text is still the latest until the second toast shows.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("浮窗初始化失败", ShadowToast.getTextOfLatestToast());
        // floatInfo stays null because neither answer held a game list.
        assertNull(SAdSDK.floatInfo);
    }

    @Test
    public void floatStyleColoursTheTab() throws Exception {
        View window = showFloat(1, 4, GAMES);
        ShapeDrawable tab = (ShapeDrawable) window.findViewById(R.id.sadsdk_float_arrow_bg).getBackground();
        // Float style 4 colours the tab #f43541 and style 9 colours it white.
        assertEquals(Color.parseColor("#f43541"), tab.getPaint().getColor());

        window = showFloat(1, 9, GAMES);
        tab = (ShapeDrawable) window.findViewById(R.id.sadsdk_float_arrow_bg).getBackground();
        assertEquals(Color.WHITE, tab.getPaint().getColor());
    }

    @Test
    public void aNewGameListReplacesTheWindowAndAnEmptyOneLeavesItsCardsShowing() throws Exception {
        View first = showFloat(2, 1, GAMES);
        View window = showFloat(2, 1, GAMES);
        // The second answer removes the first window from the window manager and adds a new one.
        assertFalse(first.isAttachedToWindow());
        assertTrue(window.isAttachedToWindow());

        answer("gamelist", "{\"list_style\":2,\"orientation\":1,\"data\":[]}");
        SAdSDK.getFloatInfo(activity);
        request();
        // The empty list replaces floatInfo's data, but the attached window keeps the cards built
        // from the earlier four games.
        waitUntil(() -> SAdSDK.floatInfo.getData().isEmpty());
        assertTrue(window.isAttachedToWindow());
        window.findViewById(R.id.sadsdk_float_arrow_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView cards = window.findViewById(R.id.sadsdk_float_lv);
        assertEquals("One", text(cards.getChildAt(0), R.id.sadsdk_recommend_tv_name));
        // A card of another type still gets a view.
        FloatCardInfo other = new FloatCardInfo(23, null);
        // Card type 23 is neither 21 nor 22 and still gets a non-null view.
        assertNotNull(new SAdSDKFloatCardAdapter(activity, Arrays.asList(other)).getView(0, null, cards));
    }

    @Test
    public void recycledRowOfAGameWithoutImagesKeepsNoOldImage() throws Exception {
        for (int style : new int[]{1, 4}) {
            RecyclerView list = openFloat(style, GAMES).findViewById(R.id.sasdk_float_rv);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            // Style 1 rows have one icon; style 4 rows have an icon and a banner.
            int[] images = style == 1 ? new int[]{R.id.sadsdk_icon_app_icon} : new int[]{R.id.sadsdk_banner_app_icon, R.id.sadsdk_banner_app_banner};
            for (int image : images) {
                ((ImageView) row.itemView.findViewById(image)).setImageResource(R.drawable.sadsdk_right_arrow);
            }
            // Rebinding row 0's holder to position 1 mimics recycling. Because no game has image
            // urls, each image must be cleared, not left showing the drawable set above.
            list.getAdapter().bindViewHolder(row, 1);
            for (int image : images) {
                assertNull(((ImageView) row.itemView.findViewById(image)).getDrawable());
            }
        }
    }

    @Test
    public void tabOpensAndClosesThePanelAndAnOutsideTouchClosesIt() throws Exception {
        View window = showFloat(3, 1, GAMES);
        View panel = window.findViewById(R.id.sadsdk_float_ll);
        ImageView arrow = window.findViewById(R.id.sadsdk_float_arrow);
        View tab = window.findViewById(R.id.sadsdk_float_arrow_bg);

        tab.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Opening dims the host activity's window to alpha 0.5 and grows the float window to two
        // thirds of the display height.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0);
        assertEquals(displayHeight(activity) / 3 * 2, window.getLayoutParams().height);
        assertEquals(R.drawable.sadsdk_left_arrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        RecordedRequest log = request();
        assertEquals("POST http://stats.adhost.example/lightGame/index.php/statistical/click_float_log HTTP/1.1", log.getRequestLine());
        // The click_float_log form carries the list style, here 3, as its type.
        assertTrue(log.getBody().readUtf8().contains("type=3"));

        tab.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
        assertEquals(100, window.getLayoutParams().height);
        assertEquals(R.drawable.sadsdk_right_arrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        tab.performClick();
        // The third click reopens the panel; the outside touch then closes it through FloatView's
        // listener.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void collapsedTabShiftsAndFadesAfterThreeSecondsOnly() throws Exception {
        View window = showFloat(1, 1, GAMES);
        View tab = window.findViewById(R.id.sadsdk_float_arrow_bg);
        // At 2900 ms the tab has not moved; the next 100 ms reaches the 3000 ms mark, where it
        // shifts to -20 and fades to alpha 0.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0f, tab.getTranslationX(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(-20f, tab.getTranslationX(), 0);
        assertEquals(0.5f, tab.getAlpha(), 0);

        tab.performClick();
        // With the panel open, four seconds pass without the tab shifting or fading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0f, tab.getTranslationX(), 0);
        assertEquals(1f, tab.getAlpha(), 0);
    }

    @Test
    public void eachListStyleBindsTheGamesInItsOwnList() throws Exception {
        View window = openFloat(1, GAMES);
        RecyclerView icons = window.findViewById(R.id.sasdk_float_rv);
        assertEquals("One", text(icons.getChildAt(0), R.id.sadsdk_icon_app_name));

        window = openFloat(2, GAMES);
        ListView cards = window.findViewById(R.id.sadsdk_float_lv);
        assertEquals(View.VISIBLE, cards.getVisibility());
        // Style 2 makes two cards: a banner card (type 21) and a grid card (type 22) holding the
        // games after the first, three of the four.
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals(21, ((FloatCardInfo) cards.getAdapter().getItem(0)).getCardType());
        FloatCardInfo bottom = (FloatCardInfo) cards.getAdapter().getItem(1);
        assertEquals(22, bottom.getCardType());
        assertEquals(3, bottom.getGames().size());
        assertEquals("Two", bottom.getGames().get(0).getGame_name());
        assertEquals("One", text(cards.getChildAt(0), R.id.sadsdk_recommend_tv_name));

        window = openFloat(2, "[" + game("g1", "One", "market://one") + "]");
        cards = window.findViewById(R.id.sadsdk_float_lv);
        // With a single game the grid card has nothing after the first, so it holds that same
        // game.
        assertEquals("One", ((FloatCardInfo) cards.getAdapter().getItem(1)).getGames().get(0).getGame_name());

        window = openFloat(3, GAMES);
        assertEquals(View.VISIBLE, window.findViewById(R.id.sadsdk_float_content_ranking_layout).getVisibility());
        RecyclerView ranking = window.findViewById(R.id.sadsdk_ranking_rv);
        assertEquals("One", text(ranking.getChildAt(0), R.id.sadsdk_ranking_tv_gamename));
        int[] medals = {R.drawable.sadsdk_ranking_first, R.drawable.sadsdk_ranking_second, R.drawable.sadsdk_ranking_third};
        for (int i = 0; i < 3; i++) {
            ImageView medal = ranking.getChildAt(i).findViewById(R.id.sadsdk_ranking_iv_ranking);
            // The first three ranking rows show the three medal drawables in order.
            assertEquals(medals[i], shadowOf(medal.getDrawable()).getCreatedFromResId());
        }
        // Scrolling is needed because row 3 may not be laid out until it is on screen.
        ranking.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        View last = ranking.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("4", text(last, R.id.sadsdk_ranking_tv_ranking));
        // Row 3 shows its rank as "4", and as the last row its divider line is invisible.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.sadsdk_ranking_item_line).getVisibility());

        window = openFloat(4, GAMES);
        RecyclerView banners = window.findViewById(R.id.sasdk_float_rv);
        // Style 4 shows one banner per row.
        assertEquals(1, ((GridLayoutManager) banners.getLayoutManager()).getSpanCount());
        assertEquals("One", text(banners.getChildAt(0), R.id.sadsdk_banner_app_name));
    }

    @Test
    public void gameClickInEveryListOpensItsStoreAndLogsIt() throws Exception {
        for (int style = 1; style <= 4; style++) {
            View window = openFloat(style, GAMES);
            ViewGroup list = window.findViewById(style == 2 ? R.id.sadsdk_float_lv : style == 3 ? R.id.sadsdk_ranking_rv : R.id.sasdk_float_rv);
            // In style 1 the click target is the icon inside the row; in the other styles it is
            // the row itself.
            View game = style == 1 ? list.getChildAt(0).findViewById(R.id.sadsdk_icon_app_icon) : list.getChildAt(0);
            game.performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://one", store.getDataString());
            RecordedRequest log = request();
            assertEquals("POST http://stats.adhost.example/lightGame/index.php/statistical/click_app_log HTTP/1.1", log.getRequestLine());
            String form = log.getBody().readUtf8();
            // The click_app_log form carries the game's appid as refappkey and the list style as
            // type.
            assertTrue(form, form.contains("refappkey=g1") && form.contains("type=" + style));
            if (style == 2) {
                // The grid card holds the games after the first.
                RecyclerView grid = list.getChildAt(1).findViewById(R.id.sadsdk_float_content_rv);
                grid.getChildAt(0).performClick();
                assertEquals("market://two", shadowOf(activity).getNextStartedActivity().getDataString());
                assertTrue(request().getBody().readUtf8().contains("refappkey=g2"));
            }
        }
    }

    @Test
    public void gameWithoutStoreUrlShowsNotFound() throws Exception {
        View window = openFloat(3, GAMES);
        RecyclerView ranking = window.findViewById(R.id.sadsdk_ranking_rv);
        // Ranking row 2 is g3, whose store url is empty, so no activity starts and a not-found
        // toast shows instead.
        ranking.getChildAt(2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("该游戏未找到", ShadowToast.getTextOfLatestToast());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
