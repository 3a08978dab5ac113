/*
 * Drives a home screen for sharing locations with friends. It shows the user's avatar, the latest
 * recorded place and a refresh time, a friend list whose first row is a built-in entry with id
 * "yanshi", and a badge plus dialog for pending friend requests. Creating the view and
 * pull-to-refresh both start three separate server calls (friend list, position records, message
 * count), and each call's callbacks update the views and stop the spinner. While resumed, the
 * fragment is registered with EventBus, and a "HomeFragment" event from onResume or from a
 * successful upload reloads the header and, when a timing check passes, the list. Static helpers
 * take a one-shot location fix and either upload it or write it into a local SQLite cache; they
 * need no fragment instance.
 */
package com.tordatia.track.view.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tordatia.track.AppContext;
import com.tordatia.track.R;
import com.tordatia.track.adapter.HomeListAdapter;
import com.tordatia.track.api.ApiRetrofit;
import com.tordatia.track.entity.Codeentity;
import com.tordatia.track.entity.FirstEvent;
import com.tordatia.track.entity.FriendBean;
import com.tordatia.track.entity.LocationBean;
import com.tordatia.track.entity.Locationentity;
import com.tordatia.track.entity.MessageNumBean;
import com.tordatia.track.entity.RequestFriend;
import com.tordatia.track.service.Datedbutil;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.MyDataBase;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.utils.Showdiog;
import com.tordatia.track.view.main.activity.MainActivity;
import com.tordatia.track.view.sonview.home.AddContactActivity;
import com.tordatia.track.view.sonview.home.AddFriendActivity;
import com.tordatia.track.view.sonview.home.LocationActivity;
import com.tordatia.track.view.sonview.home.MessageActivity;
import com.tordatia.track.view.sonview.my.MembersActivity;
import com.tordatia.track.view.sonview.my.login.LoginActivity;
import com.tordatia.track.view.sonview.my.login.OneKeyLoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页
 */

