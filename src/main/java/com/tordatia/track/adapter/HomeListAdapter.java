/*
 * Drives the home friend list: one row per friend with avatar, name, time, last place and an
 * action button, then one trailing row for adding a friend. All clicks go to a single listener
 * with three callbacks: the action button, the rest of a friend row, and the add row.
 * getItemViewType decides the type from the position, and that type picks both the layout and the
 * holder. onBindViewHolder repeats the same position test, so the cast to MyViewHolder only
 * happens for friend rows.
 */
package com.tordatia.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tordatia.track.R;
import com.tordatia.track.entity.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend list of the home tab with a fixed "add friend" row after the last friend.
 */
public class HomeListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FriendBean.DataBean> datas;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeListAdapter(Context context) {
        this.context = context;
        // An empty start still gives one row, the add row.
        this.datas = new ArrayList<>();
    }

    public void setDatas(List<FriendBean.DataBean> datas) {
        this.datas = datas;
        // The list must not be null, since getItemCount, getItemViewType and onBindViewHolder all
        // read its size.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add row at the end.
        return datas.size() + 1;
    }

    /**
     * Example: with 3 friends the count is 4, so positions 0 to 2 are type 1 and position 3 is
     * type 2. With no friends, the only row is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        // Type 1 is a friend row and type 2 the add row.
        if (position < datas.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than 1 gets the add layout and holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_friend, viewGroup, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_add, viewGroup, false);
            return new AddViewHolder(view);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView headimg;
        TextView name;
        TextView time;
        TextView location;
        Button setting;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.headimg = itemView.findViewById(R.id.headimg);
            this.name = itemView.findViewById(R.id.name);
            this.time = itemView.findViewById(R.id.time);
            this.location = itemView.findViewById(R.id.location);
            this.setting = itemView.findViewById(R.id.setting);

            // The Button itself is handed over; HomeFragment reads its text.
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped without a listener, or while the row is being removed or
                    // rebound and has no position.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onClick(v, datas.get(getAdapterPosition()));
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same position guard as the button. Because the button has its own listener,
                    // a tap on it does not also fire onitemClick.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onitemClick(v, datas.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    //添加好友
    public class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add row has no data behind it, so it needs no position check.
                    if (onItemClickListener != null) {
                        onItemClickListener.addonClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same test as getItemViewType. The add row has nothing to bind and falls through.
        if (position < datas.size()) {
            FriendBean.DataBean dataBean = datas.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.name.setText(dataBean.getNickname());
            myViewHolder.time.setText(dataBean.getTime());
            // Only null switches to the placeholder text. An empty place name shows an empty line.
            if (dataBean.getPlaceName() != null) {
                myViewHolder.location.setText(dataBean.getPlaceName());
            } else {
                myViewHolder.location.setText("暂无好友位置信息");
            }
            // Only http(s) addresses are loaded; the demo's "xx" and missing ones use the default icon.
            if (dataBean.getHeadUrl() != null && dataBean.getHeadUrl().startsWith("http")) {
                // Setting the default icon in the else branch replaces any avatar a recycled row
                // may still show from another friend.
                Glide.with(context).load(dataBean.getHeadUrl()).into(myViewHolder.headimg);
            } else {
                myViewHolder.headimg.setImageResource(R.drawable.icon_headimg);
            }
            // The demo entry gets "查看" (opens the demo track), a friend "设置" (opens the friend menu).
            if (dataBean.getBeinvitedUid() != null && dataBean.getBeinvitedUid().contains("yanshi")) {
                // contains matches the marker anywhere in the uid, not only at the start.
                myViewHolder.setting.setText("查看");
            } else {
                myViewHolder.setting.setText("设置");
            }
        }
    }

    //item的点击事件监听接口
    public interface OnItemClickListener {
        /**
         * Called for the action button of a friend row.
         */
        void onClick(View view, FriendBean.DataBean dataBean);

        /**
         * Called for a tap anywhere else on a friend row.
         */
        void onitemClick(View view, FriendBean.DataBean dataBean);

        /**
         * Called for the trailing add row, which has no friend record.
         */
        void addonClick(View view);
    }
}
