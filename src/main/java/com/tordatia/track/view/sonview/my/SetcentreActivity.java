/*
 * Settings screen with links to the user agreement and the privacy policy and a logout button.
 * Each link opens WebViewActivity with a fixed heading and an address taken from a string
 * resource. Logout clears the stored account keys, returns to MainActivity and closes this screen.
 */
package com.tordatia.track.view.sonview.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tordatia.track.R;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.main.activity.MainActivity;
import com.tordatia.track.view.main.activity.WebViewActivity;

//设置中心：用户协议、隐私政策、退出登录
public class SetcentreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcentre);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.useragreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetcentreActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", getString(R.string.userPolicy));
                startActivity(intent);
            }
        });
        findViewById(R.id.privacypolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetcentreActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", getString(R.string.privacyPolicy));
                startActivity(intent);
            }
        });
        // Logout only clears local storage; no request is sent to the server.
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys MyFragment.dingweiCancellation clears when an account ends, so no
                // membership is left behind for the next user.
                SharedUtil.putString("userID", null);
                SharedUtil.putString("headimgurl", null);
                SharedUtil.putString("username", null);
                SharedUtil.putBoolean("ismember", false);
                SharedUtil.putString("phonenumber", null);
                SharedUtil.putBoolean("Discount", false);
                SharedUtil.putString("membershipduetime", null);
                SharedUtil.putString("memberstate", null);
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity
                // in the task, so Back cannot reach screens opened while signed in.
                Intent intent = new Intent(SetcentreActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
