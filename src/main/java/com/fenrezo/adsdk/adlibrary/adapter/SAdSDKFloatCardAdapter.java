/*
 * Supplies the cards of a float panel list and picks a layout from each FloatCardInfo's card type.
 * Type 21 shows the card's first game as a banner with player count, name, description and score
 * count. Tapping that banner opens the store url and logs through SAdSDK.postAppLog, which needs
 * the context to be an Activity. Type 22 shows all of the card's games in a two-column
 * RecyclerView that does not scroll, backed by SAdSDKRecommendAdapter. Any other type gets an
 * empty view.
 */
package com.fenrezo.adsdk.adlibrary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrezo.adsdk.adlibrary.R;
import com.fenrezo.adsdk.adlibrary.SAdSDK;
import com.fenrezo.adsdk.adlibrary.bean.FloatCardInfo;
import com.fenrezo.adsdk.adlibrary.bean.GameInfo;
import com.fenrezo.adsdk.adlibrary.widget.NiceImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SAdSDKFloatCardAdapter extends BaseAdapter {

    private Context con;
    private List<FloatCardInfo> data;
    /**
     * Card type codes that getViewByType compares against; changing them changes which cards match
     * a layout.
     */
    public static int float_content_type_recommend_banner = 21;
    public static int float_content_type_recommend_app = 22;


    public SAdSDKFloatCardAdapter(Context con, List<FloatCardInfo> data) {
        this.con = con;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still read the list directly.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        // An index outside the list throws, as List.get does.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        // The layout is decided per card, so rows of different types can share one list.
        return getViewByType(convertview, viewGroup, data.get(i));
    }

    /**
     * Known types always inflate a fresh view and ignore convertView. Any other type returns
     * convertView unchanged, or an empty view when there is none.
     */
    private View getViewByType(View convertView, ViewGroup parent, FloatCardInfo cardInfo) {
        if (cardInfo.getCardType() == float_content_type_recommend_banner) {
            convertView = View.inflate(con, R.layout.sadsdk_float_content_recommend, null);
            initRecommendBanner(convertView, cardInfo);
        } else if (cardInfo.getCardType() == float_content_type_recommend_app) {
            convertView = View.inflate(con, R.layout.sadsdk_float_content_recyclerview, null);
            initRecommendGames(convertView, cardInfo);
        } else if (convertView == null) {
            convertView = new View(con);
        }
        return convertView;
    }

    private void initRecommendBanner(View convertView, FloatCardInfo cardInfo) {
        TextView tv_count = convertView.findViewById(R.id.sadsdk_recommend_tv_count);
        TextView tv_name = convertView.findViewById(R.id.sadsdk_recommend_tv_name);
        TextView tv_des = convertView.findViewById(R.id.sadsdk_recommend_tv_des);
        TextView tv_number = convertView.findViewById(R.id.sadsdk_recommend_tv_scorenumber);
        NiceImageView iv = convertView.findViewById(R.id.sadsdk_recommend_iv_banner);

        // The banner shows the first game of this card, which must hold one.
        final GameInfo gameInfo = cardInfo.getGames().get(0);

        // Without a banner url nothing is loaded, and the image view keeps whatever the inflated
        // layout shows.
        if (!TextUtils.isEmpty(gameInfo.getBanner())) {
            Picasso.with(con).load(gameInfo.getBanner()).into(iv);
        }
        tv_count.setText(gameInfo.getPlayer_num());
        tv_name.setText(gameInfo.getGame_name());
        tv_des.setText(gameInfo.getDescription());
        tv_number.setText(gameInfo.getScored_number());

        // The whole card is the tap target; without a store url, only a toast appears.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(gameInfo.getStore_url())) {
                    con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gameInfo.getStore_url())));
                    SAdSDK.postAppLog((Activity) con, gameInfo.getAppid(), SAdSDK.floatInfo.getList_style());
                } else {
                    Toast.makeText(con, "该游戏未找到", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initRecommendGames(View convertView, FloatCardInfo cardInfo) {

        // The adapter receives the card's whole games list, so the grid shows every game in it.
        SAdSDKRecommendAdapter adapter = new SAdSDKRecommendAdapter(con, cardInfo.getGames());

        final RecyclerView rv = convertView.findViewById(R.id.sadsdk_float_content_rv);

        // One decoration is added per call, and the view was just inflated by getViewByType, so
        // none is stacked on another.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even positions are the left column and odd positions the right, as the two-span
                // grid fills rows left to right. Position 3 gets left 10 and right 0, so the two
                // columns sit 20 px apart and every item has 20 px above it.
                int position = parent.getChildAdapterPosition(view);
                outRect.top = 20;
                if (position % 2 == 0) {
                    outRect.left = 0;
                    outRect.right = 10;
                } else {
                    outRect.left = 10;
                    outRect.right = 0;
                }
            }
        });

        // Two spans per row.
        rv.setLayoutManager(new GridLayoutManager(con, 2) {
            //将recycleview设置为不滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        rv.setAdapter(adapter);
    }

}
