/*
 * Binds a list of GameInfo entries to banner cards in a RecyclerView. Each card shows icon and
 * banner images loaded with Picasso, along with the name, description, rating count and score as
 * text. Tapping a card opens the game's store url and logs the tap through SAdSDK.postAppLog with
 * the float list style. The context passed in must be an Activity, because the click handler casts
 * it to one.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrezo.adsdk.adlibrary.R;
import com.fenrezo.adsdk.adlibrary.SAdSDK;
import com.fenrezo.adsdk.adlibrary.bean.GameInfo;
import com.fenrezo.adsdk.adlibrary.widget.MearView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SAdSDKAppBannerAdapter extends RecyclerView.Adapter<SAdSDKAppBannerAdapter.ViewHolder> {

    /**
     * Read directly on every bind and count, so it must not be null.
     */
    private List<GameInfo> data;
    private Context con;

    public SAdSDKAppBannerAdapter(Context con, List<GameInfo> data) {
        this.data = data;
        this.con = con;
    }

    @Override
    public SAdSDKAppBannerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sadsdk_item_app_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SAdSDKAppBannerAdapter.ViewHolder holder, int position) {
        final GameInfo gameInfo = data.get(position);
        // A missing icon or banner url skips the load and clears the image, so a recycled holder
        // shows none of its previous game's.
        if (!TextUtils.isEmpty(gameInfo.getIcon())) {
            Picasso.with(con).load(gameInfo.getIcon()).into(holder.sadsdk_banner_app_icon);
        } else {
            Picasso.with(con).cancelRequest(holder.sadsdk_banner_app_icon);
            holder.sadsdk_banner_app_icon.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(gameInfo.getBanner())) {
            Picasso.with(con).load(gameInfo.getBanner()).into(holder.sadsdk_banner_app_banner);
        } else {
            Picasso.with(con).cancelRequest(holder.sadsdk_banner_app_banner);
            holder.sadsdk_banner_app_banner.setImageDrawable(null);
        }
        // The text fields come from the same entry as gameInfo.
        holder.sadsdk_banner_app_name.setText(data.get(position).getGame_name());
        holder.sadsdk_banner_app_des.setText(data.get(position).getDescription());
        holder.sadsdk_banner_app_rate.setText(data.get(position).getScored_number());
        holder.sadsdk_banner_app_score.setText(data.get(position).getScore());

        // Each bind sets a new listener that replaces the one a recycled holder had, so a tap
        // opens the entry bound now.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no store url, nothing is opened or logged and only a toast appears.
                if (!TextUtils.isEmpty(gameInfo.getStore_url())) {
                    con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gameInfo.getStore_url())));
                    SAdSDK.postAppLog((Activity) con, gameInfo.getAppid(), SAdSDK.floatInfo.getList_style());
                } else {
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
        return position;
    }

    /**
     * Looks up each child view once when the holder is made, so later binds reuse these
     * references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public MearView sadsdk_banner_app_banner;
        public TextView sadsdk_banner_app_name, sadsdk_banner_app_des, sadsdk_banner_app_rate, sadsdk_banner_app_score;
        public ImageView sadsdk_banner_app_icon;

        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            sadsdk_banner_app_banner = itemView.findViewById(R.id.sadsdk_banner_app_banner);
            sadsdk_banner_app_icon = itemView.findViewById(R.id.sadsdk_banner_app_icon);
            sadsdk_banner_app_name = itemView.findViewById(R.id.sadsdk_banner_app_name);
            sadsdk_banner_app_des = itemView.findViewById(R.id.sadsdk_banner_app_des);
            sadsdk_banner_app_rate = itemView.findViewById(R.id.sadsdk_banner_app_rate);
            sadsdk_banner_app_score = itemView.findViewById(R.id.sadsdk_banner_app_score);
        }
    }

}
