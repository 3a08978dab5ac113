package com.geetest.onelogin.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.onelogin.view.GTGifView;
import com.geetest.onelogin.view.GTVideoView;
import com.geetest.onelogin.view.LoadingImageView;

import org.json.JSONObject;

/**
 * Stand-in for the Geetest OneLogin SDK's AbstractOneLoginListener: the sign-in callbacks.
 * onResult carries the outcome; the others report events of the SDK's sign-in page and do
 * nothing unless overridden.
 */
public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject result);

    /**
     * OneLoginHelper in this stub calls only onResult, so none of these page callbacks ever fires.
     */
    public void onAuthActivityViewInit(TextView authTitle, TextView authNumber, TextView authSlogan, TextView switchText,
                                       TextView privacyClauseText, TextView loginBtnText, CheckBox checkBox,
                                       RelativeLayout loginLayout, RelativeLayout privacyClauseLayout,
                                       RelativeLayout loginBtnLayout, RelativeLayout switchLayout, LinearLayout otherLayout,
                                       RelativeLayout authTitleLayout, RelativeLayout haveOtherLayout, ImageView authLogo,
                                       ImageView checkBoxImg, LoadingImageView loadingImg, GTGifView gifView,
                                       GTVideoView videoView, ImageView rawViewOtherMethod, FrameLayout authRawLayout) {
    }

    public void onPrivacyClick(String clauseName, String clauseUrl) {
    }

    public void onLoginButtonClick() {
    }

    public void onSwitchButtonClick() {
    }

    public void onBackButtonClick() {
    }

    public void onRequestTokenSecurityPhone(String mobile) {
    }

    public void onLoginLoading() {
    }

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAuthWebActivityCreate(Activity activity) {
    }

    public void onPrivacyCheckBoxClick(boolean checked) {
    }
}
