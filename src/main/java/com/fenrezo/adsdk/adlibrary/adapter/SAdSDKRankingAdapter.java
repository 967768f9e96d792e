/*
 * Binds a list of GameInfo entries into the rows of a ranked game list in a RecyclerView. Each row
 * shows the game icon loaded with Picasso, the name, the description and the player count. A tap
 * opens the game's store URL with an ACTION_VIEW intent and then posts an app log through SAdSDK
 * with the game's appid and the current list style. How a row is decorated depends only on its
 * position: the first row gets a top spacer, the last row hides its divider, the top three show
 * medal images and the rest show a 1-based number.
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
import com.fenrezo.adsdk.adlibrary.widget.NiceImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SAdSDKRankingAdapter extends RecyclerView.Adapter<SAdSDKRankingAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given, not copied, so any change to it needs a notify call
     * before the RecyclerView sees it.
     */
    private List<GameInfo> data;
    private Context con;

    /**
     * The context is cast to Activity when a row is clicked, so it must be an Activity whenever
     * store links can be tapped.
     */
    public SAdSDKRankingAdapter(Context con,List<GameInfo> data) {
        this.data = data;
        this.con = con;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false as attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View view = layoutInflater.inflate(R.layout.sadsdk_float_content_ranking_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The item is captured as final so the click listener set up below opens the store page
        // for this row's game.
        final GameInfo gameInfo = data.get(position);
        // With an empty icon URL nothing is loaded, and the image a reused row showed before is
        // cleared.
        if (!TextUtils.isEmpty(gameInfo.getIcon())) {
            Picasso.with(con).load(gameInfo.getIcon()).into(holder.sadsdk_ranking_iv_gameicon);
        } else {
            Picasso.with(con).cancelRequest(holder.sadsdk_ranking_iv_gameicon);
            holder.sadsdk_ranking_iv_gameicon.setImageDrawable(null);
        }
        holder.sadsdk_ranking_tv_count.setText(data.get(position).getPlayer_num());
        holder.sadsdk_ranking_tv_des.setText(data.get(position).getDescription());
        holder.sadsdk_ranking_tv_gamename.setText(data.get(position).getGame_name());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null store URL shows a short toast and posts no log; otherwise the
                // store is opened first and the log is posted afterwards.
                if(!TextUtils.isEmpty(gameInfo.getStore_url())){
                    con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gameInfo.getStore_url())));
                    SAdSDK.postAppLog((Activity) con,gameInfo.getAppid(),SAdSDK.floatInfo.getList_style());
                }else{
                    Toast.makeText(con, "该游戏未找到", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Every visibility is set in both branches because holders are recycled, so a row that was
        // once at position 0 would otherwise keep its spacer when it is rebound lower down.
        if(position == 0){
            holder.sadsdk_ranking_item_5dp.setVisibility(View.VISIBLE);
        }else{
            holder.sadsdk_ranking_item_5dp.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the divider's space so the last row stays the same height. In a one-item
        // list position 0 is both first and last, so that row gets the spacer, a hidden divider
        // and the first medal.
        if(position == data.size() - 1){
            holder.sadsdk_ranking_item_line.setVisibility(View.INVISIBLE);
        }else{
            holder.sadsdk_ranking_item_line.setVisibility(View.VISIBLE);
        }

        if(position == 0){
            holder.sadsdk_ranking_iv_ranking.setVisibility(View.VISIBLE);
            holder.sadsdk_ranking_tv_ranking.setVisibility(View.INVISIBLE);
            holder.sadsdk_ranking_iv_ranking.setImageResource(R.drawable.sadsdk_ranking_first);
        }
        else if(position == 1){
            holder.sadsdk_ranking_iv_ranking.setVisibility(View.VISIBLE);
            holder.sadsdk_ranking_tv_ranking.setVisibility(View.INVISIBLE);
            holder.sadsdk_ranking_iv_ranking.setImageResource(R.drawable.sadsdk_ranking_second);
        }
        else if(position == 2){
            holder.sadsdk_ranking_iv_ranking.setVisibility(View.VISIBLE);
            holder.sadsdk_ranking_tv_ranking.setVisibility(View.INVISIBLE);
            holder.sadsdk_ranking_iv_ranking.setImageResource(R.drawable.sadsdk_ranking_third);
        }else{
            holder.sadsdk_ranking_iv_ranking.setVisibility(View.INVISIBLE);
            holder.sadsdk_ranking_tv_ranking.setVisibility(View.VISIBLE);
            holder.sadsdk_ranking_tv_ranking.setText((position+1)+"");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id belongs to a slot and not to a game, and it
        // changes whenever the list is reordered.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View view,sadsdk_ranking_item_line,sadsdk_ranking_item_5dp;
        public NiceImageView sadsdk_ranking_iv_gameicon;
        public TextView sadsdk_ranking_tv_gamename,sadsdk_ranking_tv_des,sadsdk_ranking_tv_count;
        public TextView sadsdk_ranking_tv_ranking;
        public ImageView sadsdk_ranking_iv_ranking;

        /**
         * Looks up every child view once per holder, so binding a recycled row needs no further
         * lookups.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            sadsdk_ranking_iv_ranking = itemView.findViewById(R.id.sadsdk_ranking_iv_ranking);
            sadsdk_ranking_iv_gameicon = itemView.findViewById(R.id.sadsdk_ranking_iv_gameicon);
            sadsdk_ranking_tv_ranking = itemView.findViewById(R.id.sadsdk_ranking_tv_ranking);
            sadsdk_ranking_tv_gamename = itemView.findViewById(R.id.sadsdk_ranking_tv_gamename);
            sadsdk_ranking_tv_count = itemView.findViewById(R.id.sadsdk_ranking_tv_count);
            sadsdk_ranking_tv_des = itemView.findViewById(R.id.sadsdk_ranking_tv_des);
            sadsdk_ranking_item_line = itemView.findViewById(R.id.sadsdk_ranking_item_line);
            sadsdk_ranking_item_5dp = itemView.findViewById(R.id.sadsdk_ranking_item_5dp);
        }
    }

}
