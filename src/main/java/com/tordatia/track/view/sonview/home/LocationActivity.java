/*
 * Shows one person's recorded positions on a map for a chosen time window, either as a drawn track
 * or as a bottom-sheet list of records. onCreate sets the window to the current local day, or to
 * the day of a time passed in the intent, and then initData runs. initData queries the server, or
 * reuses a cached reply for demo ids, and keeps only the records inside the window. Those records
 * refill the shared fields data, latLngs, earlierLatLngs and todayLatLngs. initSelected then uses
 * them to draw the track or open the list. Confirming a new start or end time in showtime runs
 * initData again, and only members can open the time picker.
 */
package com.tordatia.track.view.sonview.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ycuwq.datepicker.date.DatePicker;
import com.ycuwq.datepicker.time.HourAndMinutePicker;
import com.tordatia.track.R;
import com.tordatia.track.adapter.AddressAdapter;
import com.tordatia.track.adapter.MyInfoWindowAdapter;
import com.tordatia.track.entity.LocationBean;
import com.tordatia.track.service.Datedbutil;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.NetWorkUtils;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.utils.Showdiog;
import com.tordatia.track.view.main.activity.WebViewActivity;
import com.tordatia.track.view.sonview.location.SearchActivity;
import com.tordatia.track.view.sonview.my.MembersActivity;
import com.tordatia.track.view.sonview.my.login.OneKeyLoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The query window, the kept records and the point lists live in fields, so every reload
 * overwrites them in place before the map or the list is redrawn.
 */
public class LocationActivity extends AppCompatActivity {

