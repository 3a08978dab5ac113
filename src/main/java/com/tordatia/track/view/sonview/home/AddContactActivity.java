/*
 * Shows the logged-in user's emergency contacts and lets them add a contact, delete one, or send
 * an SOS. Every server call reads the login token stored under "userID", and a null token stops
 * the action before any request. Listing, adding and deleting post a JSON body through
 * Getmtdate.getmktdate. After an add, or a delete that returns code 1, initData runs again, so the
 * RecyclerView and the empty-state image and text show the server's current list. The SOS goes
 * through ApiRetrofit and is offered only when the stored "ismember" flag is true; deletion first
 * needs a confirmation dialog kept in a field so its buttons can dismiss it.
 */
package com.tordatia.track.view.sonview.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.adapter.AddSOSAdapter;
import com.tordatia.track.api.ApiRetrofit;
import com.tordatia.track.entity.ContactBean;
import com.tordatia.track.entity.RequestFriend;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.utils.Showbuffer;
import com.tordatia.track.view.sonview.my.MembersActivity;
import com.tordatia.track.view.sonview.my.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//添加紧急联系人
public class AddContactActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AddSOSAdapter addSOSAdapter;
    private AlertDialog alertDialog;
    /**
     * Given to the adapter while still empty; initData later points this field at the loaded list
     * and passes that same list to the adapter through setData.
     */
    private List<ContactBean.DataBean> contactBeans = new ArrayList<>();
    private TextView tv_no_date;
    private ImageView icon_novisitor;
    /**
     * Sets up the window, wires the close, SOS and add buttons, binds the adapter, starts the
     * first load, and routes each row's delete action to a confirmation dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        Window window = getWindow();
        // On API 21 and later the status bar is made transparent and content is laid out beneath
        // it; older versions only get the translucent status flag.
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
       tv_no_date = findViewById(R.id.tv_no_date);
        icon_novisitor = findViewById(R.id.image_no_visitor);

        View sos = findViewById(R.id.send_sos);
        sos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false "ismember" flag opens MembersActivity and shows a toast instead of the
                // SOS dialog; the login check comes later, inside showSendSOSDailog.
                if (SharedUtil.getBoolean("ismember")==false){
                    Intent intent = new Intent(AddContactActivity.this, MembersActivity.class);
                    startActivity(intent);
                    Toast.makeText(AddContactActivity.this,"请先开通会员",Toast.LENGTH_SHORT).show();
                }else {
                    showSendSOSDailog();
                }

            }
        });

        View addcontact = findViewById(R.id.addcontact);
        addcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null stored userID counts as logged out, so the add dialog opens only for a
                // user with a token.
                if (SharedUtil.getString("userID")==null){
                    Toast.makeText(AddContactActivity.this, "请登登录后再操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                showAddContactDialog();
            }
        });
        recyclerView =  findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        addSOSAdapter = new AddSOSAdapter(this, contactBeans);
        recyclerView.setAdapter(addSOSAdapter);
        initData();
        // The adapter reports the contact id of the tapped row, and nothing is deleted until the
        // user confirms in showdiogdelete.
        addSOSAdapter.setOnItemClickListener(new AddSOSAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, String contactid) {
                showdiogdelete(contactid);
            }
        });

    }

    /**
     * Posts the user token to the contact-list endpoint and switches the screen between three
     * states: the list, an empty notice, or a network-failure notice. With no stored userID it
     * sends nothing and leaves the views as they are.
     */
    private void initData() {
        if (SharedUtil.getString("userID") != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userToken",SharedUtil.getString("userID"));
            Getmtdate.getmktdate("/Newtool/Positioning/contactList",jsonObject.toString(), new Getmtdate.OndateListener() {
                @Override
                public void onNext(String s) {
                  ContactBean contactBean = new Gson().fromJson(s,ContactBean.class);
                  // Null data and a zero-length list both lead to the empty notice, so the
                  // RecyclerView is hidden in both cases.
                  if (contactBean.getData()!=null&&contactBean.getData().size()>0){
                      contactBeans=contactBean.getData();
                      addSOSAdapter.setData(contactBean.getData());
                      tv_no_date.setVisibility(View.GONE);
                     icon_novisitor.setVisibility(View.GONE);
                      recyclerView.setVisibility(View.VISIBLE);
                  }else {
                      icon_novisitor.setImageResource(R.drawable. icon_novisitor4);
                      icon_novisitor.setVisibility(View.VISIBLE);
                      tv_no_date.setText("暂无紧急联系人");
                      tv_no_date.setVisibility(View.VISIBLE);
                      recyclerView.setVisibility(View.GONE);
                  }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed request hides the list and shows the refresh-failed image with a
                    // network message; no retry is scheduled, and the next add or delete reloads
                    // through initData.
                    icon_novisitor.setImageResource(R.drawable. icon_refreshfailed);
                    icon_novisitor.setVisibility(View.VISIBLE);
                    tv_no_date.setText("网络断开，请检查网络");
                    tv_no_date.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Checks login before building the dialog, so a user who is a member but logged out sees only
     * a toast.
     */
    private void showSendSOSDailog() {
        if (SharedUtil.getString("userID")==null){
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            View view = View.inflate(this, R.layout.dialog_send_sos, null);
            dialog.setContentView(view);
            dialog.show();
            // The width is divided before it is multiplied, so integer division truncates first: a
            // 1080-pixel screen gives 1080 / 5 = 216, times 4 = 864 pixels wide.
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
                    // The SOS request is sent before the dialog closes. Its result, or a failure,
                    // appears as a toast.
                    sendSOS();
                    dialog.dismiss();
                }
            });

    }


    /**
     * Sends the stored token to the SOS endpoint on an io thread and handles the reply on the main
     * thread, so the toasts can touch the UI.
     */
    public void sendSOS(){
        ApiRetrofit.getInstance().getApiService().sendSOS(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestFriend>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("AAA",String.valueOf(e));
                        Toast.makeText(AddContactActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RequestFriend requestFriend) {
                        Log.e("AAA",requestFriend.toString());
                        // The server's msg is shown whatever its code, so both acceptance and
                        // refusal reach the user as the same kind of toast.
                        Toast.makeText(AddContactActivity.this, requestFriend.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Builds the add dialog with name and phone fields; the dialog is five sixths of the screen
     * width, for example 1080 / 6 = 180, times 5 = 900 pixels.
     */
    private void showAddContactDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_add_sos, null);
        EditText phone = view.findViewById(R.id.phone);
        EditText namestr = view.findViewById(R.id.name);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels / 6 * 5, WindowManager.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The name is checked first and is only tested for emptiness, so a name made
                    // only of spaces passes and is sent untrimmed; only the phone is trimmed
                    // before isChinaMobile.
                    if (!TextUtils.isEmpty(namestr.getText().toString())){
                        if (LoginActivity.isChinaMobile(phone.getText().toString().trim())){
                        addContact(phone.getText().toString().trim(),namestr.getText().toString());
                        }else {
                            Toast.makeText(AddContactActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();

                        }
                    }else {
                        Toast.makeText(AddContactActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();

                    }
                // Runs after every branch, so the dialog closes even when a toast has rejected the
                // input, and the user must reopen it to try again.
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the token, the invited phone and the contact name, then reloads the list and shows the
     * server's msg for any parsed reply, whatever its code.
     */
    public void addContact(String phone,String name){
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("userToken",SharedUtil.getString("userID"));
    jsonObject.put("beinvitedPhone",phone);
    jsonObject.put("contactName",name);
        Getmtdate.getmktdate("/Newtool/Positioning/addContactTwo",jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onNext(String s) {
                RequestFriend requestFriend = new Gson().fromJson(s,RequestFriend.class);
                initData();
                Toast.makeText(AddContactActivity.this, requestFriend.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(AddContactActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Inflates a confirm dialog whose two buttons both close the shared alertDialog field; the
     * field is replaced each time this runs, so only the latest dialog is reachable from it.
     */
    public void showdiogdelete(final String contactid) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_deletecontact, null);
        View cancle = v.findViewById(R.id.cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        View agree = v.findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the delete starts, so the loading indicator from
                // deleteContact is the only thing shown while the request runs.
                alertDialog.dismiss();
                deleteContact(contactid);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TransparentDialog);
        builder.setView(v);//设置弹出框加载的布局
        alertDialog = builder.create();
        // Back and outside taps do not close it, so only cancel or agree can end the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();//显示弹出框
    }

    /**
     * One loading indicator shared by every delete; showdialog opens it and closedialog is called
     * from both the completion and the error callbacks.
     */
    Showbuffer showbuffer = new Showbuffer();

    /**
     * Opens the loading indicator, then posts the token and contact id to the delete endpoint.
     */
    private void deleteContact(String contactid) {
        showbuffer.showdialog(this);
        if (SharedUtil.getString("userID") != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userToken", SharedUtil.getString("userID"));
            jsonObject.put("contactid", contactid);
            Getmtdate.getmktdate("/Newtool/Positioning/deleteContact", jsonObject.toString(), new Getmtdate.OndateListener() {
                @Override
                public void onNext(String s) {
                    RequestFriend requestFriend = new Gson().fromJson(s, RequestFriend.class);
                    Log.e("deleteContact",requestFriend.toString());
                    // Only code 1 reloads the list; any other code leaves the rows as they were,
                    // but the server's msg is shown either way.
                    if (requestFriend.getCode() == 1) {
                        initData();
                    }
                    Toast.makeText(AddContactActivity.this, requestFriend.getMsg(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCompleted() {
                    // Closes the loading indicator once the call completes; onError closes it as
                    // well, so a failure does not leave it on screen.
                    showbuffer.closedialog();
                }

                @Override
                public void onError(Throwable e) {
                    showbuffer.closedialog();
                }
            });
        }
    }
}
