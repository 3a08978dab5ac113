/*
 * Lists hot words as single-text rows, binding each row's text from datas.get(position).getWord().
 * Tapping the text view passes that row's position and word to the listener. setDatas replaces the
 * held list, and getDatas returns that same list.
 */
package com.tordatia.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.track.R;
import com.tordatia.track.entity.Hotwordentity;

import java.util.ArrayList;
import java.util.List;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.MyViewHolder> {


    private Context context;

    private List<Hotwordentity.InfoBean> datas;


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WordAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Holds the caller's list itself, so changes made through getDatas show up on the next redraw.
     */
    public void setDatas(List<Hotwordentity.InfoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    public List<Hotwordentity.InfoBean> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_word, viewGroup, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        TextView tv;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
            // Only the text view listens, so taps elsewhere in the row layout are not reported.
            tv.setOnClickListener(this);

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        }

        @Override
        public void onClick(View v) {
            // The NO_POSITION check skips taps on a row being removed, so datas is never indexed
            // with an invalid position.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onClick(getAdapterPosition(), datas.get(getAdapterPosition()).getWord());

            }

        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tv.setText(datas.get(position).getWord());


    }

    //item的点击事件监听接口
    public interface OnItemClickListener {
        /**
         * Gets the word itself along with its position, so callers need not look it up through
         * getDatas.
         */
        void onClick(int position, String name);
    }
}