    private final String TAG = LocationActivity.class.getSimpleName();
    private MapView mMapView;
    private AMap aMap;
    /**
     * Every record of the last successful reply, before the window filter.
     */
    private List<LocationBean.DataBean> locationbean;
    /**
     * Every kept point in reply order, the same order as data. drawLine and drawPoint read it, and
     * drawLine overwrites one entry before animating.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Kept points from before local midnight of the current day, drawn as the first polyline. It
     * may also end with copies of the first later point, which join the two polylines.
     */
    private List<LatLng> earlierLatLngs = new ArrayList<>();
    /**
     * Kept points at or after local midnight of the current day, drawn as the second polyline.
     */
    private List<LatLng> todayLatLngs = new ArrayList<>();
    /**
     * Records inside the window; the address list shows them. When it is empty, showaddress opens
     * the no-track dialog instead.
     */
    private List<LocationBean.DataBean> data = new ArrayList<>();
    /**
     * Window bounds in epoch milliseconds, inclusive at both ends in the filter. showtime rejects
     * any change that would put the start after the end.
     */
    private long startTiemLong, endTiemLong;
    private TextView startTime, endTime;
    private LinearLayout line;
    private LinearLayout point;
    private Dialog bottomDialog;
    /**
     * Intent times as "yyyy-MM-dd HH:mm:ss" text; each moves the window to that whole day. Only
     * searchtime also forces list mode, highlights the matching record and makes the list's search
     * button close this screen.
     */
    private String searchtime,searchtimes;
    /**
     * Null means the user's own track; an id containing "yanshi" takes the demo paths in initData,
     * showaddress and the head image.
     */
    private String friendid;
    private TextView name;
    private TextView time;
    private DatePicker datePicker;
    private HourAndMinutePicker hourAndMinutePicker;
    /**
     * One Calendar shared by every time dialog. showtime loads it from the bound being edited, and
     * the confirm button writes the picked values back into it.
     */
    private Calendar cal;
    private Dialog alertDialog;
    private String namestr;
    private TextView oppenmember;
    /**
     * When true, initSelected opens the record list instead of drawing the line. It comes from the
     * "showdiolog" extra or is set when searchtime parses.
     */
    private boolean isshowdiolog =false;
    /**
     * Order matters here: the default window is set before the intent may override it, and both
     * happen before initData sends them. The map view is created and initMap runs before any reply
     * can draw on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        Window window = getWindow();
        // From API 21 the status bar is made transparent and the layout extends behind it; older
        // versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvSignIn = findViewById(R.id.tv_sign_in);

        LinearLayout starttimely = findViewById(R.id.starttimely);
        starttimely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-members cannot pick a time. With a network they are sent to the membership
                // screen with a toast; without one they only get a toast.
                if (!SharedUtil.getBoolean("ismember")) {
                    if(NetWorkUtils.isNetworkAvailable(LocationActivity.this)){
                        startActivity(new Intent(LocationActivity.this, MembersActivity.class));
                        Toast.makeText(LocationActivity.this, "开通vip会员可查看轨迹", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(LocationActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Type 1 edits the start bound; any other type edits the end bound.
                    showtime(1);
                }
            }
        });
        LinearLayout endtimely = findViewById(R.id.endtimely);
        endtimely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SharedUtil.getBoolean("ismember")) {
                    if(NetWorkUtils.isNetworkAvailable(LocationActivity.this)){
                        startActivity(new Intent(LocationActivity.this, MembersActivity.class));
                        Toast.makeText(LocationActivity.this, "开通vip会员可查看轨迹", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(LocationActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showtime(2);
                }

            }
        });
        startTime = findViewById(R.id.starttime);
        endTime = findViewById(R.id.endtime);
        // Both formatters use the default time zone, so the window is counted in local days.
        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        startTime.setText(day.format(new Date()) + " 00:00:00");
        endTime.setText(day.format(new Date()) + " 23:59:59");
        // Parsing the date alone gives local midnight; the second parse gives the last whole
        // second of the same day. The first query therefore covers today 00:00:00 to 23:59:59.
        try {
            startTiemLong = day.parse(day.format(new Date())).getTime();
            endTiemLong = simpl.parse(day.format(new Date()) + " 23:59:59").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        line = findViewById(R.id.line);
        point = findViewById(R.id.point);
        mMapView = findViewById(R.id.map);
        // The map view must get onCreate with the saved state before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        initMap();
        // Toggles between the two modes: from list mode it selects line and redraws the track;
        // otherwise it selects list and opens the sheet.
        findViewById(R.id.guiji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (point.isSelected()) {
                    line.setSelected(true);
                    point.setSelected(false);
                    drawLine();
                } else {
                    line.setSelected(false);
                    point.setSelected(true);
                    showaddress();
                }
            }
        });

        ImageView headimg = findViewById(R.id.headimg);
        TextView moni = findViewById(R.id.moni);
        Intent intent = getIntent();
        friendid = intent.getStringExtra("friendid");
        String heardurl = intent.getStringExtra("heardurl");
        // For a non-demo friend, the given URL is loaded unless it is null or names the default
        // group icon, in which case the default head is used. Demo ids get a fixed drawable, and
        // the user's own view applies the same URL rule to the stored headimgurl.
        if (friendid != null) {
            if (!friendid.contains("yanshi")) {
                if (heardurl != null && !heardurl.contains("icon_groupsendheard")) {
                    Glide.with(this).load(heardurl).into(headimg);
                } else {
                    Glide.with(this).load(R.drawable.icon_headimg).into(headimg);
                }
            }else {
                headimg.setImageResource(R.drawable.icon_headimgs);
            }

        } else {
            if (SharedUtil.getString("headimgurl") != null && !SharedUtil.getString("headimgurl").contains("icon_groupsendheard")) {
                Glide.with(this).load(SharedUtil.getString("headimgurl")).into(headimg);
            } else {
                Glide.with(this).load(R.drawable.icon_headimg).into(headimg);
            }

        }
        name = findViewById(R.id.name);
        // namestr is dereferenced at once, so the "name" extra is required. A name containing the
        // trial-account marker shows a fixed masked number and makes the moni view visible.
        namestr = intent.getStringExtra("name");
        if (namestr.contains("体验账号")){
            tvSignIn.setText("138****0000");
            moni.setVisibility(View.VISIBLE);
        }else {
            tvSignIn.setText(namestr);
        }

        name.setText(namestr);
        searchtime = intent.getStringExtra("startTiemLong");
        isshowdiolog = intent.getBooleanExtra("showdiolog",false);
        // Moves the window to the whole day holding searchtime. For example, "yyyy-MM-dd 14:05:00"
        // becomes that day 00:00:00 to 23:59:59, and list mode is forced. If the text does not
        // parse, the window and mode stay as they were.
        if (searchtime != null) {

            try {
                Date parse = simpl.parse(searchtime);
                startTime.setText(day.format(parse) + " 00:00:00");
                endTime.setText(day.format(parse) + " 23:59:59");
                startTiemLong=day.parse(day.format(parse)).getTime();
                endTiemLong = simpl.parse(day.format(parse) + " 23:59:59").getTime();
                isshowdiolog =true;
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Same day-window change without forcing list mode. It runs after searchtime, so when both
        // extras are present this one sets the window.
        searchtimes = intent.getStringExtra("startTiemLongs");
        if (searchtimes != null) {

            try {
                Date parse = simpl.parse(searchtimes);
                startTime.setText(day.format(parse) + " 00:00:00");
                endTime.setText(day.format(parse) + " 23:59:59");
                startTiemLong=day.parse(day.format(parse)).getTime();
                endTiemLong = simpl.parse(day.format(parse) + " 23:59:59").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Sends the request only after the window has its final value.
        initData();
        // Adding a minute and then zeroing hour, minute and second leaves cal at local midnight
        // today, with the current milliseconds. showtime reloads it from a bound before each use.
        cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 1);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);

        oppenmember = findViewById(R.id.oppenmember);
        // A stored userID counts as logged in and opens the membership screen; otherwise the login
        // screen opens with a toast.
        oppenmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(LocationActivity.this, MembersActivity.class));
                } else {

                    startActivity(new Intent(LocationActivity.this, OneKeyLoginActivity.class));
                    Toast.makeText(LocationActivity.this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();

                }
            }
        });
        TextView textname = findViewById(R.id.textname);
        TextView textnumber = findViewById(R.id.textnumber);
        // The two labels are shown only when the stored appStore value contains a particular store
        // name.
        if (SharedUtil.getString("appStore").contains("华为")){
            textname.setVisibility(View.VISIBLE);
            textnumber.setVisibility(View.VISIBLE);
        }

    }

    /**
     * getMap is called only while aMap is still null. The map starts at zoom 17 with no
     * my-location button, no zoom buttons and no location layer.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);

    }


    /**
     * Nothing happens without a stored userID. The request carries the token, the window as
     * formatted text and, for a friend, the friend's id. Demo ids also add the demo app id, and a
     * cached reply is used instead of the network while Datedbutil.isexceed("downmoni", 1440)
     * returns false and "yanshiguiji" is stored.
     */
    private void initData() {
        if (SharedUtil.getString("userID") != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userToken", SharedUtil.getString("userID"));
            jsonObject.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startTiemLong));
            jsonObject.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(endTiemLong));
            if (friendid !=null){
                jsonObject.put("beinvitedUid",friendid);
                if (friendid.contains("yanshi")){
                    jsonObject.put("yanshiAppId",getString(R.string.joinType));
                    if (!Datedbutil.isexceed("downmoni",1440) && SharedUtil.getString("yanshiguiji")!=null){
                        // The cached reply goes through addmoniguiji, which moves its times onto
                        // the window's day, and the request is skipped.
                        LocationBean fromJson = new Gson().fromJson(SharedUtil.getString("yanshiguiji"), LocationBean.class);
                        addmoniguiji(fromJson);
                        return;
                    }
                }
            }

            // On an error the previously drawn track stays on screen, with a network message.
            Getmtdate.getmktdate("/Newtool/Positioning/queryPositionRecord", jsonObject.toString(), new Getmtdate.OndateListener() {
                @Override
                public void onError(Throwable e) {
                    Toast.makeText(LocationActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(String s) {
                    // Demo replies are cached with the time of download, and the check above reads
                    // both on the next load.
                    if (friendid!=null&&friendid.contains("yanshi")) {
                        SharedUtil.putString("yanshiguiji",s);
                        SharedUtil.putString("downmoni", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    }
                    LocationBean locationBean = new Gson().fromJson(s, LocationBean.class);
                    Log.d("printlocationfragment", locationBean.toString());
                    // Code 1 is treated as success and any other code shows the server message.
                    // Success with null data leaves the previous lists and drawing untouched.
                    if (locationBean.getCode() == 1) {
                        if (locationBean.getData() != null) {
                            locationbean = locationBean.getData();
                            // All four collections are cleared before refilling, so points from an
                            // earlier window never mix with the new one.
                            data.clear();
                            latLngs.clear();
                            earlierLatLngs.clear();
                            todayLatLngs.clear();
                            // Points at or after today's start go to todayLatLngs; earlier ones go
                            // to earlierLatLngs.
                            long time = startOfToday();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            for (LocationBean.DataBean databean : locationBean.getData()
                            ) {
                                try {
                                    long timemm = sdf.parse(databean.getAddTime()).getTime();
                                    // Inclusive on both ends: with a 00:00:00–23:59:59 window, a
                                    // record at 23:59:59 is kept. A record whose time does not
                                    // parse is skipped by the catch below.
                                    if (timemm >= startTiemLong && timemm <= endTiemLong) {
                                        Log.d("print", getClass().getSimpleName() + ">>>>------------->" + databean.toString());
                                        data.add(databean);
                                        if (timemm >= time) {
                                            todayLatLngs.add(new LatLng(Double.parseDouble(databean.getLatitude()), Double.parseDouble(databean.getLongitude())));
                                        } else {
                                            earlierLatLngs.add(new LatLng(Double.parseDouble(databean.getLatitude()), Double.parseDouble(databean.getLongitude())));
                                        }

                                        // Once both lists hold points, the first point of todayLatLngs
                                        // is appended to earlierLatLngs so the earlier polyline ends
                                        // where the later one starts. This runs for every
                                        // qualifying record after that, so earlierLatLngs can end with
                                        // repeated copies of the same point.
                                        if (todayLatLngs.size() != 0 && earlierLatLngs.size() != 0) {
                                            earlierLatLngs.add(todayLatLngs.get(0));
                                        }
                                        // latLngs gets every kept point, whichever of the two
                                        // split lists it went to.
                                        latLngs.add(new LatLng(Double.parseDouble(databean.getLatitude()), Double.parseDouble(databean.getLongitude())));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The camera fits all kept points with 200 px padding before
                            // initSelected draws.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(latLngs), 200));
                            initSelected();
                        }
                    } else {
                        Toast.makeText(LocationActivity.this, locationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    /**
     * Start of the current day in local time, in milliseconds: the clock is moved into local time
     * by the zone's offset, rounded down to a whole day, and moved back.
     */
    private static long startOfToday() {
        // Worked example with an offset of +8 h (28,800,000 ms) and now at 20:00 UTC on day 1
        // (158,400,000 ms): 187,200,000 rounds down to 172,800,000, and subtracting the offset
        // gives 144,000,000, which is 16:00 UTC on day 1, local midnight of day 2.
        long now = System.currentTimeMillis();
        long offset = TimeZone.getDefault().getOffset(now);
        return (now + offset) / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) - offset;
    }

    /**
     * Adds each point to the builder; a null list builds with no points included.
     */
    public static LatLngBounds getBounds(List<LatLng> pointList) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (pointList == null) {
            return builder.build();
        }
        for (int i = 0; i < pointList.size(); i++) {
            builder.include(pointList.get(i));
        }
        return builder.build();
    }

    /**
     * Line mode is the default, and isshowdiolog switches the first view to the list. The two
     * click listeners are set again after every load, replacing the earlier ones.
     */
    private void initSelected() {
        point.setSelected(false);
        line.setSelected(true);
        if (isshowdiolog){
            showaddress();
            point.setSelected(true);
            line.setSelected(false);
        }else {
            drawLine();
        }

        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line.setSelected(true);
                point.setSelected(false);
                Log.e(TAG, "click line");
                drawLine();
            }
        });

        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line.setSelected(false);
                point.setSelected(true);
                showaddress();

            }
        });

    }

    /**
     * Every overlay is cleared first, so redrawing never stacks markers or lines. With no points
     * the no-track dialog opens instead.
     */
    private void drawLine() {
        for (LatLng latlng :
                latLngs) {
            Log.d("print", getClass().getSimpleName() + ">>>>---查看轨迹---------->" + latlng.latitude + "----" + latlng.longitude);
        }
        aMap.clear();
        if (latLngs == null || latLngs.size() == 0) {
            showlocation();
            return;
        }
        // A single point gets one marker with its info window shown through MyInfoWindowAdapter in
        // mode 1.
        if (latLngs.size() == 1) {
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_show)))
                    .position(latLngs.get(0));
            MyInfoWindowAdapter myInfoWindowAdapter = new MyInfoWindowAdapter(this, 1);
            aMap.setInfoWindowAdapter(myInfoWindowAdapter);
            aMap.addMarker(markerOption).showInfoWindow();
        } else {

            SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(aMap);
            // 设置滑动的图标
            smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_cursor));
            // calShortestDistancePoint returns the index of the list point nearest the first
            // point. That entry is set to the first point, and the cursor moves along the tail of
            // the list from there. subList is a view of latLngs, not a copy.
            LatLng drivePoint = latLngs.get(0);
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, drivePoint);
            latLngs.set(pair.first, drivePoint);
            List<LatLng> subList = latLngs.subList(pair.first, latLngs.size());

            // 设置滑动的轨迹坐标点
            smoothMoveMarker.setPoints(subList);
            // 设置滑动的总时间
            smoothMoveMarker.setTotalDuration(40);
            // 开始滑动
            smoothMoveMarker.startSmoothMove();
            //设置起点
            MarkerOptions start = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_start_texts)))
                    .position(latLngs.get(0));
            aMap.addMarker(start).showInfoWindow();
            // The two lists give two differently colored polylines: the earlier points in greed
            // and the current day's points in lineColor.
            aMap.addPolyline(new PolylineOptions().addAll(earlierLatLngs).width(10).color(getResources().getColor(R.color.greed)));
            aMap.addPolyline(new PolylineOptions().addAll(todayLatLngs).width(10).color(getResources().getColor(R.color.lineColor)));
            //设置终点
            MarkerOptions end = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_end_texts)))
                    .position(latLngs.get(latLngs.size() - 1));
            aMap.addMarker(end).showInfoWindow();
        }


    }

    /**
     * Clears the map and marks only the ends of the track: one marker for a single point, or
     * markers on the first and last points. With no points it shows a toast asking for another
     * window.
     */
    private void drawPoint() {
        for (LatLng latlng :
                latLngs) {
            Log.d("print", getClass().getSimpleName() + ">>>>---查看轨迹---------->" + latlng.latitude + "----" + latlng.longitude);
        }
        aMap.clear();
        if (latLngs == null || latLngs.size() == 0) {
            Toast.makeText(this, "当前选择时间段暂无轨迹记录，请您重新选择时间段", Toast.LENGTH_SHORT).show();
            return;
        }
        if (latLngs.size() == 1) {
            MarkerOptions position = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_show)))
                    .position(latLngs.get(latLngs.size() - 1));
            aMap.addMarker(position);

        } else {
            MarkerOptions position = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_show)))
                    .position(latLngs.get(0));
            aMap.addMarker(position);
            MarkerOptions position1 = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_show)))
                    .position(latLngs.get(latLngs.size() - 1));
            aMap.addMarker(position1);
        }


    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        // Forwards resume to the map view, then sets the membership button label from the stored
        // ismember flag each time the screen returns.
        super.onResume();
        Log.d(TAG, "onResume");
        mMapView.onResume();
        if (SharedUtil.getBoolean("ismember")) {
            oppenmember.setText("续费会员");
        } else {
            oppenmember.setText("开通会员");
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // The map view must get the pause before the screen is hidden.
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only logs; the map view has no stop call here.
        Log.d(TAG, "onStop");

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // The map view is destroyed together with the activity.
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // The map state goes into the same bundle that onCreate later passes to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * Opens a bottom sheet date and time picker seeded from the bound being edited. Confirming
     * stores the picked value in that bound, if it keeps start no later than end, and reloads.
     */
    private void showtime(int type) {

        if (type == 1) {
            cal.setTimeInMillis(startTiemLong);
        } else {
            cal.setTimeInMillis(endTiemLong);
        }


        alertDialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_calendar, null);
        time = view.findViewById(R.id.time);
        datePicker = view.findViewById(R.id.datePicker);
        hourAndMinutePicker = view.findViewById(R.id.hourAndMinutePicker);
        // The picker counts months from 1, so MONTH is shifted up by one here and down by one on
        // confirm.
        datePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
        hourAndMinutePicker.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        time.setText(datePicker.getDate() + hourAndMinutePicker.gettime());
        TextView cancel = view.findViewById(R.id.cancel2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel moves both pickers to the current time and rewrites the matching text
                // field from cal. It neither closes the dialog nor changes either bound.
                datePicker.setDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE));
                hourAndMinutePicker.setTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
                if (type == 1) {
                    startTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime().getTime()));
                } else {
                    endTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime().getTime()));
                }

            }
        });
        TextView sure = view.findViewById(R.id.sure2);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so a rejection toast appears after it is gone. cal.set
                // keeps seconds and milliseconds from the loaded bound: editing an end of 23:59:59
                // to 18:30 gives 18:30:59.
                alertDialog.dismiss();
                cal.set(datePicker.getYear(), datePicker.getMonth() - 1, datePicker.getDay(), hourAndMinutePicker.getHour(), hourAndMinutePicker.getMinute());


                if (type == 1) {
                    long l = cal.getTime().getTime();
                    // Only a start strictly after the end is rejected; equal bounds are allowed.
                    if (l>endTiemLong){
                        Toast.makeText(LocationActivity.this, "开始时间必须小于结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startTiemLong = l;
                    startTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime().getTime()));
                } else {
                    long l = cal.getTime().getTime();
                    // Only an end strictly before the start is rejected.
                    if (startTiemLong > l) {
                        Toast.makeText(LocationActivity.this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    endTiemLong = l;
                    endTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime().getTime()));
                }
                // Reloads with the new window; a rejected pick returns above without reloading.
                initData();
            }
        });
        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Keeps the preview text in step with both pickers after every scroll.
                time.setText(datePicker.getDate() + hourAndMinutePicker.gettime());
            }
        });
        hourAndMinutePicker.setOnTimeSelectedListener(new HourAndMinutePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                time.setText(datePicker.getDate() + hourAndMinutePicker.gettime());

            }
        });
        // The sheet is stretched to the full screen width and pinned to the bottom. The layout
        // params exist only after setContentView attaches the view.
        alertDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);//底部
        alertDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//底部弹出动画
        alertDialog.show();
    }

    /**
     * Opens a bottom sheet listing the records inside the window. With no records it opens the
     * no-track dialog instead.
     */
    public void showaddress() {
//        data 为查询到的轨迹点数据
        if (data.size() == 0) {
            showlocation();
            return;
        }

        View v = LayoutInflater.from(this).inflate(R.layout.diolog_address, null);
        v.findViewById(R.id.seard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened with searchtime, the search button closes this screen. Otherwise it
                // opens SearchActivity with the friend id and name and closes only the sheet.
                if (searchtime != null) {
                    bottomDialog.dismiss();
                    finish();
                } else {
                    Intent intent = new Intent(LocationActivity.this, SearchActivity.class);
                    intent.putExtra("beinvitedUid",friendid);
                    intent.putExtra("name",namestr);
                    startActivity(intent);
                    bottomDialog.dismiss();
                }
            }
        });
        RecyclerView ry = v.findViewById(R.id.ry);
        ry.setLayoutManager(new LinearLayoutManager(this));
        AddressAdapter addressAdapter = new AddressAdapter(this);
        ry.setAdapter(addressAdapter);
        // Demo ids list at most the first nine records, e.g. 4 records show 4 and 20 show 9.
        if (friendid !=null&&friendid.contains("yanshi")){//演示
            List<LocationBean.DataBean> data1=new ArrayList<>();
            for (int i = 0; i <9 && i < data.size(); i++) {
                data1.add(data.get(i));
            }
            addressAdapter.setDatas(data1);
        }else {
            addressAdapter.setDatas(data);
        }

        // Highlights and scrolls to the record whose time text equals searchtime exactly. The loop
        // runs to the end, so if several match, the last one stays highlighted.
        if (searchtime != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getAddTime().equals(searchtime)) {
                    addressAdapter.setPosstions(i);
                    ry.scrollToPosition(i);
                    addressAdapter.notifyDataSetChanged();
                }
            }
        }

        bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.setContentView(v);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        v.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);//底部
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//底部弹出动画
        bottomDialog.show();
    }
    /**
     * Loads a cached demo reply the same way onNext loads a live one. Each record's date is first
     * replaced by the window's start date, so the demo track falls inside whatever day is chosen.
     */
    public void addmoniguiji(LocationBean locationBean) {


        if (locationBean.getCode() == 1) {
            if (locationBean.getData() != null) {
                locationbean = locationBean.getData();
                data.clear();
                latLngs.clear();
                earlierLatLngs.clear();
                todayLatLngs.clear();
                long time = startOfToday();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                for (LocationBean.DataBean databean : locationBean.getData()
                ) {
                    // Only the time-of-day part after the space is kept. For example, "yyyy-MM-dd
                    // 08:30:00" becomes the start date plus " 08:30:00". A time without a space
                    // fails on index 1.
                    databean.setAddTime(new SimpleDateFormat("yyyy-MM-dd").format(startTiemLong)+" "+databean.getAddTime().split(" ")[1]);
                    try {
                        long timemm = sdf.parse(databean.getAddTime()).getTime();
                        if (timemm >= startTiemLong && timemm <= endTiemLong) {
                            Log.d("print", getClass().getSimpleName() + ">>>>------------->" + databean.toString());
                            data.add(databean);
                            if (timemm >= time) {
                                todayLatLngs.add(new LatLng(Double.parseDouble(databean.getLatitude()), Double.parseDouble(databean.getLongitude())));
                            } else {
                                earlierLatLngs.add(new LatLng(Double.parseDouble(databean.getLatitude()), Double.parseDouble(databean.getLongitude())));
                            }

                            // Same bridging as the live path: once both lists hold points, the
                            // first point of the current day is appended to the earlier list.
                            if (todayLatLngs.size() != 0 && earlierLatLngs.size() != 0) {
                                earlierLatLngs.add(todayLatLngs.get(0));
                            }
                            latLngs.add(new LatLng(Double.parseDouble(databean.getLatitude()), Double.parseDouble(databean.getLongitude())));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The camera fits all kept demo points with 200 px padding.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(latLngs), 200));
                initSelected();
            }
        } else {
            Toast.makeText(this, locationBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows one of two no-track dialogs, one for a friend's view and one for the user's own. In
     * both, the cancel action opens a web page in WebViewActivity, and the other action does
     * nothing.
     */
    public void showlocation() {
        Log.d("print", getClass().getSimpleName() + ">>>>----friendid--------->" + friendid);
        if (friendid != null){
            new Showdiog().showlookDialog(this, new Showdiog.OnClickListeners() {
                @Override
                public void onCancel() {
                    Intent intent = new Intent(LocationActivity.this, WebViewActivity.class);
                    intent.putExtra("title","定位优化");
                    intent.putExtra("url","https://wj.qq.com/s2/11470843/7ce1");
                    startActivity(intent);
                }

                @Override
                public void determine() {

                }
            });
        }else {
            new Showdiog().showlookmyDialog(this, new Showdiog.OnClickListeners() {
                @Override
                public void onCancel() {
                    Intent intent = new Intent(LocationActivity.this, WebViewActivity.class);
                    intent.putExtra("title","定位优化");
                    intent.putExtra("url","https://wj.qq.com/s2/11470843/7ce1");
                    startActivity(intent);
                }

                @Override
                public void determine() {

                }
            });
        }

    }

}
