/*
 * Binds a list of GameInfo entries into rows of a recommended-games list in a RecyclerView. Each
 * row shows the game's banner image loaded with Picasso, the player count and the game name. A tap
 * opens the store URL with an ACTION_VIEW intent and posts an app log through SAdSDK using the
 * game's appid and the list style from SAdSDK.floatInfo, or shows a short toast when the store URL
 * is empty. Unlike the ranking list, every row looks the same whatever its position.
 */
package com.fenrezo.adsdk.adlibrary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrezo.adsdk.adlibrary.R;
import com.fenrezo.adsdk.adlibrary.SAdSDK;
import com.fenrezo.adsdk.adlibrary.bean.GameInfo;
import com.fenrezo.adsdk.adlibrary.widget.NiceImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SAdSDKRecommendAdapter extends RecyclerView.Adapter<SAdSDKRecommendAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference; its size drives getItemCount on every layout pass.
     */
    private List<GameInfo> data;
    private Context con;

    /**
     * The context must be an Activity because it is cast to one when the click log is posted.
     */
    public SAdSDKRecommendAdapter(Context con,List<GameInfo> data) {
        this.data = data;
        this.con = con;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.sadsdk_float_content_recommend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Made final so the click listener acts on this row's own game and not on whatever the
        // holder is rebound to later.
        final GameInfo gameInfo = data.get(position);
        // With an empty banner URL nothing is loaded, and a reused row's earlier banner is cleared.
        if (!TextUtils.isEmpty(gameInfo.getBanner())) {
            Picasso.with(con).load(gameInfo.getBanner()).into(holder.sadsdk_recommend_item_banner);
        } else {
            Picasso.with(con).cancelRequest(holder.sadsdk_recommend_item_banner);
            holder.sadsdk_recommend_item_banner.setImageDrawable(null);
        }
        holder.sadsdk_recommend_item_count.setText(data.get(position).getPlayer_num());
        holder.sadsdk_recommend_item_name.setText(data.get(position).getGame_name());
        // A fresh listener is set on each bind, replacing the one left from the item this recycled
        // row showed before.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(gameInfo.getStore_url())){
                    con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gameInfo.getStore_url())));
                    SAdSDK.postAppLog((Activity) con,gameInfo.getAppid(),SAdSDK.floatInfo.getList_style());
                }else{
                    Toast.makeText(con, "该游戏未找到", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a game when the list's order changes.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public NiceImageView sadsdk_recommend_item_banner;
        public TextView sadsdk_recommend_item_count,sadsdk_recommend_item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            sadsdk_recommend_item_banner = itemView.findViewById(R.id.sadsdk_recommend_item_banner);
            sadsdk_recommend_item_count = itemView.findViewById(R.id.sadsdk_recommend_item_count);
            sadsdk_recommend_item_name = itemView.findViewById(R.id.sadsdk_recommend_item_name);
        }
    }
}
