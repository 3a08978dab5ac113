/*
 * Shows the user's message list with pull-to-refresh, and lets each message be agreed to, refused
 * or deleted. Requests go through ApiRetrofit on an io thread, and replies are handled on the main
 * thread. initData loads the list and switches between the list, an empty notice and a
 * network-failure notice. Agreeing or refusing calls agreeApply, which reloads the whole list.
 * Deleting removes only the matching row from the adapter.
 */
package com.tordatia.track.view.sonview.home;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.tordatia.track.R;
import com.tordatia.track.adapter.MessageAdapter;
import com.tordatia.track.api.ApiRetrofit;
import com.tordatia.track.entity.Codeentity;
import com.tordatia.track.entity.MessageBean;
import com.tordatia.track.entity.RequestFriend;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.utils.Showbuffer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActivity extends AppCompatActivity {
    private SwipeRecyclerView recyclerView;
    private MessageAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * One loading indicator shared by agree and refuse calls; showdialog opens it and closedialog
     * runs from both completion and error.
     */
    private final Showbuffer showbuffer = new Showbuffer();
    private TextView tv_no_date;
    private ImageView icon_novisitor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View imageView = findViewById(R.id.imgclose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_no_date = findViewById(R.id.tv_no_date);
        icon_novisitor = findViewById(R.id.image_no_visitor);
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLongPressDragEnabled(false); // 长按拖拽，默认关闭。
        recyclerView.setItemViewSwipeEnabled(false); // 滑动删除，默认关闭。
        adapter = new MessageAdapter(this);
        // Routes the adapter's row actions: agree sends mark "1", refuse sends mark "2", delete
        // sends the message id, and a plain row tap does nothing.
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onClickagree( View view,MessageBean.DataBean dataBean) {
                showagreeApplyDialog(dataBean);
            }
            @Override
            public void onClickdelete(View view, int posstion, MessageBean.DataBean dataBean) {
                //删除操作
                deletenews(dataBean.getMessageid());
            }

            @Override
            public void onClickrefuse(View view, MessageBean.DataBean dataBean) {
                agreeApply(dataBean, "2");
            }

        });
        recyclerView.setAdapter(adapter);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Starts a refresh as the screen opens; each refresh, from this call or from a pull, runs
        // initData through the listener below.
        refreshLayout.autoRefresh();//触发自动刷新
        refreshLayout.setHeaderMaxDragRate(1.5f);//下拉的最大高度和Header高度的比率将会决定 Header 最大下拉高度
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();

            }
        });
    }

    /**
     * On code 1 the row that holds this message now is removed locally, with no reload. Other
     * codes and errors leave the list unchanged and show nothing.
     */
    private void deletenews(String messageid) {
        ApiRetrofit.getInstance().getApiService().deletenews(SharedUtil.getString("userID"),messageid)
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
                       if (codeentity.getCode()==1){
                           // Scans the adapter's current rows for the first matching message id
                           // and removes that one row; the break stops the loop at once, because
                           // indices shift after a removal.
                           for (int i = 0; i < adapter.getDatas().size(); i++) {
                               if (messageid.equals(adapter.getDatas().get(i).getMessageid())) {
                                   adapter.remove(i);
                                   break;
                               }
                           }
                           Toast.makeText(MessageActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                       }
                    }
                });
    }

    /**
     * Fetches the messages for the stored token; the spinner is stopped in onCompleted or onError,
     * so each refresh ends once either callback has run.
     */
    private void initData() {
        ApiRetrofit.getInstance().getApiService().getMessageList(SharedUtil.getString("userID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageBean>() {
                    @Override
                    public void onCompleted() {
                       refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //断网
                        icon_novisitor.setImageResource(R.drawable. icon_refreshfailed);
                        icon_novisitor.setVisibility(View.VISIBLE);
                        tv_no_date.setText("网络断开，请检查网络后下拉刷新");
                        tv_no_date.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onNext(MessageBean messageBean) {
                        // Rows are shown only when the code is 1 and the data is non-empty; any
                        // other code, or an empty list, shows the no-messages notice in place of
                        // the list.
                        if (messageBean.getCode()==1&&messageBean.getData().size()>0){
                            adapter.setDatas(messageBean.getData());
                            tv_no_date.setVisibility(View.GONE);
                            icon_novisitor.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            //无消息
                            icon_novisitor.setImageResource(R.drawable. icon_novisitor);
                            icon_novisitor.setVisibility(View.VISIBLE);
                            tv_no_date.setText("暂无消息");
                            tv_no_date.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Calls agreeApply directly with mark "1"; no dialog is shown first.
     */
    private void showagreeApplyDialog(MessageBean.DataBean dataBean) {
        agreeApply(dataBean, "1");
    }
    /**
     * Sends the token, message id and mark ("1" from agree, "2" from refuse) behind the loading
     * indicator, then shows the server's msg and reloads the list, whatever the code.
     */
    private void agreeApply(MessageBean.DataBean dataBean, String mark) {
        showbuffer.showdialog(this);
            ApiRetrofit.getInstance().getApiService().agreeApply(SharedUtil.getString("userID"),dataBean.getMessageid(),mark)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RequestFriend>() {
                        @Override
                        public void onCompleted() {
                            showbuffer.closedialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                           showbuffer.closedialog();
                        }

                        @Override
                        public void onNext(RequestFriend requestFriend) {
                            // A stored "Messageid" string that contains this message's id is set
                            // to null, so the stored value is cleared once this message has been
                            // answered.
                            if (SharedUtil.getString("Messageid")!=null&&SharedUtil.getString("Messageid").contains(dataBean.getMessageid())){
                                SharedUtil.putString("Messageid",null);
                            }
                            Toast.makeText(MessageActivity.this, requestFriend.getMsg(), Toast.LENGTH_SHORT).show();
                            initData();
                        }
                    });
    }
}
