/*
 * Builds the account tab: it inflates a layout, fills the profile and membership card from values
 * cached in SharedUtil, and wires each row to a login check that either opens its target screen or
 * sends the user to OneKeyLoginActivity. getUserInfo posts the stored token through Getmtdate,
 * writes the returned fields back into SharedUtil and redraws the card. It runs on
 * pull-to-refresh, on onResume when the "updateuserinfo" flag is set, and on FirstEvent messages
 * throttled by Datedbutil against the timestamp it stores. Throughout, a non-null "userID" is the
 * logged-in test. EventBus registration follows onResume and onPause. Account deletion passes two
 * confirm dialogs before dingweiCancellation calls the API.
 */
package com.tordatia.track.view.main.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tordatia.track.R;
import com.tordatia.track.api.ApiRetrofit;
import com.tordatia.track.entity.Codeentity;
import com.tordatia.track.entity.FirstEvent;
import com.tordatia.track.entity.UserInfoentity;
import com.tordatia.track.service.Datedbutil;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.NetWorkUtils;
import com.tordatia.track.utils.ShareArticle;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.utils.Showbuffer;
import com.tordatia.track.utils.Showdiog;
import com.tordatia.track.utils.Versionname;
import com.tordatia.track.view.sonview.my.ContactmeActivity;
import com.tordatia.track.view.sonview.my.FeedbackActivity;
import com.tordatia.track.view.sonview.my.MembersActivity;
import com.tordatia.track.view.sonview.my.SetcentreActivity;
import com.tordatia.track.view.sonview.my.UseActivity;
import com.tordatia.track.view.sonview.my.login.OneKeyLoginActivity;
import com.tordatia.track.view.sonview.my.refund.RefundexplainActivity;
import com.tordatia.track.wxapi.WXEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A fragment whose views are looked up once in onCreateView and then rewritten by onResume,
 * getUserInfo and dingweiCancellation, all of which read and write the same SharedUtil keys.
 */
@SuppressLint("NonConstantResourceId")
public class MyFragment extends Fragment {
    /**
     * rl3 and rl8 are kept as fields because onResume hides or shows them. memberid and memberids
     * are two alternative membership cards; every path here that sets one visible sets the other
     * gone.
     */
    private RelativeLayout rl3, rl5, rl6, rl8, memberid, memberids;
    private ImageView imagemyheard, memberImage;
    private TextView nologin, mynumber, mynametext, myphone, membertext, memberdatenumber;
    private LinearLayout myphonely;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Loading dialog opened by wxLogin; onResume closes it once it finds a stored userID.
     */
    private Showbuffer showbuffer;
    private IWXAPI api;
    private Button openmember, oppenmembers;
    private View mView;



