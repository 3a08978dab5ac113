/*
 * Lists refund requests, one row per entry, showing each order number and a state name whose value
 * picks the row's icon and text colour. setDatas replaces the held list, refresh clears it, and
 * onBindViewHolder reads datas.get(position) for each row. Tapping a row passes that row's entry
 * to the listener.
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

import com.tordatia.track.R;
import com.tordatia.track.entity.Refundentity;

import java.util.ArrayList;
import java.util.List;

public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.MyViewHolder> {


    private Context context;

    private List<Refundentity.DataBean> datas;


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RefundAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * The list is held as is, so a later refresh clears the caller's list too.
     */
    public void setDatas(List<Refundentity.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    public void refresh() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is no header or footer, so adapter positions match list indexes directly.
        return datas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_refund, viewGroup, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView typeimage;
        TextView idnumber;
        TextView typetext;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.typeimage = itemView.findViewById(R.id.typeimage);
            this.idnumber = itemView.findViewById(R.id.idnumber);
            this.typetext = itemView.findViewById(R.id.typetext);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NO_POSITION check skips taps on a row that has left the adapter, where
                    // the position could not index datas.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onClick(datas.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // setText with a null order number or state name shows empty text rather than failing.
        holder.idnumber.setText(datas.get(position).getOrderNumber());
        holder.typetext.setText(datas.get(position).getStateName());
        // The state name picks the icon and text colour. Any other name, or none, gets no icon and
        // the plain text colour, so a recycled row keeps nothing of its last item.
        switch (String.valueOf(datas.get(position).getStateName())) {
            case "等待处理":
                holder.typeimage.setImageResource(R.drawable.icon_type1);
                holder.typetext.setTextColor(Color.parseColor("#357CFD"));
                break;
            case "申请通过":
                holder.typeimage.setImageResource(R.drawable.icon_type2);
                holder.typetext.setTextColor(Color.parseColor("#3BD487"));
                break;
            case "申请驳回":
                holder.typeimage.setImageResource(R.drawable.icon_type3);
                holder.typetext.setTextColor(Color.parseColor("#E73720"));
                break;
            // String.valueOf turns a null state name into the text "null", so the switch never
            // receives null, which would throw; that value falls through to this branch.
            default:
                holder.typeimage.setImageDrawable(null);
                holder.typetext.setTextColor(context.getResources().getColor(R.color.textColor));
                break;
        }

    }

    //item的点击事件监听接口
    public interface OnItemClickListener {
        /**
         * Receives only the tapped entry, not its position.
         */
        void onClick(Refundentity.DataBean data);
    }
}
