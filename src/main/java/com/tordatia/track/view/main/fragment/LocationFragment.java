/*
 * Shows a map with the device's location marker and a horizontal list beneath it. The list's first
 * entry is the user's own last position and the remaining entries are friends' places. getmyData
 * requests the user's own record, and when that request completes, getfriendlists appends the
 * friends; both write into the shared listdataBeans and push it to the adapter. Tapping an entry
 * or the locate button clears the map, centers it on the chosen coordinates and drops one marker.
 * The MapView receives the fragment's lifecycle calls, and while EventBus delivery is active
 * between onResume and onPause, a LocationFragment message reloads the list.
 */
package com.tordatia.track.view.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.adapter.LocationAdapter;
import com.tordatia.track.entity.FirstEvent;
import com.tordatia.track.entity.Friendlocationentity;
import com.tordatia.track.entity.LocationBean;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;
import com.tordatia.track.view.sonview.home.AddFriendActivity;
import com.tordatia.track.view.sonview.my.login.OneKeyLoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationFragment extends Fragment implements AMap.OnMapClickListener {
    private MapView mMapView;
    private View mView;
    private AMap aMap;
    private LinearLayout startLocation;
    /**
     * Entries shown by the adapter. The own entry is inserted at index 0 and friend entries are
     * appended after it.
     */
    private List<Friendlocationentity.DataBean> listdataBeans=new ArrayList<>();
    private LocationAdapter locationadapter;
    /**
     * Kept so the event handler can reapply the same style after aMap.clear().
     */
    MyLocationStyle myLocationStyle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view and map are created once and reused when the fragment's view is
        // recreated. A reused view must first be detached from its old parent, since a View can
        // have only one parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_location, container, false);
            mMapView = mView.findViewById(R.id.map);
            // The MapView's lifecycle calls are forwarded here and in onResume, onPause,
            // onSaveInstanceState and onDestroy.
            mMapView.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = mMapView.getMap();
            }
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        //一键定位
        startLocation=mView.findViewById(R.id.start_location);
        // Centers the map on the device position saved in SharedUtil. The checks run in order:
        // login, then location service, then whether a position has been stored.
        startLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null userID means no login, so the login screen opens instead.
                if (SharedUtil.getString("userID")==null){
                    startActivity(new Intent(getActivity(),OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }else {
                    // With the location service off, a permissions event is posted for another
                    // subscriber to handle, and nothing is drawn.
                    if (!MainActivity.isLocServiceEnable(getActivity())){
                        EventBus.getDefault().post(new FirstEvent("permissions"));
                        return;
                    }
                    if (SharedUtil.getString("latitude")!=null){
                        Double latitude=Double.parseDouble(SharedUtil.getString("latitude"));
                        Double longitude=Double.parseDouble(SharedUtil.getString("longitude"));
                        // A stored latitude of 0 counts as no fix yet: "0" parses to 0.0 and no
                        // marker is drawn. The longitude string is expected to be present whenever
                        // the latitude is.
                        if (latitude!=0){
                            LatLng latLng=new LatLng(latitude,longitude);
                            // Clearing first leaves only the new marker on the map.
                            aMap.clear();
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                            .decodeResource(getResources(), R.drawable.icon_show4)))
                                    .position(new LatLng(latitude,longitude));
                            aMap.addMarker(markerOptions);
                        }
                    }else {
                        Toast.makeText(getActivity(),"正在获取定位信息",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // Order matters: initMap configures aMap, and initfriendlocation creates locationadapter
        // before getmyData runs, because getmyData's no-login branch calls setDatas synchronously.
        initMap();
        initfriendlocation();
        getmyData();
        TextView textname=mView.findViewById(R.id.textname);
        TextView textnumber=mView.findViewById(R.id.textnumber);
        // Expects appStore to be stored. The two text views keep their layout visibility unless
        // the value contains that store name.
        if (SharedUtil.getString("appStore").contains("华为")){
            textname.setVisibility(View.VISIBLE);
            textnumber.setVisibility(View.VISIBLE);
        }
        return mView;
    }
    private void initMap(){
        myLocationStyle = new MyLocationStyle();
        //定位一次，并将视角移动到定位点
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.parseColor("#0572F8"));//设置定位蓝点精度圆圈的边框颜色的方法
        // The colour is #AARRGGBB, so the leading 50 sets alpha to 0x50 = 80 of 255, about 31
        // percent opaque, over the same blue as the stroke.
        myLocationStyle.radiusFillColor(Color.parseColor("#500572F8"));//设置定位蓝点精度圆圈的填充颜色的方法。
        //设置定位蓝点的icon图标方法，需要用到BitmapDescriptor类对象作为参数。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_show));// 设置小蓝点的图标
        aMap.setMyLocationStyle(myLocationStyle);
        // Zoom 17 is applied before location display is turned on. The built-in location button
        // and zoom controls are hidden, leaving recentring to the start_location button.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapClickListener(this);
    }
    //初始化好友位置列表
    private void initfriendlocation(){
        RecyclerView recyclerView=mView.findViewById(R.id.rl);
        // Horizontal layout, so entries scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        locationadapter=new LocationAdapter(getContext());
        recyclerView.setAdapter(locationadapter);
        locationadapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void onClick(View itemView, Friendlocationentity.DataBean data) {
                if (SharedUtil.getString("userID")!=null){
                    Log.d("print",getClass().getSimpleName()+">>>>-----定位-------->"+data.toString());
                    // An entry without place info counts as offline and leaves the map untouched.
                    if (data.getPlaceInfo()==null){
                        Toast.makeText(getContext(),"用户离线",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Coordinates arrive as strings; a non-numeric value makes parseDouble throw.
                    Double latitude=Double.parseDouble(data.getPlaceInfo().getLatitude());
                    Double longitude=Double.parseDouble(data.getPlaceInfo().getLongitude());
                    LatLng latLng=new LatLng(latitude,longitude);
                    aMap.clear();
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    // Own entries built in getmyData carry the nickname 本人, so any nickname
                    // containing it gets the icon_show4 marker, the same one the locate button
                    // uses. Other entries get icon_show2.
                    if (data.getNickname().contains("本人")){
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                        .decodeResource(getResources(), R.drawable.icon_show4)))
                                .position(new LatLng(latitude,longitude));
                        aMap.addMarker(markerOptions);
                    }else {
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                        .decodeResource(getResources(), R.drawable.icon_show2)))
                                .position(latLng);
                        aMap.addMarker(markerOptions);
                    }

                }else {
                    startActivity(new Intent(getActivity(),OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void addonClick(View itemView) {
                if (SharedUtil.getString("userID")!=null){
                    startActivity(new Intent(getContext(),AddFriendActivity.class));
                }else {
                    startActivity(new Intent(getActivity(),OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Loads the own entry, then the friends. loading blocks overlapping loads. It is cleared when the
     * friend request ends, on an own-request error and in onResume. With no userID it stays set
     * until the next onResume. The list is cleared first so repeated loads don't pile up entries.
     */
    private void getmyData(){
        if (loading)return;
        loading=true;
        listdataBeans.clear();
            // The own request comes first. Only its onCompleted starts the friend request, so an
            // error here loads no friends.
            if (SharedUtil.getString("userID")!=null){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("userToken",SharedUtil.getString("userID"));
                Getmtdate.getmktdate("/Newtool/Positioning/queryPositionRecord", jsonObject.toString(), new Getmtdate.OndateListener() {
                    @Override
                    public void onCompleted() {
                        // Chains the friend load after the own request finishes; loading is
                        // cleared only when that second request ends.
                        getfriendlists();
                    }
                    @Override
                    public void onError(Throwable e) {
                        loading=false;
                        Log.d("print",getClass().getSimpleName()+">>>>-----onError-------->"+e);
                        // On failure the own slot shows a placeholder with the current time and
                        // fixed coordinates, so the list still has a first entry.
                        Friendlocationentity.DataBean dataBean= new Friendlocationentity.DataBean("暂无信息","本人","yyx",
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                                new Friendlocationentity.DataBean.PlaceInfoBean("22.54216204277276","113.95114957060832"));
                        listdataBeans.add(0,dataBean);
                        locationadapter.setDatas(listdataBeans);
                    }
                    @Override
                    public void onNext(String o) {
                        Gson gson=new Gson();
                        LocationBean locationBean= gson.fromJson(o,LocationBean.class);
                        Log.d("print",getClass().getSimpleName()+">>>>-----自己定位-------->"+locationBean.toString());
                        // Code 1 means success. Other codes, or a null data list, add nothing and
                        // leave the adapter unchanged.
                        if (locationBean.getCode()==1){
                            if (locationBean.getData()!=null){
                                if (locationBean.getData().size()>0){
                                    // Takes the last record of the returned list and wraps it as
                                    // the own entry, with the stored headimgurl as its avatar.
                                    LocationBean.DataBean data=locationBean.getData().get(locationBean.getData().size()-1);
                                    Friendlocationentity.DataBean dataBean= new Friendlocationentity.DataBean(data.getPlaceName(),"本人",SharedUtil.getString("headimgurl"),
                                            data.getAddTime(),
                                            new Friendlocationentity.DataBean.PlaceInfoBean(data.getLatitude(),data.getLongitude()));
                                    listdataBeans.add(0,dataBean);
                                    locationadapter.setDatas(listdataBeans);
                                }else {
                                    // No records yet, so the placeholder text depends on whether
                                    // the location service is on.
                                    if (!MainActivity.isLocServiceEnable(getActivity())){
                                        Friendlocationentity.DataBean dataBean= new Friendlocationentity.DataBean("请先授权位置权限","本人","yyx",
                                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                                                new Friendlocationentity.DataBean.PlaceInfoBean("22.54216204277276","113.95114957060832"));
                                        listdataBeans.add(0,dataBean);
                                        locationadapter.setDatas(listdataBeans);
                                    }else {
                                        Friendlocationentity.DataBean dataBean= new Friendlocationentity.DataBean("GPS建立通讯中","本人","yyx",
                                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                                                new Friendlocationentity.DataBean.PlaceInfoBean("22.54216204277276","113.95114957060832"));
                                        listdataBeans.add(0,dataBean);
                                        locationadapter.setDatas(listdataBeans);
                                    }

                                }
                            }
                        }
                    }
                });
            }else {
                // Without a login no request is made, and a placeholder own entry is shown
                // straight away.
                Friendlocationentity.DataBean dataBean= new Friendlocationentity.DataBean("暂无位置信息","本人","yyx",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        new Friendlocationentity.DataBean.PlaceInfoBean("22.54216204277276","113.95114957060832"));
                listdataBeans.add(0,dataBean);
                locationadapter.setDatas(listdataBeans);
            }
    }
    boolean loading=false;
    /**
     * Appends friends after the own entry. Without a userID it does nothing, and loading stays
     * set.
     */
    private void getfriendlists(){
        if (SharedUtil.getString("userID")!=null){
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("userToken",SharedUtil.getString("userID"));
            Getmtdate.getmktdate("/Newtool/Positioning/friendListPlace", jsonObject.toString(), new Getmtdate.OndateListener() {
                @Override
                public void onCompleted() {
                    loading=false;
                }

                @Override
                public void onError(Throwable e) {
                    loading=false;
                }

                @Override
                public void onNext(String o) {
                    Gson gson=new Gson();
                    Friendlocationentity friendlocationentity= gson.fromJson(o,Friendlocationentity.class);
                    Log.d("print",getClass().getSimpleName()+">>>>-----1-------->"+friendlocationentity.toString());
                    // A null or empty friend list returns without touching the adapter, so the own
                    // entry set earlier stays as the only item.
                    if (friendlocationentity.getCode()==1){
                        if (friendlocationentity.getData()==null){
                            return;
                        }
                        if (friendlocationentity.getData().size()==0){
                            return;
                        }
                        // Friends are added in the server's order, after index 0.
                        for (Friendlocationentity.DataBean dataBean:friendlocationentity.getData()){
                            listdataBeans.add(dataBean);
                        }
                        locationadapter.setDatas(listdataBeans);

                    }
                }
            });
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only logs the tapped coordinates.
        Log.d("print",getClass().getSimpleName()+">>>>------------->经度"+latLng.longitude+"纬度"+latLng.latitude);
    }
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Registering here and unregistering in onPause limits event delivery to the resumed
        // state. Each resume also clears a loading flag left set by an unfinished or login-less
        // load.
        EventBus.getDefault().register(this);
        loading=false;
    }
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {//地图生命周期管理
        super.onDestroy();
        // Null if the view was never created.
        if (mMapView!=null){
            mMapView.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its state across recreation.
        mMapView.onSaveInstanceState(outState);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {//订阅
        String msg = event.getMsg();
        // Only the LocationFragment message is handled. It reloads the list, subject to the
        // loading guard, and clears old markers.
        if(msg.equals("LocationFragment")){
            Log.d("print","LocationFragment");
            getmyData();
            if (SharedUtil.getString("userID")==null){
                Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                aMap.clear();
            }else {
                aMap.clear();
                // Reapplies the stored style after clear, so the location marker uses the saved
                // settings again.
                aMap.setMyLocationStyle(myLocationStyle);
            }
            // Set to true whenever this message is handled, whether or not the user is logged in.
            SharedUtil.putBoolean("isaddlocation",true);
        }
    }
    /**
     * Builds a tips dialog: its agree button opens AddFriendActivity and its cancel button only
     * dismisses it.
     */
    private void showTipsDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = View.inflate(getContext(), R.layout.dialog_tips, null);
        dialog.setContentView(view);
        dialog.show();
        // 宽度为屏幕宽度的五分之四
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), AddFriendActivity.class));
                dialog.dismiss();
            }
        });
        TextView content=view.findViewById(R.id.content);
       // When appStore contains vivo, the dialog text is replaced; otherwise the layout's text
       // stays.
       if (SharedUtil.getString("appStore").contains("vivo")){
           content.setText("为了确保功能能够正常的使用，需要对方下载授权");
       }
    }
}
