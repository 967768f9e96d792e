/*
 * Binds GameInfo entries to icon tiles in a RecyclerView, each showing a Picasso-loaded icon and
 * the game name. Tapping the icon opens the store url and logs the tap through SAdSDK.postAppLog;
 * the rest of the tile does not respond. The context must be an Activity, because the click
 * handler casts it to one.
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

public class SAdSDKAppIconAdapter extends RecyclerView.Adapter<SAdSDKAppIconAdapter.ViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null.
     */
    private List<GameInfo> data;
    private Context con;

    public SAdSDKAppIconAdapter(Context con, List<GameInfo> data) {
        this.data = data;
        this.con = con;
    }

    @Override
    public SAdSDKAppIconAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sadsdk_item_app_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SAdSDKAppIconAdapter.ViewHolder holder, int position) {
        final GameInfo gameInfo = data.get(position);
        // An empty icon url skips the load and clears the image a recycled holder still shows.
        if (!TextUtils.isEmpty(gameInfo.getIcon())) {
            Picasso.with(con).load(gameInfo.getIcon()).into(holder.iv);
        } else {
            Picasso.with(con).cancelRequest(holder.iv);
            holder.iv.setImageDrawable(null);
        }

        holder.sadsdk_app_name.setText(data.get(position).getGame_name());
        // The listener goes on the icon only, and it is set again on each bind so that a recycled
        // holder opens its new entry.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a store url, only a toast is shown and no log is sent.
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
     * Holds the icon and name views, found once for each inflated tile.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public NiceImageView iv;
        public TextView sadsdk_app_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.sadsdk_icon_app_icon);
            sadsdk_app_name = itemView.findViewById(R.id.sadsdk_icon_app_name);
        }
    }

}
