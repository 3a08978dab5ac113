/*
 * Runs a one-tap phone-number login. On creation the activity builds a theme for the authorization
 * page and asks OneLoginHelper for a token, showing a progress dialog until a pre-fetched number
 * is ready. IDOneLoginListener receives the result. A status of 200 sends the process id, token
 * and auth code, plus device and stored-preference fields, to the quickLogin endpoint. Failures
 * either just close this activity or open LoginActivity for SMS login. preLoadingDialog is the
 * only state shared across these calls: it is created lazily and dismissed from two separate
 * callbacks.
 */
package com.tordatia.track.view.sonview.my.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.config.ProtocolShakeStyle;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.geetest.onelogin.view.GTGifView;
import com.geetest.onelogin.view.GTVideoView;
import com.geetest.onelogin.view.LoadingImageView;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.entity.FirstsEvent;
import com.tordatia.track.entity.Loginentity;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.utils.Showbuffer;
import com.tordatia.track.view.main.activity.MainActivity;
import com.tordatia.track.view.main.fragment.HomeFragment;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Its own layout wires only a close button here; the login UI comes from the authorization page
 * that onCreate requests.
 */
public class OneKeyLoginActivity extends Activity {
    private static final String TAG = "print";
    /**
     * Null until showPreLoading first runs, then reused by later calls instead of being rebuilt.
     */
    private Dialog preLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logins);
        // The close control only finishes this activity and does not call dismissAuthActivity.
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });

        // Scene 2 selects the full custom theme in generateUiConfig and, being non-zero, passes
        // usePopToast as false to the listener.
        login(2);
    }


    //（选填）提前取号有等待动画
    private void showPreLoading() {
        // The null guard keeps one dialog instance, so repeated calls never stack dialogs, and the
        // isShowing check avoids calling show twice.
        if (preLoadingDialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在提取本机号码");
            preLoadingDialog = progressDialog;
        }
        if (!preLoadingDialog.isShowing()) {
            preLoadingDialog.show();
        }
    }

    private void dismissPreLoading() {
        // Does nothing if the dialog was never created or is already hidden, which lets onResult
        // and onAuthActivityCreate both call it in either order.
        if (preLoadingDialog != null && preLoadingDialog.isShowing()) {
            preLoadingDialog.dismiss();
        }
    }

    /**
     * 一键登录
     */
    public void login(int scene) {
        // The waiting dialog appears only when the SDK reports no still-valid pre-fetched token
        // result, so a valid pre-fetch skips it.
        if (!OneLoginHelper.with().isPreGetTokenResultValidate()) {
            showPreLoading();
        }
        OneLoginThemeConfig config = generateUiConfig(scene);
        // A new listener is created for each request; usePopToast is true only for scene 0, so
        // only that scene gets the popup hint in onLoginButtonClick.
        OneLoginHelper.with().requestToken(config, new IDOneLoginListener(this, scene == 0));
    }

    /**
     * Inner class, so its callbacks can call the activity's finish, startActivity and dialog
     * methods directly.
     */
    private class IDOneLoginListener extends AbstractOneLoginListener {

        private final boolean usePopToast; //（选填）不同的场景作出不同的提示
        /**
         * Weak so the listener does not keep the page's views reachable on its own; null until
         * onAuthActivityViewInit has run.
         */
        private WeakReference<RelativeLayout> checkBoxWeakReference;

        public IDOneLoginListener(OneKeyLoginActivity oneKeyLoginActivity, boolean usePopToast) {
            this.usePopToast = usePopToast;
        }

        /**
         * 初始化事件，记住弹窗提示所依附的布局
         */
        @Override
        public void onAuthActivityViewInit(TextView authTitle, TextView authNumber, TextView authSlogan, TextView switchText,
                                           TextView privacyClauseText, TextView loginBtnText, CheckBox checkBox,
                                           RelativeLayout loginLayout, RelativeLayout privacyClauseLayout,
                                           RelativeLayout loginBtnLayout, RelativeLayout switchLayout, LinearLayout otherLayout,
                                           RelativeLayout authTitleLayout, RelativeLayout havaOtherLayout, ImageView authLogo,
                                           ImageView checkBoxImg, LoadingImageView loadingImg, GTGifView loadingImgh,
                                           GTVideoView loadingImgL, ImageView rawViewOtherMethod, FrameLayout authRawLayout) {
            checkBoxWeakReference = new WeakReference<>(loginLayout);
        }

        /**
         * 取号结果回调
         *
         * @param result 结果集
         */
        @Override
        public void onResult(org.json.JSONObject result) {
            Log.i(TAG, "取号结果为：" + result.toString());
            // Dismissed before any parsing, so the waiting dialog closes for success, failure and
            // malformed results alike.
            dismissPreLoading();
            try {
                // getInt and getString throw JSONException when a key is missing, which jumps to
                // the catch block, while authcode uses optString so its absence does not abort the
                // login.
                if (result.getInt("status") == 200) {
                    String process_id = result.getString("process_id");
                    String accessCode = result.getString("token");
                    String authCode = result.optString("authcode");

                    // The authorization page is dismissed right after the server call starts, but
                    // this activity stays open until the user-info callback in putphonetoken
                    // finishes it.
                    putphonetoken(process_id, accessCode, authCode);


                    OneLoginHelper.with().dismissAuthActivity();
                    return;
                }
                // Only non-200 results reach here, and a missing errorCode also ends in the catch
                // block.
                String errorCode = result.getString("errorCode");
                // Codes are compared as strings: the two back-press codes only finish this
                // activity, while the switch code and every other failure both open LoginActivity,
                // finish this activity and dismiss the SDK page.
                Log.d(TAG, this.getClass().getSimpleName() + ">>>>--errorCode----------->" + errorCode);

                //失败逻辑分类
                if (errorCode.equals("-20301") || errorCode.equals("-20302")) {
                    //用户点击返回键关闭了授权页面
                    finish();
                    Log.d(TAG, "用户点击返回键关闭了授权页面");
                } else if (errorCode.equals("-20303")) {
                    Log.d(TAG, "用户点击切换账号");
                    //切换到短信登录
                    Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    OneLoginHelper.with().dismissAuthActivity();

                } else {
                    //其他失败，跳转到短信登录页面
                    OneLoginHelper.with().dismissAuthActivity();
                    Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            } catch (JSONException e) {
                // For a malformed result the SDK page is dismissed but this activity is not
                // finished, so the user is left on its close button.
                Toast.makeText(OneKeyLoginActivity.this, "取号失败", Toast.LENGTH_SHORT).show();
                OneLoginHelper.with().dismissAuthActivity();
            }
        }

        /**
         * 隐私栏点击事件
         *
         * @param clauseName 协议头部
         * @param clauseUrl 协议的连接
         */
        @Override
        public void onPrivacyClick(String clauseName, String clauseUrl) {
            // clauseName 为当前选中协议名称
            // clauseUrl 为当前选中协议跳转链接
            Log.d(TAG, "当前点击了隐私条款名为：" + clauseName + "---地址为:" + clauseUrl);
        }

        /**
         * 点击登录回调事件
         */
        @Override
        public void onLoginButtonClick() {
            Log.d(TAG, "当前点击了登录按钮");
            // The checkbox state is read from the SDK at click time rather than tracked through
            // onPrivacyCheckBoxClick.
            boolean authPrivacyState = OneLoginHelper.with().isPrivacyChecked();
            if (usePopToast && !authPrivacyState) {

                // If the reference has been cleared, nothing is shown and the method simply ends.
                RelativeLayout checkBoxLayout = checkBoxWeakReference.get();
                //弹窗提示逻辑
                if (checkBoxLayout != null) {
                    // Multi-window mode can only be queried from API 24 (N) onward; in that mode a
                    // Toast replaces the popup. The cast assumes the layout's context is an
                    // Activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ((Activity) checkBoxLayout.getContext())
                            .isInMultiWindowMode()) {
                        Log.i(TAG, "popup is not work well inMultiWindowMode");
                        toastUnChecked(OneKeyLoginActivity.this);
                        return;
                    }
                    final View contentView = LayoutInflater.from(OneKeyLoginActivity.this).inflate(R.layout.layout_popup_toast, null);
                    final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A non-null background together with setOutsideTouchable lets a touch outside
                    // the popup dismiss it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    popupWindow.setOutsideTouchable(true);
                    // Measuring with UNSPECIFIED gives the content's natural height before the
                    // popup is shown, which is needed to place it above the layout.
                    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int popHeight = contentView.getMeasuredHeight();
                    int[] checkBoxLayoutLocation = new int[2];
                    checkBoxLayout.getLocationInWindow(checkBoxLayoutLocation);
                    int marginLeft = DensityUtils.dip2px(OneKeyLoginActivity.this, 8f);
                    // Worked example: with the layout at window position (0, 1200), popHeight of
                    // 60 px and a converted margin of 24 px, the popup's top-left lands at (24,
                    // 1140), so its bottom edge meets the layout's top.
                    popupWindow.showAtLocation(checkBoxLayout, (Gravity.START | Gravity.TOP), checkBoxLayoutLocation[0] + marginLeft,
                            checkBoxLayoutLocation[1] - popHeight);
                    return;
                }
            }


        }

        /**
         * 未勾选提示
         *
         * @param context 上下文对象
         */
        private void toastUnChecked(Context context) {
            Toast.makeText(context, "请同意服务条款", Toast.LENGTH_SHORT).show();
        }

        /**
         * 点击切换号码登录
         */
        @Override
        public void onSwitchButtonClick() {
            super.onSwitchButtonClick();
        }

        /**
         * 点击返回按钮回调事件
         */
        @Override
        public void onBackButtonClick() {
            super.onBackButtonClick();
        }

        /**
         * 返回脱敏手机号码
         *
         * @param mobile 脱敏手机号码
         */
        @Override
        public void onRequestTokenSecurityPhone(String mobile) {
            super.onRequestTokenSecurityPhone(mobile);
        }

        /**
         * 开始加载时调用
         */
        @Override
        public void onLoginLoading() {
            Log.d(TAG, "开始加载 loading");
        }

        /**
         * 授权页创建成功回调
         *
         * @param activity 授权页面上下文对象
         */
        @Override
        public void onAuthActivityCreate(Activity activity) {
            Log.d(TAG, "当前弹起授权页面:" + activity.getClass().getSimpleName());
            // Once the authorization page exists, the waiting dialog is closed even though no
            // token result has arrived yet.
            dismissPreLoading();
        }

        /**
         * 授权页结果回调
         *
         * @param requestCode 请求编号
         * @param resultCode  结果编号
         * @param data        传递的数据
         */
        @Override
        public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
            super.onAuthActivityResult(requestCode, resultCode, data);
        }

        /**
         * 授权页 WebView 回调
         *
         * @param activity 当前弹起授权页 WebView页面上下文对象
         */
        @Override
        public void onAuthWebActivityCreate(Activity activity) {
            Log.d(TAG, "当前弹起授权Web页面:" + activity.getClass().getSimpleName());

        }

        /**
         * 点击授权页CheckBox 回调
         *
         * @param checkBoxIsChecked 用户勾选协议情况
         */
        @Override
        public void onPrivacyCheckBoxClick(boolean checkBoxIsChecked) {
            Log.d(TAG, "当前点击了CheckBox, CheckBox 选择状态:" + checkBoxIsChecked);

        }
    }

    /**
     * Only scene 2 gets the custom logo, button, switch text and privacy clause setup; any other
     * scene gets a minimal theme with just a loading view and a back arrow.
     */
    private OneLoginThemeConfig generateUiConfig(int scene) {

        // Raw pixel sizes feed the logo offsets below and are logged for layout checks.
        int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = this.getResources().getDisplayMetrics().heightPixels;
        Log.i(TAG, "display width:" + widthPixels + " height:" + heightPixels);

        if (scene != 2) {
            return new OneLoginThemeConfig.Builder()
                    //自定义加载中 loading
                    .setLogBtnLoadingView("loading_icon", 20, 20, 12)
                    .setAuthNavReturnImgView("gt_one_login_ic_chevron_left_black", 40, 40, false, 8)
                    .build();
        }

        // The logo offsets come from screen pixels: heightPixels minus 400, and half the width,
        // both passed through DensityUtils.px2dip, with 30 subtracted after the second conversion.
        // For example, at 3 px per unit a 1080 x 2340 screen gives 1940 px, about 647, and 540 px,
        // which is 180 minus 30, giving 150.
        OneLoginThemeConfig.Builder builder = new OneLoginThemeConfig.Builder()
                //app Logo
                .setLogoImgView("logoone", 60, 60, false, 0, DensityUtils.px2dip(this, heightPixels - 400), DensityUtils.px2dip(this, widthPixels / 2) - 30)
                //左上角返回图标
                .setAuthNavReturnImgView("gt_one_login_ic_chevron_left_black", 40, 40, false, 8)
                //登录按钮
                .setLogBtnLayout("gt_one_login_btn", "gt_one_login_btn_unchecked", 290, 45, 310, 0, 0)
                .setLogBtnTextView("一键登录", Color.WHITE, 18)
                //自定义加载中 loading
                .setLogBtnLoadingView("umcsdk_load_dot_white", 20, 20, 12)
                //切换登录方式 如其他方式按钮
                .setSwitchView("短信登录", getResources().getColor(R.color.colorPrimary), 14, false, 250, 0, 0)
                //自定义隐私栏位置
                .setPrivacyLayout(350, 0, 18, 0, true)
                //设置隐私协议选中框按钮
                .setPrivacyCheckBox("gt_one_login_unchecked", "gt_one_login_checked", false, 30, 30, 2)
                .setPrivacyClauseView(Color.parseColor("#80838A"), Color.parseColor("#FFC800"), 12)
                .setPrivacyClauseViewTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.defaultFromStyle(Typeface.NORMAL))
                .setPrivacyClauseTextStrings("我已阅读并同意", "《隐私协议》", getString(R.string.privacyPolicy),
                        "", "和", "", "", "并使用本机号码登录")
                .setPrivacyAddFrenchQuotes(true)

                //动画效果
                .setProtocolShakeStyle(ProtocolShakeStyle.SHAKE_HORIZONTAL);

        return builder.build();
    }

    private void putphonetoken(String process_id, String token, String authCode) {

        // The buffering dialog stays up for the whole request and is closed in both onCompleted
        // and onError.
        Showbuffer showbuffer = new Showbuffer().showdialog(OneKeyLoginActivity.this);



        // This is fastjson's JSONObject, unlike the org.json object in onResult; its put is a map
        // put and throws no checked exception.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("access_token", token);
        jsonObject.put("process_id", process_id);
        jsonObject.put("authcode", authCode);
        jsonObject.put("appStore", SharedUtil.getString("appStore"));
        // Brand, model and LoginActivity's pseudo-unique ID are joined by plain concatenation with
        // no separator.
        jsonObject.put("facilityNum", Build.BRAND + Build.MODEL + LoginActivity.getPesudoUniqueID());
        jsonObject.put("joinType", getString(R.string.joinType));
        jsonObject.put("operatingSystem", "Android 版本:" + android.os.Build.VERSION.RELEASE);
        // The network type and the stored city are concatenated into a single field.
        jsonObject.put("networkingWay", LoginActivity.getnetwork(OneKeyLoginActivity.this) + SharedUtil.getString("city"));
        jsonObject.put("resolutionRatio", SharedUtil.getString("widthheight"));
        jsonObject.put("appversionNum", LoginActivity.getPackageInfo(OneKeyLoginActivity.this).versionName);
        jsonObject.put("laiyuan", SharedUtil.getString("appStore"));
        jsonObject.put("facilityName", LoginActivity.getPesudoUniqueID());
        jsonObject.put("downloadSource", SharedUtil.getString("appStore"));
        jsonObject.put("OAID", SharedUtil.getString("OAID"));
        jsonObject.put("serial", SharedUtil.getString("android_id"));
        jsonObject.put("type", "Geetest");


        // The payload is posted as a JSON string, and the outcome arrives only through the
        // OndateListener callbacks.
        Getmtdate.getmktdate("/Newtool/Loginchange/quickLogin", jsonObject.toString(), new Getmtdate.OndateListener() {

            @Override
            public void onCompleted() {

                showbuffer.closedialog();
            }

            @Override
            public void onError(Throwable e) {
                showbuffer.closedialog();
                System.out.println(e);
                Toast.makeText(OneKeyLoginActivity.this, "网络故障", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(String s) {
                // Gson maps the whole response. Code 1 means logged in, -2 is ignored without any
                // message, and any other code shows the server's msg.
                Loginentity loginentity = new Gson().fromJson(s, Loginentity.class);
                System.out.println(loginentity);
                if (loginentity.getCode() == 1) {


                    // The token is stored before the location block below, which also checks
                    // userID.
                    SharedUtil.putString("userID", loginentity.getInfo().getUserToken());

                    // Posted as sticky, so a subscriber that registers later still receives the
                    // last event.
                    EventBus.getDefault().postSticky(new FirstsEvent("permissions"));

                    SharedUtil.putBoolean("updateapk", true);
                    SharedUtil.putBoolean("isaddlocation", true);


                    if (SharedUtil.getString("latitude") != null && SharedUtil.getString("longitude") != null
                            && SharedUtil.getString("userID") != null) {
                        // Both stored coordinates are parsed, so non-numeric text throws
                        // NumberFormatException before anything is uploaded.
                        Double latitude = Double.parseDouble(SharedUtil.getString("latitude"));
                        // longitude must also be a valid number
                        Double.parseDouble(SharedUtil.getString("longitude"));
                        // A latitude of exactly 0 counts as no fix, so nothing is uploaded;
                        // otherwise the timestamp is the current local time as yyyy-MM-dd
                        // HH:mm:ss.
                        if (latitude != 0) {
                            HomeFragment.putLocation(SharedUtil.getString("longitude"), SharedUtil.getString("latitude"), SharedUtil.getString("address"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), SharedUtil.getString("positionway"));

                        }
                    }


                    HomeFragment.updatelocation(OneKeyLoginActivity.this);
                    SharedUtil.putBoolean("updateuserinfo", true);
                    // The activity finishes only when getUserInfo calls onOk; a failed server code
                    // never reaches this, and the screen stays open.
                    MainActivity.getUserInfo(getString(R.string.joinType), new MainActivity.OnClickListeners() {
                        @Override
                        public void onOk() {


                            OneKeyLoginActivity.this.finish();
                        }
                    });


                } else if (loginentity.getCode() != -2) {

                    Toast.makeText(OneKeyLoginActivity.this, loginentity.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    /**
     * Builds a transparent SMS-login button and registers it with the SDK as a custom view under
     * the key other_button. Tapping it opens LoginActivity, finishes this activity and dismisses
     * the authorization page.
     */
    private void initView() {
        // 短信登录按钮
        Button smsLoginButton = new Button(this);
        smsLoginButton.setText("短信登录");
        smsLoginButton.setTextColor(0xFF3A404C);
        smsLoginButton.setBackgroundColor(Color.TRANSPARENT);
        smsLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // The 400 margin goes through DensityUtils.dip2px first because setMargins takes pixel
        // values.
        layoutParams.setMargins(0,DensityUtils.dip2px(this, 400), 0, 0);
        smsLoginButton.setLayoutParams(layoutParams);

        // 点击后关闭授权页并跳转到短信登录页
        OneLoginHelper.with().addOneLoginRegisterViewConfig("other_button", new AuthRegisterViewConfig.Builder().setView(smsLoginButton).setRootViewId(0).setCustomInterface(context -> {
            Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            OneLoginHelper.with().dismissAuthActivity();
        }).build());
    }


}