public class HomeFragment extends Fragment {
    private ImageView headimg, icon_novisitor;
    private TextView addfriendtext, location;
    private TextView time;
    private View mView;
    private View showMessage;
    private RecyclerView recyclerView;
    private HomeListAdapter adapter;
    private TextView tv_no_date;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set only by showdiogMessage, which also dismisses any dialog still showing here before it
     * replaces it.
     */
    private AlertDialog alertDialog;
    /**
     * Backing list passed to the adapter. getfriendData either clears it or replaces it with the
     * server's list, then inserts the yanshi entry at index 0.
     */
    private List<FriendBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Number of friends in the last successful server list, counted before the yanshi entry is
     * added. For example, 3 friends from the server give size 3 and 4 adapter rows.
     */
    int size = 0;
    Handler handler = new Handler();
    /**
     * True from onResume until onPause.
     */
    boolean isshow = true;
    /**
     * Background loop started at the end of onCreateView. It sleeps 5000 ms at a time and posts an
     * empty runnable to handler.
     */
    private Thread ticker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        tv_no_date = mView.findViewById(R.id.tv_no_date);
        icon_novisitor = mView.findViewById(R.id.image_no_visitor);
        showMessage = mView.findViewById(R.id.showMessage);
        mView.findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A non-null stored userID is the login test used throughout this class. Without
               // it, the user gets a toast and the one-key login screen.
               if(SharedUtil.getString("userID")!=null){
                   Intent intent = new Intent(getContext(),MessageActivity.class);
                   startActivity(intent);
               }else {
                   Toast.makeText(getContext(),"请先登录后再试用",Toast.LENGTH_SHORT).show();
                   Intent intent = new Intent(getContext(),OneKeyLoginActivity.class);
                   startActivity(intent);
               }
            }
        });
        TextView view = mView.findViewById(R.id.ontrial);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SharedUtil.getString("userID")!=null){
                    // These checks call contains() on the stored appStore, so they need that value
                    // to be stored. Under this store marker the button opens the trial dialog;
                    // under any other it opens the location screen for the yanshi id.
                    if (SharedUtil.getString("appStore").contains("华为")){
                        showontrialDialog();

                    }else {
                        Intent intent = new Intent(getContext(), LocationActivity.class);
                        intent.putExtra("friendid", "yanshi");
                        intent.putExtra("name", "模拟");
                        intent.putExtra("heardurl", "yy");
                        startActivity(intent);

                    }
                }else {
                    Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(),OneKeyLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        if (SharedUtil.getBoolean("showad")) {
            view.setVisibility(View.GONE);
        } else {
            if (SharedUtil.getString("appStore").contains("MKT-BAIDU")){
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
        }
        // The button ends up shown, with the trial label, only when appStore contains the same
        // store marker the click handler tests. Otherwise it is hidden here.
        view.setVisibility(View.GONE);
        if (SharedUtil.getString("appStore").contains("华为")){
            view.setText("试用");
            view.setVisibility(View.VISIBLE);
        }
        mView.findViewById(R.id.sos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users reach the contact screen. Others are sent to login, with a
                // toast.
                if (SharedUtil.getString("userID")!=null){
                    Intent intent = new Intent(getContext(), AddContactActivity.class);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }


            }
        });
        mView.findViewById(R.id.mymap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two early returns. A logged-in user with location services off causes a
                // "permissions" event, which this fragment's own handler ignores. A logged-out
                // user is sent to login. Only a logged-in user with services on reaches the intent
                // below.
                if (SharedUtil.getString("userID")!=null){
                    if (!MainActivity.isLocServiceEnable(getActivity())) {
                        EventBus.getDefault().post(new FirstEvent("permissions"));
                        return;
                    }
                }else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    return;
                }
                    // The own-position screen gets a name and the stored avatar URL but no
                    // friendid extra, unlike the friend and yanshi paths.
                    Intent intent = new Intent(getContext(), LocationActivity.class);
                    intent.putExtra("name", "本人");
                    intent.putExtra("heardurl", SharedUtil.getString("headimgurl"));
                    startActivity(intent);
            }
        });
        recyclerView = mView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The adapter reports three kinds of taps: a button inside a row, the row itself, and the
        // add row.
        adapter.setOnItemClickListener(new HomeListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, FriendBean.DataBean dataBean) {
                Button button = (Button) view;
                Log.d("print", this.getClass().getSimpleName() + ">>>>----设置--------->" + button.getText().toString());
                // Buttons are told apart by their label. A label containing the settings word
                // opens the options sheet for that friend. Any other label opens the yanshi
                // location screen, but only for logged-in users.
                if (button.getText().toString().contains("设置")) {
                    showDialog(dataBean.getBeinvitedUid(), dataBean.getNickname(), dataBean.getBeinvitedPhone());
                } else {
                    if (SharedUtil.getString("userID")!=null){
                        Intent intent = new Intent(getContext(), LocationActivity.class);
                        intent.putExtra("friendid", "yanshi");
                        intent.putExtra("name", "体验账号");
                        intent.putExtra("heardurl", "yy");
                        startActivity(intent);
                    }else {
                        startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                        Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onitemClick(View view, FriendBean.DataBean dataBean) {
                // 体验账号需登录后查看
                if (dataBean.getBeinvitedUid().contains("yanshi") && SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Real friends pass their id, nickname, avatar URL and the row's time (as
                // startTiemLongs) to the location screen.
                Intent intent = new Intent(getContext(), LocationActivity.class);
                intent.putExtra("friendid", dataBean.getBeinvitedUid());
                Log.d("print", this.getClass().getSimpleName() + ">>>>----friendid--------->" + dataBean.getBeinvitedUid());
                intent.putExtra("name", dataBean.getNickname());
                intent.putExtra("heardurl", dataBean.getHeadUrl());
                intent.putExtra("startTiemLongs", dataBean.getTime());
                startActivity(intent);
            }

            @Override
            public void addonClick(View view) {
                if (SharedUtil.getString("userID")!=null){
                    Intent intent = new Intent(getContext(), AddFriendActivity.class);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout button = mView.findViewById(R.id.addbtn);
        addfriendtext = mView.findViewById(R.id.addfriendtext);
        // Same behaviour as the adapter's addonClick: the add-friend screen for logged-in users,
        // otherwise login and a toast.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (SharedUtil.getString("userID")!=null){
                    Intent intent = new Intent(getContext(), AddFriendActivity.class);
                    startActivity(intent);
                    }else {
                        startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                        Toast.makeText(getActivity(),"请登录后在进行操作",Toast.LENGTH_SHORT).show();
                    }
            }
        });
        headimg = mView.findViewById(R.id.headimg);
        time = mView.findViewById(R.id.time);
        location = mView.findViewById(R.id.location);

        swipeRefreshLayout = mView.findViewById(R.id.sl2);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshLayout.setProgressViewOffset(false, 50, 150); // 这里表示下拉动画的起始和结束位置, 如果 isScale 为 true, 设置后下拉动画会从小到大的过程
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A stored, unanswered friend request is shown again before the three reloads.
                // Each reload's callback turns the spinner off, so it stops as soon as the first
                // of them finishes.
                if (SharedUtil.getString("Messageid") != null) {
                    showdiogMessage(SharedUtil.getString("Messageid"), SharedUtil.getString("Content"));
                }
                getUserInfo();
                getfriendData();
                getMessage();
            }
        });
        // The first load runs the same three calls as a pull-to-refresh, but without showing the
        // stored request dialog again.
        getfriendData();  // 查看好友
        getUserInfo();
        getMessage();
        // Runs until onDestroyView interrupts it.
        ticker = new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        sleep(5000);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        ticker.start();


        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isshow = true;
        // Registered here and unregistered in onPause, so the fragment is subscribed once per
        // resumed period. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        // A stored URL containing icon_groupsendheard is treated as no avatar and gets the bundled
        // default image.
        if ((SharedUtil.getString("headimgurl") != null) && (!SharedUtil.getString("headimgurl").contains("icon_groupsendheard"))) {//先判断app有没头像 有就刷新
            Glide.with(getContext()).load(SharedUtil.getString("headimgurl")).into(headimg);
        } else {
            Glide.with(getContext()).load(R.drawable.icon_headimg).into(headimg);
        }

        if (SharedUtil.getString("userID") == null) {
            location.setText("你当前暂未登录");
        } else {
            // With location services off, the header text is forced to the permission prompt,
            // which the check below then matches.
            if (!MainActivity.isLocServiceEnable(getActivity())) {
                location.setText("请先授权位置权限");
            }
            // While the header shows one of these placeholder texts, a "HomeFragment" event is
            // posted. The fragment registered just above, so it receives this event itself and
            // reloads. For example, the long GPS-waiting text from getUserInfo matches "重启APP几次"
            // and causes a reload on every resume.
            if (location.getText().toString().contains("请先授权位置权限") || location.getText().toString().contains("你当前暂未登录")
                    || location.getText().toString().contains("暂无位置信息")|| location.getText().toString().contains("重启APP几次")) {
                EventBus.getDefault().post(new FirstEvent("HomeFragment"));
            }
        }

    }

    /*接受activity传过来的数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // Delivered on the main thread, and only between onResume and onPause. Messages other than
        // the two handled below are ignored.
        Log.d("homeFragment", event.getMsg());
        if (event.getMsg().equals("HomeFragment")) {
            if ((SharedUtil.getString("headimgurl") != null) && (!SharedUtil.getString("headimgurl").contains("icon_groupsendheard"))) {//先判断app有没头像 有就刷新
                Glide.with(getContext()).load(SharedUtil.getString("headimgurl")).into(headimg);
            } else {
                Glide.with(getContext()).load(R.drawable.icon_headimg).into(headimg);
            }
            // The key passed here is the one getfriendData writes its start time under, with a
            // limit of 10. The friend list and message count reload only when this returns true.
            if (Datedbutil.isexceedsecond("getfriendData", 10)) {
                Log.d("print", this.getClass().getSimpleName() + ">>>>----10秒一次--------->");
                getfriendData();
                getMessage();
            }
            // User info reloads on every "HomeFragment" event, whatever the check above returned.
            getUserInfo();
        }
        // Shows the stored friend request again. Nothing happens once agreeApply has cleared
        // Messageid.
        if (event.getMsg().equals("messagediolog")) {
            if (SharedUtil.getString("Messageid") != null) {
                showdiogMessage(SharedUtil.getString("Messageid"), SharedUtil.getString("Content"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ticker.interrupt();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
        isshow = false;
    }

    private void getfriendData() {
        // Logged in: the start time is stamped and the list is requested. Logged out: no request
        // is sent, and the list becomes just the yanshi entry.
        if (SharedUtil.getString("userID") != null) {
            // Stored under the same key that onEventMainThread passes to
            // Datedbutil.isexceedsecond.
            SharedUtil.putString("getfriendData", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("userToken",SharedUtil.getString("userID"));
            Getmtdate.getmktdate("/Newtool/Positioning/friendListTwo", jsonObject.toString(), new Getmtdate.OndateListener() {

                @Override
                public void onCompleted() {
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    Log.d("print", this.getClass().getSimpleName() + ">>>>------------->" + e);
                    Log.d("print", this.getClass().getSimpleName() + ">>>>------------->" + SharedUtil.getString("userID"));
                    swipeRefreshLayout.setRefreshing(false);
                    icon_novisitor.setImageResource(R.drawable.icon_novisitor2);
                    icon_novisitor.setVisibility(View.VISIBLE);
                    tv_no_date.setText("暂无网络");
                    tv_no_date.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onNext(String s) {
                    FriendBean post1 = new Gson().fromJson(s, FriendBean.class);
                    Log.d("print", this.getClass().getSimpleName() + ">>>>------查看好友------->" + post1.toString());
                    // Only code 1 changes the list. Any other code leaves the rows and the
                    // empty-state views as they were.
                    if (post1.getCode() == 1) {
                        if (post1.getData() != null) {
                            size = post1.getData().size();
                            dataBeans.clear();
                            // The server's list object becomes the backing list, so the yanshi
                            // entry below is inserted into it at index 0, ahead of every real
                            // friend.
                            dataBeans = post1.getData();
                            FriendBean.DataBean dataBean = new FriendBean.DataBean("1", "yanshi", "体验账号", "xx",
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "138****0000", "广东省深圳市南山区深圳湾安达仕酒店");
                            dataBeans.add(0, dataBean);
                            adapter.setDatas(dataBeans);
                            icon_novisitor.setVisibility(View.GONE);
                            tv_no_date.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            FriendBean.DataBean dataBean = new FriendBean.DataBean("1", "yanshi", "体验账号", "xx",
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "138****0000", "广东省深圳市南山区深圳湾安达仕酒店");
                            dataBeans.clear();
                            dataBeans.add(0, dataBean);
                            adapter.setDatas(dataBeans);
                            icon_novisitor.setVisibility(View.GONE);
                            tv_no_date.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                        }


                    }

                }
            });
        } else {
            // No request and no spinner change here. When this runs from onRefresh, getUserInfo's
            // logged-out branch stops the spinner.
            dataBeans.clear();
            FriendBean.DataBean dataBean = new FriendBean.DataBean("1", "yanshi", "体验账号", "xx",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "138****0000", "广东省深圳市南山区深圳湾安达仕酒店");
            dataBeans.add(0, dataBean);
            adapter.setDatas(dataBeans);
        }
    }

    private void getUserInfo() {
        // Loads the user's own position records and puts the place name of the last record into
        // the header.
        if (SharedUtil.getString("userID") != null) {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("userToken",SharedUtil.getString("userID"));
            Getmtdate.getmktdate("/Newtool/Positioning/queryPositionRecord", jsonObject.toString(), new Getmtdate.OndateListener() {

                @Override
                public void onCompleted() {
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onNext(String s) {
                    LocationBean post = new Gson().fromJson(s, LocationBean.class);

                    // A code other than 1, or null data, leaves the header text unchanged.
                    if (post.getCode() == 1) {
                        if (post.getData() != null) {
                            if (post.getData() != null && post.getData().size() > 0) {
                                // The last element is taken; with three records that is index 2.
                                LocationBean.DataBean dataBean = post.getData().get(post.getData().size() - 1);
                                // Location services being off overrides the record, and the header
                                // shows the permission prompt instead.
                                if (MainActivity.isLocServiceEnable(getActivity())) {
                                    location.setText(dataBean.getPlaceName());
                                }else {
                                    location.setText("请先授权位置权限");
                                }
                            } else {
                                // An empty record list shows either the permission prompt or the
                                // waiting text. onResume matches the waiting text through
                                // "重启APP几次".
                                if (!MainActivity.isLocServiceEnable(getActivity())){
                                    location.setText("请先授权位置权限");
                                }else {
                                    location.setText("三方地图API与手机GPS建立通讯中，请多刷新或重启APP几次，一般几分钟解决");
                                }

                            }

                        }

                    }

                }
            });
        } else {
            // When logged out, the user gets a toast, the spinner stops and the header shows the
            // not-logged-in text, which onResume matches later.
            Toast.makeText(getContext(), "您当前暂未登录", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
            location.setText("你当前暂未登录");
        }

        // Runs in both branches before any response arrives, so it shows when the request was
        // made, not the time of the record.
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    private void getMessage() {
        // When logged out there is no request and no spinner change.
        if (SharedUtil.getString("userID") != null) {
            ApiRetrofit.getInstance().getApiService().getMessageNum(SharedUtil.getString("userID"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MessageNumBean>() {
                        @Override
                        public void onCompleted() {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            swipeRefreshLayout.setRefreshing(false);

                        }

                        @Override
                        public void onNext(MessageNumBean s) {
                            Log.d("MessageNumBean", s.toString());
                            if (s.getCode() == 1) {
                                // A positive count stores the returned request's id and content,
                                // shows the request dialog now and reveals the badge. The stored
                                // values let onRefresh and the messagediolog event show it again.
                                // A count of 0 hides the badge.
                                if (s.getData().getNum() > 0) {

                                    SharedUtil.putString("Messageid", s.getData().getMessageInfo().getMessageid());
                                    SharedUtil.putString("Content", s.getData().getMessageInfo().getContent());
                                    showdiogMessage(s.getData().getMessageInfo().getMessageid(), s.getData().getMessageInfo().getContent());
                                    showMessage.setVisibility(View.VISIBLE);
                                } else {
                                    showMessage.setVisibility(View.GONE);
                                }
                            }

                        }
                    });

        }

    }

    /**
     * 展示弹框
     */
    private void showDialog(final String id, final String name, final String phone) {
        // Options sheet for one friend, pinned to the bottom at full screen width. Every option
        // dismisses it after acting.
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = View.inflate(getContext(), R.layout.home_bottom_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();


        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //赠送会员
        dialog.findViewById(R.id.gively).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MembersActivity.class);
                // Only the phone number is passed to the membership screen.
                intent.putExtra("phone", phone);
                startActivity(intent);
                dialog.dismiss();
            }
        });


        //查看位置
        dialog.findViewById(R.id.look_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LocationActivity.class);
                // This path passes the id and name but no avatar URL or start time, unlike a row
                // tap.
                intent.putExtra("friendid", id);
                intent.putExtra("name", name);
                startActivity(intent);
                dialog.dismiss();
            }
        });


        //修改好友名字
        dialog.findViewById(R.id.tv_updateName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow-up dialog opens before this sheet closes. Both follow-ups receive
                // only the friend id.
                showUpdateNameDialog(id);
                dialog.dismiss();
            }
        });

        //删除好友
        dialog.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteFriendDialog(id);
                dialog.dismiss();
            }
        });
    }

    //删除好友信息
    private void showDeleteFriendDialog(final String id) {
        // Confirmation before removing a friend. Nothing is sent until confirm is tapped.
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = View.inflate(getContext(), R.layout.dialog_delete_friend, null);
        dialog.setContentView(view);
        dialog.show();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Integer division happens first: a width of 1080 px gives 1080 / 5 = 216, times 4 = 864.
        // A width of 1081 px also gives 864.
        dialog.getWindow().setLayout(dm.widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject= new JSONObject();
                jsonObject.put("userToken",SharedUtil.getString("userID"));
                jsonObject.put("beinvitedUid",id);
                // The dialog stays open during the request and closes from the completion or error
                // callback.
                Getmtdate.getmktdate("/Newtool/Positioning/deleteFriend", jsonObject.toString(), new Getmtdate.OndateListener() {

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(String s) {
                        RequestFriend post = new Gson().fromJson(s, RequestFriend.class);
                        Log.d("homeListAdapter", post.toString());
                        // Success reloads the friend list and shows the server's message. Other
                        // codes show nothing.
                        if (post.getCode() == 1) {
                            getfriendData();
                            Toast.makeText(getContext(), post.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });
    }

    //设置备注名字
    private void showUpdateNameDialog(final String id) {
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = View.inflate(getContext(), R.layout.dialog_update_name, null);
        final EditText name = view.findViewById(R.id.name);
        dialog.setContentView(view);
        dialog.show();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        dialog.getWindow().setLayout(dm.widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The EditText's current text is sent as typed, together with the user token and
                // the friend id.
                ApiRetrofit.getInstance().getApiService().updateFriend(SharedUtil.getString("userID"), id, name.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RequestFriend>() {
                            @Override
                            public void onCompleted() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNext(RequestFriend requestFriend) {
                                Log.d("homeListAdapter", requestFriend.toString());
                                // Only code 1 reloads the list and shows the server's message. The
                                // dialog closes from the completion or error callback either way.
                                if (requestFriend.getCode() == 1) {
                                    getfriendData();
                                    Toast.makeText(getContext(), requestFriend.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
            }
        });

    }

    /**
     * 更新定位
     */

    public static void updatelocation(final Context context) {
        // Each call builds a new high-accuracy client for a single fix. The listener saves the
        // result in SharedUtil and, when the fix is usable and a user is logged in, passes it to
        // putLocation. Exceptions from creating or starting the client are caught and printed.
        try {
            final AMapLocationClient locationClient = new AMapLocationClient(context);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // 使用高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位监听
            locationClient.setLocationListener(new AMapLocationListener() {
                // Source label for the current fix. Each successful fix overwrites it in the
                // switch below.
                String positionway = "WIFI";

                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            int type = aMapLocation.getLocationType();
                            // Maps the location type to the label uploaded as positionway. For
                            // example, 6 gives "基站", 5 gives "WIFI", and 1 or any unlisted value
                            // such as 2 gives "GPS".
                            switch (type) {
                                case 1:
                                    positionway = "GPS";
                                    break;
                                case 6:
                                    positionway = "基站";
                                    break;
                                case 5:
                                    positionway = "WIFI";
                                    break;
                                default:
                                    positionway = "GPS";
                                    break;
                            }
                            double latitude = aMapLocation.getLatitude();
                            double longitude = aMapLocation.getLongitude();
                            String address = aMapLocation.getAddress();
                            // These are saved before the checks below, so even a zero fix replaces
                            // the stored coordinates. A null address is saved as the text "null".
                            SharedUtil.putString("latitude", latitude + "");
                            SharedUtil.putString("longitude", longitude + "");
                            SharedUtil.putString("address", address + "");
                            SharedUtil.putString("positionway", positionway);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Log.d("print", this.getClass().getSimpleName() + ">>>>---定位信息---单点--------->" + latitude + "  " + longitude + "  " + simpleDateFormat.format(new Date()) + address);
                            // Upload happens only when both coordinates are non-zero, a user is
                            // logged in and the address is non-empty. For example, latitude 22.5
                            // with longitude 0 is saved but not uploaded.
                            if (latitude != 0 && longitude != 0) {
                                if (SharedUtil.getString("userID") != null) {
                                    if (latitude != 0 && (!TextUtils.isEmpty(address))) {
                                        SharedUtil.putBoolean("isaddlocation", false);
                                        // Longitude goes first and latitude second, matching
                                        // putLocation's locationx and locationy.
                                        putLocation(longitude + "", latitude + "", address, simpleDateFormat.format(new Date()), positionway);
                                    }
                                }
                            }

                        } else {
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                        }
                    }
                    // One fix is all this client gives, so it is released after it.
                    locationClient.onDestroy();
                }
            });
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * locationx carries longitude and locationy latitude, as decimal strings. Double.parseDouble
     * throws NumberFormatException on anything else. The location is either uploaded or, when the
     * upload check says so, only written to the local cache.
     */
    public static void putLocation(String locationx, String locationy, String address, String times, String positionway) {
        // Each branch below closes this handle. In the upload branch that happens in the request
        // callbacks, because onNext still writes to it after the call returns.
        final SQLiteDatabase sqLiteDatabase = new MyDataBase(AppContext.getContext()).getReadableDatabase();//拿到数据库

        if (!Datedbutil.issuccessUpload(5)) {   //5分钟内没上传过
            // Both timestamps are written before the request goes out, so they record the attempt,
            // whatever the server answers.
            SharedUtil.putString("savedbtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            SharedUtil.putString("lastuploadtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            //循环对比 数据库里是否有对应的地址  地址相同 则把他上传对应的经纬度
            List<Locationentity> locationentities = Datedbutil.getdbcachelist("locationnew", sqLiteDatabase);
            String x=locationx;
            String y=locationy;
            // Walks the cache from the last row to the first and stops at the first row whose
            // address is contained in the new address. For example, a cached "A Road 1" matches a
            // new "A Road 1 north gate", and the cached coordinates replace the fresh ones.
            for (int i = locationentities.size() - 1; i >= 0; i--) {
                if (address.contains(locationentities.get(i).getAddress())) {
                    Log.d("print", ">>>>---------单点--查看缓存数据库查重覆盖经纬度-->" + locationentities.get(i));
                    // Cached rows hold latitude in locationx and longitude in locationy, the same
                    // order the entities here are built in, so x stays longitude and y stays
                    // latitude.
                    y = locationentities.get(i).getLocationx() + "";
                    x = locationentities.get(i).getLocationy() + "";
                    break;
                }
            }

            // Built before the request, but written to the cache only after a code 1 reply.
            final Locationentity locationentity = new Locationentity(Double.parseDouble(y), Double.parseDouble(x), times, address, positionway, SharedUtil.getString("ip"));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userToken", SharedUtil.getString("userID"));
            // The request carries the coordinates after any overwrite from the cache, not
            // necessarily the raw fix.
            jsonObject.put("longitude", x + "");
            jsonObject.put("latitude", y + "");
            jsonObject.put("placeName", address);
            jsonObject.put("addTime", times);
            jsonObject.put("equipNum", LoginActivity.getPesudoUniqueID());
            jsonObject.put("positionway", positionway);
            jsonObject.put("ip", SharedUtil.getString("ip"));
            Getmtdate.getmktdate("/Newtool/Positioning/addPositionInfo235", jsonObject.toString(), new Getmtdate.OndateListener() {

                @Override
                public void onCompleted() {
                    sqLiteDatabase.close();
                }

                @Override
                public void onError(Throwable e) {
                    sqLiteDatabase.close();
                }

                @Override
                public void onNext(String s) {
                    Codeentity post = new Gson().fromJson(s, Codeentity.class);
                    // On code 1, refresh events go out to the location screen and to this fragment
                    // (if it is resumed), and the entity is added to the cache.
                    if (post.getCode() == 1) {
                        Log.d("printlocation", "上传成功单点");
                        EventBus.getDefault().post(new FirstEvent("LocationFragmentshuaxin"));
                        EventBus.getDefault().post(new FirstEvent("HomeFragment"));
                        Datedbutil.addonecachedate(sqLiteDatabase, locationentity);
                    }
                }
            });
        } else {    //5分钟内上传过时，不发起请求，直接进数据库
            Log.d("print", ">>>>----5分钟内上传过数据--------->" + SharedUtil.getString("lastuploadtime"));

            // Latitude comes first, as in the upload branch. No request is sent; the database is
            // closed right after the write.
            Datedbutil.adddate(sqLiteDatabase, new Locationentity(Double.parseDouble(locationy), Double.parseDouble(locationx), times, address, positionway, SharedUtil.getString("ip")));
            sqLiteDatabase.close();
        }

    }


    /**
     * Uploads a batch of positions already serialized into latlngs. The caller keeps ownership of
     * sqLiteDatabase: nothing here closes it, and it must stay open until the reply arrives,
     * because onNext writes to it.
     */
    public static void putLocationlist(String latlngs, final SQLiteDatabase sqLiteDatabase) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        jsonObject.put("locationlist", latlngs + "");
        jsonObject.put("equipNum", LoginActivity.getPesudoUniqueID());
        Getmtdate.getmktdate("/Newtool/Positioning/moreNewPositionInfo235", jsonObject.toString(), new Getmtdate.OndateListener() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                Codeentity post = new Gson().fromJson(s, Codeentity.class);
                // Only code 1 triggers Datedbutil.addcachedate. Errors and other codes leave the
                // database as it was.
                if (post.getCode() == 1) {

                    Log.d("printlocation", this.getClass().getSimpleName() + ">>>>---定位信息--xxxx---上传成功--多条----->");
                    Datedbutil.addcachedate(sqLiteDatabase);
                }

            }
        });
    }


    /**
     * 同意申请
     */
    private void showagreeApplyDialog() {
        // Prompt whose agree button opens the message screen. It is sized to four fifths of the
        // screen width, like the other centred dialogs.
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = View.inflate(getContext(), R.layout.dialog_agreed, null);
        dialog.setContentView(view);
        dialog.show();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dialog.getWindow().setLayout(dm.widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MessageActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Prompt whose agree button opens the add-friend screen. The body text is replaced when
     * appStore contains a particular store marker.
     */
    private void showTipsDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = View.inflate(getContext(), R.layout.dialog_tips, null);
        dialog.setContentView(view);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), AddFriendActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        TextView content = view.findViewById(R.id.content);
        if (SharedUtil.getString("appStore").contains("vivo")) {
            content.setText("为了确保功能能够正常的使用，需要对方下载授权");
        }

        // Here the dialog is shown before the window width is set, the same order as the other
        // centred dialogs.
        dialog.show();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dialog.getWindow().setLayout(dm.widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Only the agree button gets a listener here. It starts trialnew and closes the dialog.
     */
    private void showontrialDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = View.inflate(getContext(), R.layout.dialog_ontrial, null);
        dialog.setContentView(view);
        dialog.show();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dialog.getWindow().setLayout(dm.widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trialnew();
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks the server to start a trial, then reloads user info through MainActivity.getUserInfo.
     * The follow-up steps run in its onOk callback.
     */
    public void trialnew() {
        Log.d("print", this.getClass().getSimpleName() + ">>>>---xx---------->" + SharedUtil.getString("userID"));
        ApiRetrofit.getInstance().getApiService().maketryOuts(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed request shows the network toast. The server's reply
                        // message is shown later, by showontrialmess.
                        Toast.makeText(getContext(), "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(final Codeentity rsms) {
                        Log.d("print", this.getClass().getSimpleName() + ">>>>---xx---------->" + rsms);
                        // The refresh event and the user-info reload run whatever code the server
                        // returns.
                        EventBus.getDefault().post(new FirstEvent("shuaxinguser"));
                        MainActivity.getUserInfo(getString(R.string.joinType), new MainActivity.OnClickListeners() {
                            @Override
                            public void onOk() {
                                SharedUtil.putBoolean("isaddlocation", true);
                                // Needs the stored latitude, longitude and userID. Only latitude
                                // is tested against 0.0 before the saved position is sent again
                                // with the current time as its timestamp.
                                if (SharedUtil.getString("latitude")!=null&&SharedUtil.getString("longitude")!=null&&SharedUtil.getString("userID")!=null){
                                    Double latitude = Double.parseDouble(SharedUtil.getString("latitude"));
                                    Double longitude = Double.parseDouble(SharedUtil.getString("longitude"));
                                    if (latitude != 0.0){
                                        putLocation(SharedUtil.getString("longitude"), SharedUtil.getString("latitude"), SharedUtil.getString("address"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),SharedUtil.getString("positionway"));
                                    }
                                }
                                // After the saved position is sent, a new one-shot fix is
                                // requested, which may upload again through putLocation.
                                updatelocation(getActivity());
                                Showdiog showdiog = new Showdiog();
                                showdiog.showontrialmess(getActivity(), rsms.getMsg());
                                // For members, a single delayed refresh is scheduled for just
                                // after the stored membership due time. A due time that has
                                // already passed gives diff <= 0, and nothing is scheduled.
                                if (SharedUtil.getBoolean("ismember")) {
                                    try {
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date date1 = simpleDateFormat.parse(SharedUtil.getString("membershipduetime"));
                                        Date date2 = new Date();
                                        // For example, a due time 2 hours ahead gives 7,200,000
                                        // ms, so the refresh runs after 7,205,000 ms.
                                        long diff = date1.getTime() - date2.getTime();//差值为毫秒
                                        if (diff > 0) {
                                            // 会员到期后刷新用户信息
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    EventBus.getDefault().post(new FirstEvent("shuaxinguser"));
                                                    if(SharedUtil.getString("userID")!=null) {
                                                        // The application's string: this fragment may be gone by then.
                                                        MainActivity.getUserInfo(AppContext.getContext().getString(R.string.joinType), new MainActivity.OnClickListeners() {
                                                            @Override
                                                            public void onOk() {

                                                            }
                                                        });
                                                    }

                                                }
                                            },  diff+5000);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Same follow-up as trialnew, but through maketryOut and only when the code is 1. The server's
     * message is shown as a toast in every case.
     */
    public void trial() {
        ApiRetrofit.getInstance().getApiService().maketryOut(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        Log.d("print", this.getClass().getSimpleName() + ">>>>------------->" + codeentity);
                        if (codeentity.getCode() == 1) {
                            MainActivity.getUserInfo(getString(R.string.joinType), new MainActivity.OnClickListeners() {
                                @Override
                                public void onOk() {
                                    SharedUtil.putBoolean("isaddlocation", true);
                                    if (SharedUtil.getString("latitude")!=null&&SharedUtil.getString("longitude")!=null&&SharedUtil.getString("userID")!=null){
                                        Double latitude = Double.parseDouble(SharedUtil.getString("latitude"));
                                        Double longitude = Double.parseDouble(SharedUtil.getString("longitude"));
                                        if (latitude != 0.0){
                                            putLocation(SharedUtil.getString("longitude"), SharedUtil.getString("latitude"), SharedUtil.getString("address"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),SharedUtil.getString("positionway"));
                                        }
                                    }
                                    updatelocation(getActivity());
                                }
                            });

                        }
                        Toast.makeText(getContext(), codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Creates a new dialog on each call and stores it in alertDialog, first closing the one shown
     * before, so the buttons dismiss the only dialog on screen.
     */
    public void showdiogMessage(final String messageid, String content) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_friend_toast, null);
        TextView textcont = view.findViewById(R.id.textcont);
        textcont.setText(content);
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons close the dialog before answering. Agree sends type "1" and cancel
                // sends "2" for the same message id.
                alertDialog.dismiss();
                agreeApply(messageid, "1");
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                agreeApply(messageid, "2");
            }
        });
        // Assigned before any click can happen, so the button listeners close this same dialog.
        alertDialog = new AlertDialog.Builder(getContext(), R.style.TransparentDialog)
                .setView(view).create();
        alertDialog.show();
    }

    /*同意申请*/
    private void agreeApply(final String id, final String type) {
        // Sends the user's answer to a pending friend request, then reloads the list.
        ApiRetrofit.getInstance().getApiService().agreeApply(SharedUtil.getString("userID"), id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestFriend>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RequestFriend friend) {
                        // The stored request is cleared whatever code comes back, so onRefresh and
                        // the messagediolog event stop showing it.
                        SharedUtil.putString("Messageid", null);
                        SharedUtil.putString("Content", null);
                        // The spinner is turned on here and turned off by getfriendData's
                        // callbacks once the request ends.
                        swipeRefreshLayout.setRefreshing(true);
                        getfriendData();
                    }
                });
    }

    private void getfriendDatasize() {
    }
}
