/*
 * Shows a membership purchase screen that loads three priced plans from the server, lets the user
 * pick one, and pays for it through either WeChat Pay or Alipay. onCreate wires the views and
 * calls getprice, which fills the shared info field; every purchase path checks info first, so
 * nothing can be bought until that request succeeds. The chosen plan index lives in viptype, and
 * payment copies that plan's vtype into SharedUtil, where alipay and addPreTradingRecord read it
 * back when building the order. Alipay results come back through mHandler and WeChat results
 * through a sticky EventBus FirstEvent; both end in showdiogsuccess, which refreshes the user and
 * closes the screen.
 */
package com.tordatia.track.view.sonview.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tordatia.track.R;
import com.tordatia.track.entity.Alipayentity;
import com.tordatia.track.entity.FirstEvent;
import com.tordatia.track.entity.MemberPricesBean;
import com.tordatia.track.entity.Wxplyentity;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.NetWorkUtils;
import com.tordatia.track.utils.PayResult;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.utils.Sharepayment;
import com.tordatia.track.utils.Showbuffer;
import com.tordatia.track.view.main.activity.MainActivity;
import com.tordatia.track.view.main.activity.WebViewActivity;
import com.tordatia.track.view.main.fragment.HomeFragment;
import com.tordatia.track.view.sonview.my.login.OneKeyLoginActivity;
import com.tordatia.track.wxapi.WXEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MembersActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * View ids of the three plan options; their position in this array matches the viptype index
     * used to pick from the server's personalvip list.
     */
    private int[] rids = {R.id.purchase1, R.id.purchase2, R.id.purchase3};
    /**
     * Index into info.getPersonalvip() of the selected plan; the default 2 matches the third
     * option that onCreate preselects with settype(R.id.purchase3).
     */
    int viptype = 2;
    private TextView pricetext1, pricetext2, pricetext3, pricedatetext1, pricedatetext2, pricedatetext3, timetext1, timetext2, timetext3, numbervip, datetiem1, datetiem2, datetiem3;
    private ImageView imagevipheard1, imagevipheard2, imagevipheard3;
    private CheckBox protocol;
    /**
     * Null until getprice receives a response with code 1; onClick and the open-member button both
     * refuse to act while it is null.
     */
    private MemberPricesBean.InfoBean info;
    /**
     * Holds the most recent back-confirmation dialog so its button listeners can dismiss it;
     * showdiogback replaces it on every call.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);
        // On Lollipop and later the content is laid out under a transparent status bar; on KitKat
        // the status bar is only made translucent, and older versions keep the default.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The close icon goes through the same path as the back key, so non-members see the
        // retention dialog instead of leaving directly.
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdiogback();
            }
        });
        bindEvent();
        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        shimmerFrameLayout.startShimmer();
        pricetext1 = findViewById(R.id.pricetext1);
        pricedatetext1 = findViewById(R.id.pricedatetext1);
        // setFlags replaces every flag on the paint, so only the strike-through flag remains on
        // these original-price labels.
        pricedatetext1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
        timetext1 = findViewById(R.id.timetext1);
        pricetext2 = findViewById(R.id.pricetext2);
        pricedatetext2 = findViewById(R.id.pricedatetext2);
        pricedatetext2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
        timetext2 = findViewById(R.id.timetext2);
        pricetext3 = findViewById(R.id.pricetext3);
        pricedatetext3 = findViewById(R.id.pricedatetext3);
        pricedatetext3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
        timetext3 = findViewById(R.id.timetext3);
        datetiem1 = findViewById(R.id.datetiem1);
        datetiem2 = findViewById(R.id.datetiem2);
        datetiem3 = findViewById(R.id.datetiem3);
        // Preselects the third plan before prices arrive, matching viptype's default of 2.
        settype(R.id.purchase3);
        protocol = findViewById(R.id.protocol);
        imagevipheard1 = findViewById(R.id.imagevipheard1);
        imagevipheard2 = findViewById(R.id.imagevipheard2);
        imagevipheard3 = findViewById(R.id.imagevipheard3);
        numbervip = findViewById(R.id.numbervip);
        // Because onMsgEvent is sticky, a FirstEvent posted while this activity was not registered
        // is delivered as soon as this registration runs.
        EventBus.getDefault().register(this);
        // Optional inviter phone from the launching intent; when present it is sent as
        // beinvitedPhone with both kinds of order.
        phone = getIntent().getStringExtra("phone");

        findViewById(R.id.vipPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MembersActivity.this, WebViewActivity.class);
                intent.putExtra("title", "会员服务条例");
                intent.putExtra("url", getString(R.string.vipPolicy));
                startActivity(intent);
            }
        });
        // Payment starts only after prices have loaded and the policy box is ticked; the plan is
        // then taken from the loaded list by viptype.
        findViewById(R.id.openmember).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    Toast.makeText(MembersActivity.this, "系统维护中", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!protocol.isChecked()) {
                    Toast.makeText(MembersActivity.this, "请先勾选服务条例", Toast.LENGTH_SHORT).show();
                    return;
                }
                payment(info.getPersonalvip().get(viptype));
            }
        });
        // Started last so every view the response callback fills has already been looked up.
        getprice();


    }

    /**
     * Stores the plan's vtype and sets the updateuserinfo and timelistgetuserinfo flags before any
     * payment is made, then, when the network is available, opens the method chooser, passing
     * whether WeChat and Alipay are enabled in the loaded info. The WeChat choice goes to
     * addPreTradingRecord and the Alipay choice to alipay; cancel does nothing. Both order
     * builders read vtype back from SharedUtil, so this must run before either of them.
     */
    public void payment(MemberPricesBean.InfoBean.PersonalvipBean infoBean) {
        SharedUtil.putString("vtype", infoBean.getVtype() + "");
        Log.d("print", getClass().getSimpleName() + ">>>>----sssss--------->" + SharedUtil.getString("vtype"));
        SharedUtil.putBoolean("updateuserinfo", true);
        SharedUtil.putBoolean("timelistgetuserinfo", true);
        if (NetWorkUtils.isNetworkAvailable(MembersActivity.this)) {
            Sharepayment sharepayment = new Sharepayment();
            sharepayment.showDialog(MembersActivity.this, infoBean, info.isWxStatus(), info.isZfbStatus(), new Sharepayment.OnClicklistener() {
                @Override
                public void onClickwx() {
                    addPreTradingRecord(infoBean);
                }

                @Override
                public void onClickzfb() {
                    alipay(infoBean);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            Toast.makeText(MembersActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes this activity the click listener for all three plan views, routing them into onClick
     * below.
     */
    private void bindEvent() {
        for (int i = 0; i < rids.length; i++) {// 点击事件
            findViewById(rids[i]).setOnClickListener(this);
        }
    }

    /**
     * Ignores taps until info is loaded, then records the tapped plan's index in viptype and moves
     * the selection highlight to it.
     */
    @Override
    public void onClick(View v) {
        if (info == null) {
            Toast.makeText(MembersActivity.this, "正在请求数据", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.purchase1:
                viptype = 0;
                settype(R.id.purchase1);
                break;
            case R.id.purchase2:
                viptype = 1;
                settype(R.id.purchase2);
                break;
            case R.id.purchase3:
                viptype = 2;
                settype(R.id.purchase3);
                break;
            default:
                break;
        }
    }

    /**
     * Marks only the view whose id equals id as selected and clears the other two; an id not in
     * rids clears all three.
     */
    public void settype(int id) {
        for (int i = 0; i < rids.length; i++) {
            View vi = findViewById(rids[i]);
            vi.setSelected(id == rids[i]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a loading dialog and posts the user token, download source and join type to the price
     * endpoint; the dialog is closed from either onError or onCompleted.
     */
    private void getprice() {

        Showbuffer showbuffer = new Showbuffer().showdialoggolden(this);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        jsonObject.put("downloadSource", SharedUtil.getString("appStore"));
        jsonObject.put("joinType", getString(R.string.joinType));
        jsonObject.put("versionNum", "1");
        Getmtdate.getmktdate("/Newtool/Wtypro/getPriceSystem", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                showbuffer.closedialog();
            }

            @Override
            public void onNext(String t) {
                MemberPricesBean memberPricesBean = new Gson().fromJson(t, MemberPricesBean.class);
                System.out.println(memberPricesBean);
                Log.d("print", getClass().getSimpleName() + ">>>>------------->" + memberPricesBean);
                // Any other code leaves info null, so the plan buttons keep showing the loading
                // toast and the open button reports maintenance.
                if (memberPricesBean.getCode() == 1) {
                    info = memberPricesBean.getInfo();
                    // Requires at least three plans and three head images in the response; shorter
                    // lists make get throw IndexOutOfBoundsException.
                    List<MemberPricesBean.InfoBean.PersonalvipBean> personalvip = memberPricesBean.getInfo().getPersonalvip();
                    pricetext1.setText("￥" + personalvip.get(0).getPrice());
                    pricetext2.setText("￥" + personalvip.get(1).getPrice());
                    pricetext3.setText("￥" + personalvip.get(2).getPrice());
                    timetext1.setText(personalvip.get(0).getDaytitle());
                    timetext2.setText("" + personalvip.get(1).getDaytitle());
                    timetext3.setText("" + personalvip.get(2).getDaytitle());


                    datetiem1.setText("超值优惠" + personalvip.get(0).getMean());
                    datetiem2.setText("超值优惠" + personalvip.get(1).getMean());
                    datetiem3.setText("超值优惠" + personalvip.get(2).getMean());
                    pricedatetext1.setText("原价" + personalvip.get(0).getOriginalPrice());
                    pricedatetext2.setText("原价" + personalvip.get(1).getOriginalPrice());
                    pricedatetext3.setText("原价" + personalvip.get(2).getOriginalPrice());

                    Log.d("print", getClass().getSimpleName() + ">>>>----tup--------->" + memberPricesBean.getInfo().getHeadUrlList().get(0));
                    Glide.with(MembersActivity.this).load(memberPricesBean.getInfo().getHeadUrlList().get(0).getHeadUrl()).into(imagevipheard1);
                    Glide.with(MembersActivity.this).load(memberPricesBean.getInfo().getHeadUrlList().get(1).getHeadUrl()).into(imagevipheard2);
                    Glide.with(MembersActivity.this).load(memberPricesBean.getInfo().getHeadUrlList().get(2).getHeadUrl()).into(imagevipheard3);
                    numbervip.setText(memberPricesBean.getInfo().getPvnum() + "人已开通");

                }
            }

            @Override
            public void onCompleted() {
                showbuffer.closedialog();
            }
        });
    }

    /**
     * Returns the epoch millis of the next local midnight: setting HOUR_OF_DAY to 24 on the
     * lenient Calendar rolls into the following day, so at 15:30 the result is 00:00:00.000 of
     * tomorrow, and one minute after midnight it is still the midnight almost 24 hours ahead.
     */
    public static long gettimelong() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 24);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();

    }


    /**
     * Creates an Alipay order on the server for the plan's price and day count, using the vtype
     * that payment stored, then runs the Alipay SDK with the returned order string. A null stored
     * userID stops here with a toast.
     */
    public void alipay(MemberPricesBean.InfoBean.PersonalvipBean personalvipBean) {
        if (SharedUtil.getString("userID") == null) {
            Toast.makeText(this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        jsonObject.put("vtype", SharedUtil.getString("vtype"));
        jsonObject.put("joinType", getString(R.string.joinType));
        // The Alipay order sends the plan's regular price, whereas the WeChat order in
        // addPreTradingRecord sends getWxprice.
        jsonObject.put("total_amount", personalvipBean.getPrice());
        jsonObject.put("day", personalvipBean.getDay());
        if (phone != null) {
            jsonObject.put("beinvitedPhone", phone);
        }
        Getmtdate.getmktdate("/Newtool/AlipayNeworder/createOrder", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onError(Throwable e) {
                System.out.println(e);
                Log.d("print", getClass().getSimpleName() + ">>>>------zh------->" + e);
                Toast.makeText(MembersActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String t) {
                Alipayentity response = new Gson().fromJson(t, Alipayentity.class);
                System.out.println(response.toString());
                if (response.getCode() == 1) {
                    Log.d("print", getClass().getSimpleName() + ">>>>---支付宝订单---------->" + response.toString());
                    /**
                     * 完整的符合支付宝参数规范的订单信息
                     */
                    final String payInfo = response.getOrderString();
                    // payV2 blocks until the user finishes the Alipay flow, so it runs on its own
                    // thread; the result map is handed to mHandler so the outcome is handled on
                    // the main thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(MembersActivity.this);
                            Map<String, String> result = alipay.payV2(payInfo, true);
                            Log.i("msp", result.toString());
                            Log.d("print", getClass().getSimpleName() + ">>>>------------->" + result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    Toast.makeText(MembersActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Message code that marks an Alipay result inside mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it is bound to the main Looper and handleMessage may touch the UI.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw result map from payV2 so its status string can be compared.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    // Any status other than 9000 is only logged, leaving the user on this screen
                    // to choose again.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.d("print", getClass().getSimpleName() + ">>>>------支付成功------->");
                        // The same success flow is reached from the WeChat side through
                        // onMsgEvent.
                        showdiogsuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Log.d("print", getClass().getSimpleName() + ">>>>------支付失败------->");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Creates a WeChat Pay order using the plan's WeChat price, its day count and the vtype stored
     * by payment, then hands the prepay data from the response to the WeChat SDK. Without a stored
     * userID it opens the one-key login screen instead and returns.
     */
    public void addPreTradingRecord(MemberPricesBean.InfoBean.PersonalvipBean personalvipBean) {
        if (SharedUtil.getString("userID") == null) {
            Intent intent = new Intent(this, OneKeyLoginActivity.class);
            startActivity(intent);
            Toast.makeText(this, "请登录后在进行操作", Toast.LENGTH_SHORT).show();
            return;
        }
        Showbuffer showbuffer = new Showbuffer().showdialog(this);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        jsonObject.put("day", "" + personalvipBean.getDay());
        jsonObject.put("joinType", getString(R.string.joinType));
        jsonObject.put("total_amount", personalvipBean.getWxprice());
        jsonObject.put("vtype", SharedUtil.getString("vtype"));
        if (phone != null) {
            jsonObject.put("beinvitedPhone", phone);
        }
        Getmtdate.getmktdate("/Newtool/WxpayNeworder/createOrderDingwei", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onError(Throwable e) {
                showbuffer.closedialog();
                System.out.println(e);
                Toast.makeText(MembersActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(String t) {
                Wxplyentity wxplyentity = new Gson().fromJson(t, Wxplyentity.class);
                System.out.println(wxplyentity);
                Log.d("print", getClass().getSimpleName() + ">>>>------------->" + wxplyentity);

                // Assumes info and its errorMsg are present; a response without them throws
                // NullPointerException here. For any value other than success, the server's msg is
                // shown.
                if (wxplyentity.getInfo().getErrorMsg().equals("success")) {
                    // The API object is created and registered with the app id on each successful
                    // order; if WeChat is not installed the user only gets a toast.
                    api = WXAPIFactory.createWXAPI(MembersActivity.this, WXEntryActivity.WX_APP_ID, true);
                    api.registerApp(WXEntryActivity.WX_APP_ID);
                    boolean isPaySupported = api.isWXAppInstalled();
                    if (!isPaySupported) {
                        Toast.makeText(MembersActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // All signing fields come from the server's app_response; only packageValue is
                    // a fixed string.
                    PayReq payReq = new PayReq();
                    payReq.appId = wxplyentity.getInfo().getResponseData().getApp_response().getAppid();
                    payReq.partnerId = wxplyentity.getInfo().getResponseData().getApp_response().getPartnerid();
                    payReq.prepayId = wxplyentity.getInfo().getResponseData().getApp_response().getPrepayid();
                    payReq.nonceStr = wxplyentity.getInfo().getResponseData().getApp_response().getNoncestr();
                    payReq.timeStamp = wxplyentity.getInfo().getResponseData().getApp_response().getTimestamp() + "";
                    payReq.packageValue = "Sign=WXPay";
                    payReq.sign = wxplyentity.getInfo().getResponseData().getApp_response().getSign();
                    // Nothing here waits for the outcome; the only other route to showdiogsuccess
                    // in this class is onMsgEvent.
                    api.sendReq(payReq);
                } else {
                    Toast.makeText(MembersActivity.this, wxplyentity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCompleted() {
                showbuffer.closedialog();
            }
        });
    }

    /**
     * Set by addPreTradingRecord on each successful order response.
     */
    private IWXAPI api;
    private String phone;

    /**
     * Runs on the main thread; being sticky, it also receives an event posted before registration.
     * The event is removed first so it is not delivered again to a later registration, and any
     * message that contains "success" anywhere starts the success flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMsgEvent(FirstEvent event) {
        Log.d("printg", getClass().getSimpleName() + ">>>>-----修改--onMsgEvent------>" + event.getMsg());
        // 移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getMsg().contains("success")) {
            Log.d("print", getClass().getSimpleName() + ">>>>------支付成功------->");
            showdiogsuccess();
        }
    }

    /**
     * The back key is consumed by returning false without calling super, so the activity closes
     * only through showdiogback.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showdiogback();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets showreward, then refreshes the user through MainActivity.getUserInfo; only when that
     * reports onOk does it confirm, upload the stored position and finish.
     */
    public void showdiogsuccess() {
        SharedUtil.putBoolean("showreward", true);
        MainActivity.getUserInfo(getString(R.string.joinType), new MainActivity.OnClickListeners() {
            @Override
            public void onOk() {
                Toast.makeText(MembersActivity.this, "会员开通成功", Toast.LENGTH_SHORT).show();
                SharedUtil.putBoolean("isaddlocation", true);
                // The position is uploaded only when latitude, longitude and userID are all stored
                // and latitude is nonzero; a stored value that is not a number makes parseDouble
                // throw NumberFormatException.
                if (SharedUtil.getString("latitude") != null && SharedUtil.getString("longitude") != null && SharedUtil.getString("userID") != null) {
                    Double latitude = Double.parseDouble(SharedUtil.getString("latitude"));
                    Double longitude = Double.parseDouble(SharedUtil.getString("longitude"));

                    if (latitude != 0) {
                        // Passes longitude before latitude, along with the current local time
                        // formatted as yyyy-MM-dd HH:mm:ss.
                        HomeFragment.putLocation(SharedUtil.getString("longitude"), SharedUtil.getString("latitude"), SharedUtil.getString("address"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), SharedUtil.getString("positionway"));
                    }
                }
                HomeFragment.updatelocation(MembersActivity.this);
                finish();
            }
        });
    }

    /**
     * Members leave at once; others get a dialog where cancel dismisses it and finishes, while
     * confirm only dismisses and keeps them on the purchase screen. Because setCancelable(false)
     * stops back from closing the dialog, one of the two buttons must be pressed.
     */
    public void showdiogback() {
        if (SharedUtil.getBoolean("ismember")) {
            finish();
        } else {
            View viewdiog = LayoutInflater.from(this).inflate(R.layout.dialog_memberback, null);
            viewdiog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    finish();


                }
            });
            viewdiog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialog).setView(viewdiog).create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }

    }

    /**
     * Pairs with the register call in onCreate so EventBus stops delivering events to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Prints the date one month from now as yyyy.MM.dd; Calendar.add clamps the day, so from the
     * 31st of a month followed by a shorter month it prints that month's last day.
     */
    public static void main(String[] args) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, +1);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

        String format = dateFormat.format(c.getTimeInMillis());
        System.out.println(format);
    }


}
