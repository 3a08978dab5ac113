/*
 * Binds a list of emergency contacts to rows that show a name and a phone number. Tapping a row's
 * delete control reports that contact's id to the listener the owner set. The adapter keeps the
 * list reference it is given, not a copy, so setData swaps the reference and redraws every row.
 */
package com.tordatia.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.track.R;
import com.tordatia.track.entity.ContactBean;

import java.util.List;

/**
 * Emergency contact list. The delete control hands the row's contact id to the listener.
 */
public class AddSOSAdapter extends RecyclerView.Adapter<AddSOSAdapter.MyViewHolder> {

    private Context context;
    private List<ContactBean.DataBean> datas;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is used as given and must not be null, since getItemCount reads its size directly.
     */
    public AddSOSAdapter(Context context, List<ContactBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Redraws all rows, because the old and new lists are not compared.
     */
    public void setData(List<ContactBean.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sos, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(datas.get(position).getContactName());
        holder.phone.setText(datas.get(position).getBeinvitedPhone());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView phone;
        TextView delete;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            delete = itemView.findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the row is being removed or rebound,
                    // so a tap at that moment is dropped instead of reading a wrong index. Without
                    // a listener the tap is ignored.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The position is read when the tap happens, not at bind time, so the
                        // reported id matches the row even after rows above it have moved.
                        onItemClickListener.onClick(v, datas.get(getAdapterPosition()).getContactid());
                    }
                }
            });
        }
    }

    //item的点击事件监听接口
    public interface OnItemClickListener {
        void onClick(View view, String contactid);
    }
}
