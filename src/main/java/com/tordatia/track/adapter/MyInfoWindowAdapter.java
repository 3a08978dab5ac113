/*
 * Supplies AMap with a custom info window whose layout is chosen by one adapter-wide type rather
 * than by the marker: 0 gives the start layout, 1 the end layout, and any other value a third
 * layout.
 */
package com.tordatia.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.tordatia.track.R;

public class MyInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;

    /**
     * The marker argument is ignored, so setType must be called before a marker's window is shown
     * to change which layout that window gets.
     */
    private int type;//0 起点  1 终点  2 空

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MyInfoWindowAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //item的点击事件监听接口
    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call, with no parent.
        if (type == 0) {
            return LayoutInflater.from(context).inflate(R.layout.info_window_start_item, null, false);
        } else if (type == 1) {
            return LayoutInflater.from(context).inflate(R.layout.info_window_end_item, null, false);
        } else {
            return LayoutInflater.from(context).inflate(R.layout.info_window_null_item, null, false);
        }


    }

    /**
     * Returns no content view; the whole window comes from getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
