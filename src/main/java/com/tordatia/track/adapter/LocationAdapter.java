/*
 * Shows a friend list under a fixed header row. Position 0 is the header, and each later position
 * n shows datas.get(n - 1), so the count is one more than the list size. getItemViewType marks the
 * header as type 1 and friend rows as type 2, onCreateViewHolder inflates a layout for each type,
 * and onBindViewHolder fills either the header text or a friend's name, place, time, avatar and
 * online state. A tap on a friend row passes that friend's entry to the listener, and a tap on the
 * header calls addonClick.
 */
package com.tordatia.track.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tordatia.track.R;
import com.tordatia.track.entity.Friendlocationentity;
import com.tordatia.track.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Friendlocationentity.DataBean> datas;


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LocationAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Holds the passed list itself, so a later addDatas or refresh adds to or clears the caller's
     * list.
     */
    public void setDatas(List<Friendlocationentity.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<Friendlocationentity.DataBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Clearing still leaves the header, since getItemCount adds one for it.
     */
    public void refresh() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still gives one item, the header; two friends give three.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; type 1 here is what onCreateViewHolder checks to inflate
        // the header layout.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_heard, viewGroup, false);
            return new HeardViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_location, viewGroup, false);
            return new MyViewHolder(view);
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View typeview;
        TextView typetext;
        ImageView headimg;
        TextView name;
        TextView time;
        TextView location;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.typeview = itemView.findViewById(R.id.typeview);
            this.typetext = itemView.findViewById(R.id.typetext);
            this.headimg = itemView.findViewById(R.id.headimg);
            this.name = itemView.findViewById(R.id.name);
            this.time = itemView.findViewById(R.id.time);
            this.location = itemView.findViewById(R.id.location);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The adapter position is shifted by one for the header, so tapping row 2
                        // passes datas.get(1); the size check keeps an empty list from being
                        // indexed.
                        if (datas.size() > 0 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            onItemClickListener.onClick(v, datas.get(getAdapterPosition() - 1));
                        }
                    }
                }
            });
        }

    }

    //头部
    public class HeardViewHolder extends RecyclerView.ViewHolder {

        TextView addfriendtext;


        public HeardViewHolder(@NonNull View itemView) {
            super(itemView);
            this.addfriendtext = itemView.findViewById(R.id.addfriendtext);


            // The whole header row is the touch target, and the listener also receives the tapped
            // view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.addonClick(v);
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header. Every other position reads datas.get(position - 1).
        if (position > 0) {
            //中间
            ((MyViewHolder) holder).name.setText(datas.get(position - 1).getNickname());
            // A friend without a place name gets a fixed placeholder text, so a recycled row never
            // keeps the previous friend's place.
            if (datas.get(position - 1).getPlaceName() != null) {
                ((MyViewHolder) holder).location.setText(datas.get(position - 1).getPlaceName());
            } else {
                ((MyViewHolder) holder).location.setText("暂无好友位置信息");
            }
            ((MyViewHolder) holder).time.setText(datas.get(position - 1).getTime());

            // No URL, or a URL containing "yyx" or "icon_groupsendheard", shows the bundled
            // default avatar; any other URL is loaded with Glide. Setting the default in those
            // cases also replaces any image left on a recycled row.
            if (datas.get(position - 1).getHeadUrl() != null && datas.get(position - 1).getHeadUrl().contains("yyx")) {
                ((MyViewHolder) holder).headimg.setImageResource(R.drawable.icon_headimg);
            } else if (datas.get(position - 1).getHeadUrl() == null || datas.get(position - 1).getHeadUrl().contains("icon_groupsendheard")) {
                ((MyViewHolder) holder).headimg.setImageResource(R.drawable.icon_headimg);
            } else {
                Glide.with(context).load(datas.get(position - 1).getHeadUrl()).into(((MyViewHolder) holder).headimg);
            }

            // Any online value containing "1" counts as online, so "1" and "10" both do; null or
            // anything else gets the offline text, the grey colour and the other dot background.
            if (datas.get(position - 1).getIsOnline() != null && datas.get(position - 1).getIsOnline().contains("1")) {
                ((MyViewHolder) holder).typetext.setText("在线");
                ((MyViewHolder) holder).typetext.setTextColor(Color.parseColor("#76B93F"));
                ((MyViewHolder) holder).typeview.setBackgroundResource(R.drawable.shape_circularview);
            } else {
                ((MyViewHolder) holder).typetext.setTextColor(Color.parseColor("#959595"));
                ((MyViewHolder) holder).typetext.setText("离线");
                ((MyViewHolder) holder).typeview.setBackgroundResource(R.drawable.shape_circularviews);
            }

            // The first friend row, position 1, is shown as online whatever its own value,
            // overriding the choice made just above.
            if (position == 1) {
                ((MyViewHolder) holder).typetext.setText("在线");
                ((MyViewHolder) holder).typetext.setTextColor(Color.parseColor("#76B93F"));
                ((MyViewHolder) holder).typeview.setBackgroundResource(R.drawable.shape_circularview);
            }


        } else {
            //头布局
            if (SharedUtil.getBoolean("showad") && !SharedUtil.getBoolean("ismember")) {
                ((HeardViewHolder) holder).addfriendtext.setText("添加对方手机账号");
            } else {
                ((HeardViewHolder) holder).addfriendtext.setText("添加对方手机账号");
            }

        }

    }

    //item的点击事件监听接口
    public interface OnItemClickListener {
        void onClick(View view, Friendlocationentity.DataBean data);

        void addonClick(View view);
    }
}