    /**
     * Cached SharedUtil values are shown first so the card is filled before any network reply. The
     * last step sets "updateuserinfo" so the first onResume fetches fresh data.
     */
    @SuppressLint("SetTextI18n")

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my, container, false);
        memberdatenumber = mView.findViewById(R.id.memberdatenumber);
        membertext = mView.findViewById(R.id.membertext);
        memberImage = mView.findViewById(R.id.memberImage);
        openmember = mView.findViewById(R.id.oppenmember);
        openmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null "userID" counts as logged in; otherwise the login screen opens with a
                // toast asking the user to log in first. The other row handlers below repeat this
                // gate.
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), MembersActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        memberid = mView.findViewById(R.id.memberid);
        // The whole card forwards to the button, so both share one login check and one target.
        memberid.setOnClickListener(v -> openmember.performClick());


        memberids = mView.findViewById(R.id.memberids);
        // The lambda reads the oppenmembers field when clicked, not now, so assigning that field
        // on the lines just below is enough.
        memberids.setOnClickListener(v -> oppenmembers.performClick());

        oppenmembers = mView.findViewById(R.id.oppenmembers);
        oppenmembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), MembersActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });


        imagemyheard = mView.findViewById(R.id.imagemyheard);
        imagemyheard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible nologin label means the logged-out look. When logged in, a tap starts
                // wxLogin only if the stored username holds the bind marker; any other nickname
                // makes the tap do nothing.
                if (nologin.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                } else {
                    if (SharedUtil.getString("username") != null) {
                        if (SharedUtil.getString("username").contains("绑定微信")) {
                            wxLogin();
                        }
                    }
                }
            }
        });
        mynumber = mView.findViewById(R.id.mynumber);
        // Only keys written by an earlier getUserInfo show here; a null key leaves the layout's
        // default text.
        if (SharedUtil.getString("artifact") != null) {
            mynumber.setText("账号：" + SharedUtil.getString("artifact"));
        }
        mynametext = mView.findViewById(R.id.mynametext);
        if (SharedUtil.getString("username") != null) {
            // getUserInfo stores the bind marker in place of a placeholder nickname, so a
            // logged-in user without a real nickname sees the marker text here.
            if (SharedUtil.getString("username").contains("绑定微信")) {
                mynametext.setText("绑定微信");
            } else {
                mynametext.setText("昵称：" + SharedUtil.getString("username"));
            }
        }

        myphone = mView.findViewById(R.id.myphone);
        if (SharedUtil.getString("phonenumber") != null) {
            myphone.setText(SharedUtil.getString("phonenumber"));
        }
        nologin = mView.findViewById(R.id.nologin);
        myphonely = mView.findViewById(R.id.myphonely);
        //点击用户头像
        mView.findViewById(R.id.userheard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nologin.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                } else {
                    // This branch depends on the exact prompt text that getUserInfo writes into
                    // mynametext when the membership due time has passed. Changing that text there
                    // breaks this check. With that prompt showing, the tap opens MembersActivity,
                    // but only when a network is available.
                    if (mynametext.getText().toString().contains("您还不是VIP会员，请先开通")) {
                        if (NetWorkUtils.isNetworkAvailable(getContext())) {
                            startActivity(new Intent(getContext(), MembersActivity.class));
                        } else {
                            Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (SharedUtil.getString("username") != null) {
                            if (SharedUtil.getString("username").contains("绑定微信")) {
                                wxLogin();
                            }
                        }
                    }



                }
            }
        });
        swipeRefreshLayout = mView.findViewById(R.id.srl);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // The spinner starts at 50 px and is pulled down to 150 px.
        swipeRefreshLayout.setProgressViewOffset(false, 50, 150);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getUserInfo's onCompleted and onError callbacks turn the spinner off.
                getUserInfo();
            }
        });
        //点击分享
        mView.findViewById(R.id.rl1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") != null) {
                    ShareArticle shareArticle = new ShareArticle();
                    shareArticle.showDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //点击系统反馈
        mView.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //点击联系我们
        rl3 = mView.findViewById(R.id.rl3);
        // Contact also requires network; with no network it shows a toast and stays on this
        // screen.
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") != null) {
                    if (NetWorkUtils.isNetworkAvailable(getContext())) {
                        startActivity(new Intent(getContext(), ContactmeActivity.class));
                    } else {
                        Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //点击设置中心
        mView.findViewById(R.id.rl4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), SetcentreActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //点击用户使用方法
        rl5 = mView.findViewById(R.id.rl5);
        rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") != null) {
                    startActivity(new Intent(getActivity(), UseActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //点击账号注销
        rl6 = mView.findViewById(R.id.rl6);
        rl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") != null) {
                    // Opens the first of two confirm dialogs; only the second one calls the
                    // deletion API.
                    showcancellation();
                } else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //退款说明
        rl8 = mView.findViewById(R.id.rl8);
        rl8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") != null) {
                    // "test" comes from the server's testing field in getUserInfo. While it is
                    // true the refund screen never opens, whatever the membership. Otherwise only
                    // users with "ismember" true reach RefundexplainActivity, and everyone else
                    // gets the no-VIP dialog.
                    if (SharedUtil.getBoolean("test")) {
                        new Showdiog().shownovip(getContext());
                    } else {
                        if (SharedUtil.getBoolean("ismember")) {
                            startActivity(new Intent(getContext(), RefundexplainActivity.class));
                        } else {
                            new Showdiog().shownovip(getContext());
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                    Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView versionnametext = mView.findViewById(R.id.versionnametext);
        // The version label depends on the stored "appStore" value.
        versionnametext.setText(Versionname.getviersion(SharedUtil.getString("appStore"), getActivity()));
        // Set on every view creation so the next onResume calls getUserInfo once.
        SharedUtil.putBoolean("updateuserinfo", true);
        return mView;
    }

    /**
     * Creates and registers the API object with WXEntryActivity's app id, then sends a SendAuth
     * request with the userinfo scope. If the app is missing it shows a toast instead. The loading
     * dialog stored in showbuffer stays up until onResume finds a userID.
     */
    public void wxLogin() {
        api = WXAPIFactory.createWXAPI(getContext(), WXEntryActivity.WX_APP_ID, true);
        api.registerApp(WXEntryActivity.WX_APP_ID);
        if (api != null && api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            api.sendReq(req);
            showbuffer = new Showbuffer().showdialog(getContext());
        } else {
            Toast.makeText(getContext(), "用户未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When logged in, this closes any loading dialog left by wxLogin and fetches user info once
     * per "updateuserinfo" flag. When logged out, it resets the card to the non-member look. In
     * both cases it then registers for events and sets the visibility of the contact and refund
     * rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SharedUtil.getString("userID") != null) {
            if (showbuffer != null) {
                showbuffer.closedialog();
            }
            //刷新用户信息
            if (SharedUtil.getBoolean("updateuserinfo")) {
                // The flag is cleared before the fetch, so later resumes skip the request until
                // onCreateView sets it again.
                SharedUtil.putBoolean("updateuserinfo", false);
                getUserInfo();
            }
        } else {
            // Logged-out reset: default head image, phone row hidden, nologin shown, and the
            // non-member card in place of the member card.
            Glide.with(getContext()).load(R.drawable.icon_headimg).into(imagemyheard);
            myphonely.setVisibility(View.GONE);
            nologin.setVisibility(View.VISIBLE);
            memberdatenumber.setText("开通会员 解锁全部功能");
            membertext.setText("开启专属你的追踪服务\n低至0.000001/天");
            openmember.setText("开通会员");
            memberid.setBackgroundResource(R.drawable.shape_memberbc2);
            memberImage.setImageResource(R.drawable.icon_unmemeber);
            memberid.setVisibility(View.GONE);
            memberids.setVisibility(View.VISIBLE);
        }
        // Paired with the unregister in onPause. EventBus rejects registering the same subscriber
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        // Contact is hidden only when "showad" is true and the user is not a member. Any other
        // combination shows it.
        if (SharedUtil.getBoolean("showad") && !SharedUtil.getBoolean("ismember")) {
            rl3.setVisibility(View.GONE);
        } else {
            rl3.setVisibility(View.VISIBLE);
        }
        if (SharedUtil.getBoolean("showadvivo")) {
            rl8.setVisibility(View.GONE);
        } else {
            rl8.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch views. The two message
     * checks are independent ifs, and an unknown message does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        // Both throttles compare against the "getUserInfo" timestamp that getUserInfo stamps.
        // Members use isexceed with 60; non-members use isexceedsecond with 10, which the log line
        // reports as once per ten seconds.
        if (event.getMsg().equals("MyFragment")) {
            if (SharedUtil.getBoolean("ismember")) {
                if (Datedbutil.isexceed("getUserInfo", 60)) {
                    getUserInfo();
                }
            } else {
                if (Datedbutil.isexceedsecond("getUserInfo", 10)) {
                    Log.d("print", getClass().getSimpleName() + ">>>>----10秒一次-----个人信息---->");
                    getUserInfo();
                }
            }
        }
        // This message refreshes with no throttle.
        if (event.getMsg().equals("shuaxinguser")) {
            getUserInfo();
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // A logged-out user gets no request and no new timestamp.
        if (SharedUtil.getString("userID") == null) {
            return;
        }
        // The timestamp is written before the request, so a request that fails still counts toward
        // the FirstEvent throttle.
        SharedUtil.putString("getUserInfo", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Log.d("print", getClass().getSimpleName() + ">>>>------userID------->");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        // The token and the fixed joinType value are sent as a JSON string body.
        jsonObject.put("joinType", "55");
        Getmtdate.getmktdate("/Newtool/Wtypro/obtainUserInfo235", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onCompleted() {
                // Stops the pull-to-refresh spinner, whether or not a refresh gesture started this
                // call.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(String string) {
                Log.d("printw", getClass().getSimpleName() + ">>>>---个人信息---我的页面--查询余额----->" + string);
                // Code 1 updates stored state and the card, and code -1 logs the user out. Any
                // other code changes nothing.
                UserInfoentity userInfo = new Gson().fromJson(string, UserInfoentity.class);
                Log.d("printw", getClass().getSimpleName() + ">>>>---个人信息---我的页面--查询余额----->" + userInfo.toString());
                if (userInfo.getCode() == 1) {
                    myphonely.setVisibility(View.VISIBLE);
                    nologin.setVisibility(View.GONE);
                    // A nickname containing the placeholder is stored as the bind marker and the
                    // label asks the user to fetch an avatar. That marker is what makes avatar
                    // taps call wxLogin. An empty nickname leaves both the name and the label as
                    // they were.
                    if (!TextUtils.isEmpty(userInfo.getInfo().getNickname())) {
                        if (!userInfo.getInfo().getNickname().contains("普通用户")) {
                            SharedUtil.putString("username", userInfo.getInfo().getNickname());
                            mynametext.setText("昵称：" + userInfo.getInfo().getNickname());
                        } else {
                            SharedUtil.putString("username", "绑定微信");
                            mynametext.setText("点击获取微信头像");
                        }
                    }
                    if (!TextUtils.isEmpty(userInfo.getInfo().getHeadTmg())) {
                        SharedUtil.putString("headimgurl", userInfo.getInfo().getHeadTmg());
                        // The URL is stored even when it names the default icon, but then nothing
                        // is loaded and the current image stays.
                        if (!userInfo.getInfo().getHeadTmg().contains("icon_groupsendheard")) {
                            Glide.with(getContext()).load(userInfo.getInfo().getHeadTmg()).into(imagemyheard);
                        }
                    }
                    // The check is "contains", not equals. For example "1" gives true, "0" gives
                    // false, "10" gives true, and an empty field gives false.
                    if (!TextUtils.isEmpty(userInfo.getInfo().getTesting())) {
                        if (userInfo.getInfo().getTesting().contains("1")) {
                            SharedUtil.putBoolean("test", true);
                        } else {
                            SharedUtil.putBoolean("test", false);
                        }
                    } else {
                        SharedUtil.putBoolean("test", false);
                    }
                    if (!TextUtils.isEmpty(userInfo.getInfo().getInvitationUrl())) {
                        SharedUtil.putString("InvitationUrl", userInfo.getInfo().getInvitationUrl());
                    }
                    if (!TextUtils.isEmpty(userInfo.getInfo().getAccount())) {
                        SharedUtil.putString("artifact", userInfo.getInfo().getAccount());
                        mynumber.setText("账号：" + userInfo.getInfo().getAccount());
                    }
                    if (!TextUtils.isEmpty(userInfo.getInfo().getPhone())) {
                        // The phone arrives Base64 encoded. It is decoded to bytes and turned into
                        // a String with the platform default charset before it is stored and
                        // shown.
                        String phoneNumber = new String(Base64.decode(userInfo.getInfo().getPhone().getBytes(), Base64.DEFAULT));
                        SharedUtil.putString("phonenumber", phoneNumber);
                        myphone.setText(phoneNumber);
                    }
                    if (!TextUtils.isEmpty(userInfo.getInfo().getId())) {
                        SharedUtil.putString("userIDS", userInfo.getInfo().getId());
                    }
                    // Stored on every success, whatever the other fields hold.
                    SharedUtil.putInt("memberstate", userInfo.getInfo().getVtype());
                    if (!TextUtils.isEmpty(userInfo.getInfo().getDueTime())) {
                        SharedUtil.putString("membershipduetime", userInfo.getInfo().getDueTime());
                        try {
                            // ismember is true while the due time is after now. Once it passes,
                            // the name label switches to the prompt that the userheard handler
                            // checks. A parse failure only prints the stack trace and leaves
                            // ismember as it was.
                            long disTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SharedUtil.getString("membershipduetime")).getTime() - new Date().getTime();
                            if (disTime > 0) {
                                SharedUtil.putBoolean("ismember", true);
                            } else {
                                mynametext.setText("您还不是VIP会员，请先开通");
                                SharedUtil.putBoolean("ismember", false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(userInfo.getInfo().getRegTime())) {
                        SharedUtil.putString("registertime", userInfo.getInfo().getRegTime());
                        try {
                            // Discount is true for 24 hours after registration. For example,
                            // registered at 10:00 yesterday and checked at 09:00 today leaves 1 h,
                            // so it is true; at 10:01 it is false.
                            long disTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SharedUtil.getString("registertime")).getTime() + (24 * 60 * 60 * 1000) - new Date().getTime();
                            if (disTime > 0) {
                                SharedUtil.putBoolean("Discount", true);
                            } else {
                                SharedUtil.putBoolean("Discount", false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(userInfo.getInfo().getDueTime())) {
                        SharedUtil.putString("membershipduetime", userInfo.getInfo().getDueTime());
                        try {
                            long disTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SharedUtil.getString("membershipduetime")).getTime() - new Date().getTime();
                            if (disTime > 0) {
                                // day is the whole days remaining, truncated, and the label shows
                                // day + 1. For example 2.5 days gives day 2 and shows 3. Under one
                                // day, under an hour shows whole minutes (45.9 min shows 45);
                                // otherwise hours + 1 (5.2 h shows 6).
                                int day = (int) (disTime / 1000 / 60 / 60 / 24);
                                openmember.setText("续费会员");
                                membertext.setText("会员时长：" + (day + 1) + "天");
                                memberImage.setImageResource(R.drawable.icon_unmemeber1);
                                if (day == 0) {
                                    if (disTime / 1000 / 60 / 60 == 0) {
                                        membertext.setText("会员时长：" + (disTime / 1000 / 60) + "分钟");
                                    } else {
                                        membertext.setText("会员时长：" + (disTime / 1000 / 60 / 60 + 1) + "小时");
                                    }
                                }
                                // Active member: premium title and background, with the member
                                // card shown and the other card hidden.
                                memberdatenumber.setText("尊贵VIP用户");
                                memberid.setBackgroundResource(R.drawable.shape_memberbc1);
                                memberid.setVisibility(View.VISIBLE);
                                memberids.setVisibility(View.GONE);
                            } else {
                                // Expired: same non-member texts as the logged-out reset.
                                memberImage.setImageResource(R.drawable.icon_unmemeber);
                                memberdatenumber.setText("开通会员 解锁全部功能");
                                membertext.setText("开启专属你的追踪服务\n低至0.000001/天");
                                openmember.setText("开通会员");
                                memberid.setVisibility(View.GONE);
                                memberids.setVisibility(View.VISIBLE);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // No due time at all also gives the non-member card.
                        memberImage.setImageResource(R.drawable.icon_unmemeber);
                        memberdatenumber.setText("开通会员 解锁全部功能");
                        membertext.setText("开启专属你的追踪服务\n低至0.000001/天");
                        openmember.setText("开通会员");
                        memberid.setBackgroundResource(R.drawable.shape_memberbc2);
                        memberid.setVisibility(View.GONE);
                        memberids.setVisibility(View.VISIBLE);
                    }
                } else if (userInfo.getCode() == -1) {
                    // The server rejected the token: the session keys are cleared and the login
                    // screen opens. Member keys such as "ismember" are left as they were.
                    SharedUtil.putString("userID", null);
                    SharedUtil.putString("headimgurl", null);
                    SharedUtil.putString("username", null);
                    SharedUtil.putString("phonenumber", null);
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                }
            }
        });
    }

    /**
     * First confirmation. The dialog is 4/5 of the screen width, with integer division applied
     * first: 1080 px gives 216 × 4 = 864, and 1079 gives 215 × 4 = 860.
     */
    private void showcancellation() {
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.dialog_cancellation, null);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // The window size is set after show().
        dialogWindow.setLayout(getResources().getDisplayMetrics().widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second dialog opens before this one is dismissed, so the user sees no gap
                // between them.
                showcancellations();
                dialog.dismiss();
            }
        });
    }

    /**
     * Second confirmation, using the same layout with its text replaced by a deletion warning.
     * Agreeing calls the API and closes at once, without waiting for the reply.
     */
    private void showcancellations() {
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.dialog_cancellation, null);
        TextView textcontent = view.findViewById(R.id.textcontent);
        textcontent.setText("注销账户会删除用户及会员信息 确定是否注销？");
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(getResources().getDisplayMetrics().widthPixels / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dingweiCancellation();
                dialog.dismiss();
            }
        });
    }

    /**
     * Only code 1 counts as success: the stored session and member keys are cleared, and the card
     * returns to the logged-out look. Any other code shows the server's message, and errors a
     * network message; both leave everything as it was.
     */
    public void dingweiCancellation() {
        // The stored userID is the token. The request runs on the IO scheduler and results arrive
        // on the main thread, so the callbacks can update views and show toasts.
        ApiRetrofit.getInstance().getApiService().dingweiCancellation(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Codeentity>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(Codeentity codeentity) {
                if (codeentity.getCode() != 1) {
                    Toast.makeText(getContext(), codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reset covers session, profile and member keys, then restores the same
                // logged-out card that onResume draws.
                SharedUtil.putString("userID", null);
                SharedUtil.putString("headimgurl", null);
                SharedUtil.putString("username", null);
                SharedUtil.putBoolean("ismember", false);
                SharedUtil.putString("phonenumber", null);
                SharedUtil.putBoolean("Discount", false);
                SharedUtil.putString("membershipduetime", null);
                SharedUtil.putString("memberstate", null);
                Glide.with(getContext()).load(R.drawable.icon_headimg).into(imagemyheard);
                myphonely.setVisibility(View.GONE);
                nologin.setVisibility(View.VISIBLE);
                memberImage.setImageResource(R.drawable.icon_unmemeber);
                memberdatenumber.setText("开通会员 解锁全部功能");
                membertext.setText("开启专属你的追踪服务\n低至0.000001/天");
                openmember.setText("开通会员");
                memberid.setBackgroundResource(R.drawable.shape_memberbc2);
                Toast.makeText(getContext(), "注销成功", Toast.LENGTH_SHORT).show();
                memberid.setVisibility(View.GONE);
                memberids.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any transport or parse failure lands here with one generic network toast, and no
                // stored key is touched.
                Toast.makeText(getContext(), "网络故障", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
