/*
 * Sends a friend request to a phone number the user enters. The number is checked for length and
 * format, the soft keyboard is hidden, and then a confirm dialog appears, but only for a logged-in
 * member. A non-member's screen closes after a flag is stored. Confirming posts the request
 * through Getmtdate.getmktdate. The response is shown as a toast, and when it is refused for
 * someone other than the user, a share dialog follows.
 */
package com.tordatia.track.view.sonview.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.entity.RequestFriend;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.ShareArticle;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.sonview.my.login.LoginActivity;

public class AddFriendActivity extends AppCompatActivity {
    /**
     * The number is read twice: once to validate it and again, trimmed, when the confirm button
     * builds the request, so edits made in between are sent.
     */
    private EditText phone;
    private AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View img = findViewById(R.id.imgclose);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phone = findViewById(R.id.phone);
        TextView add_friend = findViewById(R.id.add_friend);
        add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least 11 characters are required before the format check; for example, 10
                // digits stop here with the 11-digit toast and never reach isChinaMobile. The
                // format check runs on the untrimmed text.
                if (phone.getText().toString().length()>=11){
                    if (LoginActivity.isChinaMobile(phone.getText().toString())){
                        // Hides the soft keyboard so it does not cover the confirm dialog that
                        // opens next.
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        showAddTextDialog();
                    }else {
                        Toast.makeText(AddFriendActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(AddFriendActivity.this, "请输入11位的手机账号", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the confirm dialog only for a logged-in member; each case it rejects returns before
     * any dialog is built.
     */
    private void showAddTextDialog() {
        if (SharedUtil.getString("userID")==null){
            Toast.makeText(this, "请登登录后再操作", Toast.LENGTH_SHORT).show();
            return;
        }
        // Non-members get no dialog: the "showjurisdiction" flag is stored as true and this screen
        // closes.
        if (SharedUtil.getBoolean("ismember")==false){
            SharedUtil.putBoolean("showjurisdiction",true);
            finish();
            return;
        }
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            View view = View.inflate(this, R.layout.dialog_add_friend, null);
            dialog.setContentView(view);
            dialog.show();
            dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels / 5 * 4, WindowManager.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request body holds the token, friendGroup fixed at "1", and the trimmed
                    // invited phone.
                    JSONObject json = new JSONObject();
                    json.put("userToken", SharedUtil.getString("userID"));
                    json.put("friendGroup", "1");
                    json.put("beinvitedPhone", phone.getText().toString().trim());
                    Getmtdate.getmktdate("/Newtool/Positioning/requestTwoFriend", json.toString(), new Getmtdate.OndateListener() {
                        @Override
                        public void onNext(String s) {
                            RequestFriend requestFriend = new Gson().fromJson(s, RequestFriend.class);
                            Log.d("print",getClass().getSimpleName()+">>>>------------->"+requestFriend);
                            // Code 1 only shows the server's msg; every other code goes through
                            // the self-check below.
                            if (requestFriend.getCode() == 1) {
                                Toast.makeText(AddFriendActivity.this, requestFriend.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                // If the entered number contains the user's own stored
                                // phonenumber, a local "can't add yourself" toast replaces the
                                // server's message and no share dialog opens.
                                if (phone.getText().toString().trim().contains(SharedUtil.getString("phonenumber"))){
                                    Toast.makeText(AddFriendActivity.this, "不能添加自己为好友", Toast.LENGTH_SHORT).show();

                                }else {
                                    Toast.makeText(AddFriendActivity.this, requestFriend.getMsg(), Toast.LENGTH_SHORT).show();
                                    showdiogshare();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(AddFriendActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Closes right after the request is sent, before any response, so the reply
                    // appears as a toast over the activity.
                    dialog.dismiss();
                }
            });

    }

    /**
     * Shows a dialog that cannot be cancelled and has one confirm button; confirming closes it and
     * starts ShareArticle.shareweixins from this activity.
     */
    public void showdiogshare() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_sharely, null);
        View confirm = v.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                ShareArticle shareArticle = new ShareArticle();
                shareArticle.shareweixins(AddFriendActivity.this);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TransparentDialog);
        builder.setView(v);//设置弹出框加载的布局
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();//显示弹出框
    }
}
