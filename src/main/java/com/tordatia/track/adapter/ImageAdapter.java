/*
 * Lists image URLs as Glide-loaded thumbnails in a RecyclerView and adds one extra add tile after
 * them unless exactly six URLs are held. getItemCount and getItemViewType agree that the tile sits
 * at index datas.size(), so onCreateViewHolder builds either the tile or an image row from that
 * type, and onBindViewHolder loads only image rows. Taps on the tile, taps on a row or its delete
 * icon, and long presses all go to the one OnItemClickListener, which gets the position and, for
 * most events, the URL at it.
 */
package com.tordatia.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tordatia.track.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {


    public static final int VIEW_TYPE_FOOT = 0; // 脚布局
    public static final int VIEW_TYPE_ITEM = 1; // 子布局

    public int deleteposition = -1;
    private Context context;
    private List<String> datas;


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ImageAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * The list passed in is held as is, not copied, so remove and cleanDatas later change the
     * caller's list too.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    /**
     * Redraws every row rather than just the removed one, so the add tile and the positions
     * reported by later clicks are refreshed along with it.
     */
    public void remove(int postion) {
        this.datas.remove(postion);
        notifyDataSetChanged();
    }

    public void cleanDatas() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With exactly six URLs the add tile is dropped and the count is six; otherwise one is
        // added for it, so three URLs give four items with the tile at position 3, and an empty
        // list gives a single item that is only the tile.
        if (datas.size() == 6) {
            return datas.size();
        } else {
            return datas.size() + 1;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The tile's holder is an empty anonymous subclass; only its image view listens for taps,
        // and those go to addonClick.
        if (viewType == VIEW_TYPE_FOOT) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty_productmall, viewGroup, false);
            ImageView commoditylogo = view.findViewById(R.id.commoditylogo);
            commoditylogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.addonClick();
                    }
                }
            });
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_groupmessage, viewGroup, false);
            return new MyViewHolder(view);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        ImageView productmallimage;
        private ImageView delete;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.productmallimage = itemView.findViewById(R.id.productmallimage);
            delete = itemView.findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking for NO_POSITION skips taps on a row that is being removed or not
                    // yet laid out, where datas.get would have no valid index.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.deleteposition(getAdapterPosition(), datas.get(getAdapterPosition()));
                    }
                }
            });
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so the plain click on the same row does not
            // fire after it; with no listener the event is left to the view.
            if (onItemClickListener != null) {
                onItemClickListener.onLongClick(v, getAdapterPosition());
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onClick(v, getAdapterPosition(), datas.get(getAdapterPosition()));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The add tile needs no binding, so only image rows load their URL.
        if (holder instanceof MyViewHolder) {
            Glide.with(context).load(datas.get(position)).into(((MyViewHolder) holder).productmallimage);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Position datas.size() is one past the last URL, which is where getItemCount places the
        // tile; with six URLs that position is never requested.
        if (position == datas.size()) {
            return VIEW_TYPE_FOOT;
        } else {
            return VIEW_TYPE_ITEM;
        }

    }


    //item的点击事件监听接口
    public interface OnItemClickListener {
        void onClick(View view, int position, String data);

        void onLongClick(View view, int position);

        void deleteposition(int position, String data);

        void addonClick();

    }
}
