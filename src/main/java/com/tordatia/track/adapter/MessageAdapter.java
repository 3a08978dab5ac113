/*
 * Lists messages whose numeric state picks one of three row layouts: state 3 gets a row with agree
 * and refuse buttons, state 1 gets an agreed row, and any other number gets a refused row.
 * getItemViewType parses each message's state, onCreateViewHolder inflates the matching layout and
 * tells the holder which buttons to wire, and onBindViewHolder only sets the message text. Button
 * taps hand the tapped message to the listener, and a delete tap also passes its position.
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

import com.tordatia.track.R;
import com.tordatia.track.entity.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {


    private Context context;
    private List<MessageBean.DataBean> messageBeans = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * The passed list is held as is, and getDatas hands out that same list.
     */
    public void setDatas(List<MessageBean.DataBean> data) {
        this.messageBeans = data;
        notifyDataSetChanged();
    }


    public List<MessageBean.DataBean> getDatas() {
        return messageBeans;
    }


    /**
     * Unlike setDatas, this notifies only the removed row, so RecyclerView animates it out and
     * each row after it moves one position lower.
     */
    public void remove(int postion) {
        messageBeans.remove(postion);
        notifyItemRemoved(postion);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder gets the same number as the view type, except that every state other than 3
        // or 1 is passed as 2.
        if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.message_new_item, viewGroup, false);
            return new MyViewHolder(view, 3);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.message_agree_item, viewGroup, false);
            return new MyViewHolder(view, 1);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.message_refuse_item, viewGroup, false);
            return new MyViewHolder(view, 2);
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // Each row shows the content with a fixed prefix in front of it.
        myViewHolder.message.setText("用户" + messageBeans.get(position).getContent());
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView message;
        ImageView deletemess;
        Button refuse;
        Button agree;

        public MyViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            this.message = itemView.findViewById(R.id.message);
            deletemess = itemView.findViewById(R.id.deletemess);
            deletemess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every layout has a delete icon, so this listener is set for all three row
                    // kinds; the NO_POSITION check skips taps on a row already being removed.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onClickdelete(v,getAdapterPosition(),messageBeans.get(getAdapterPosition()));
                    }
                }
            });


            // Only state-3 rows have agree and refuse buttons, so in the other kinds those two
            // fields stay null.
            if (type==3){
                refuse = itemView.findViewById(R.id.refuse);
                refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            onItemClickListener.onClickrefuse(v,messageBeans.get(getAdapterPosition()));
                        }
                    }
                });

                agree = itemView.findViewById(R.id.agree);
                agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            onItemClickListener.onClickagree(v,messageBeans.get(getAdapterPosition()));
                        }
                    }
                });

            }

        }

    }

    @Override
    public int getItemCount() {
        return messageBeans.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The state string must be a base-10 integer: a null or non-numeric state makes parseInt
        // throw NumberFormatException, while a state of "3" becomes view type 3.
        return Integer.parseInt(messageBeans.get(position).getState());

    }

    //item的点击事件监听接口
    public interface OnItemClickListener {
        void onClick( View view, int position);

        void onClickagree( View view, MessageBean.DataBean dataBean);

        void onClickrefuse( View view, MessageBean.DataBean dataBean);

        void onClickdelete( View view, int position, MessageBean.DataBean dataBean);
    }
}
