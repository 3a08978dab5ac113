/*
 * Shows a history of track points as rows of time and place name, and marks one chosen row with a
 * faint tinted background and theme-coloured text. The owner fills the list with setDatas. It
 * picks the marked row with setPosstions and then refreshes the list itself. Taps hand the full
 * LocationBean.DataBean of the tapped row to the listener.
 */
package com.tordatia.track.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.track.R;
import com.tordatia.track.entity.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Track point list (time and place). The row set with setPosstions is drawn in the theme colour.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {

    private Context context;
    private List<LocationBean.DataBean> datas;
    // -1 means no row is highlighted.
    private int posstions = -1;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Starts with an empty list, so getItemCount is 0 until the first setDatas.
     */
    public AddressAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * A highlight index set earlier is kept. It may now point at a different record, or past the
     * end of a shorter list, where it matches no row.
     */
    public void setDatas(List<LocationBean.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index; the caller calls notifyDataSetChanged.
     */
    public void setPosstions(int posstions) {
        this.posstions = posstions;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.time.setText(datas.get(position).getAddTime());
        holder.address.setText(datas.get(position).getPlaceName());
        // Both branches set both colours so a recycled row keeps no stale highlight.
        if (position == posstions) {
            // setBackgroundColor takes an ARGB value, so the leading 0x1A alpha byte makes this a
            // mostly transparent tint over the list.
            holder.itemView.setBackgroundColor(0x1A2F80ED);
            holder.time.setTextColor(context.getResources().getColor(R.color.themeColor));
            holder.address.setTextColor(context.getResources().getColor(R.color.themeColor));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.time.setTextColor(context.getResources().getColor(R.color.textGray));
            holder.address.setTextColor(context.getResources().getColor(R.color.textColor));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView time;
        TextView address;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            address = itemView.findViewById(R.id.address);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored without a listener, or while the row has no adapter
                    // position because it is being removed or rebound.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The whole record goes to the listener, so it gets coordinates as well as
                        // the shown text.
                        onItemClickListener.onClick(v, datas.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    //item的点击事件监听接口
    public interface OnItemClickListener {
        void onClick(View view, LocationBean.DataBean dataBean);
    }
}
