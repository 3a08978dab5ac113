/*
 * Searches location records by keyword, for the user's own records or a friend's. On open it
 * fetches hot words into a three-column grid. A typed or tapped keyword is posted to
 * queryPositionRecord, and the matches fill the address list. Both requests carry the stored
 * userToken and, when a friend is shown, beinvitedUid. Tapping a match hands the friend, the name
 * and that record's addTime to LocationActivity, then closes the search.
 */
package com.tordatia.track.view.sonview.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.adapter.AddressAdapter;
import com.tordatia.track.adapter.WordAdapter;
import com.tordatia.track.entity.Hotwordentity;
import com.tordatia.track.entity.LocationBean;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.SharedUtil;
import com.tordatia.track.view.sonview.home.LocationActivity;

import java.util.ArrayList;

//搜索轨迹记录
public class SearchActivity extends AppCompatActivity {

    private String beinvitedUid;
    /**
     * Display name that is only passed on to LocationActivity; it plays no part in the search
     * request.
     */
    private String name;
    /**
     * Single source of the keyword: both the search button and hot-word taps go through search(),
     * which reads only this box.
     */
    private EditText edit;
    private WordAdapter wordAdapter;
    private AddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // A null beinvitedUid means the user's own records.
        beinvitedUid = getIntent().getStringExtra("beinvitedUid");
        name = getIntent().getStringExtra("name");
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit = findViewById(R.id.edit);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        RecyclerView wordry = findViewById(R.id.wordry);
        wordry.setLayoutManager(new GridLayoutManager(this, 3));
        wordAdapter = new WordAdapter(this);
        wordry.setAdapter(wordAdapter);
        wordAdapter.setOnItemClickListener(new WordAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, String name) {
                edit.setText(name);
                search();
            }
        });

        RecyclerView addressry = findViewById(R.id.addressry);
        addressry.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter(this);
        addressry.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, LocationBean.DataBean dataBean) {
                // LocationActivity reads the friend as "friendid"; "startTiemLong" opens that
                // record's day with the address list shown and the record highlighted.
                Intent intent = new Intent(SearchActivity.this, LocationActivity.class);
                intent.putExtra("friendid", beinvitedUid);
                intent.putExtra("name", name);
                intent.putExtra("startTiemLong", dataBean.getAddTime());
                startActivity(intent);
                // Finishing here means Back from LocationActivity returns to the screen that
                // opened the search, not to the search.
                finish();
            }
        });
        // Hot words load once per creation. A failed request or an answer without code 1 leaves
        // the grid empty and shows no message.
        getHotWords();
    }

    private void getHotWords() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        // For the user's own records the key is left out of the request entirely.
        if (beinvitedUid != null) {
            jsonObject.put("beinvitedUid", beinvitedUid);
        }
        Getmtdate.getmktdate("/Newtool/Positioning/hotWords", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onNext(String s) {
                Hotwordentity hotwordentity = new Gson().fromJson(s, Hotwordentity.class);
                // Only code 1 with a non-null info list fills the grid.
                if (hotwordentity.getCode() == 1 && hotwordentity.getInfo() != null) {
                    wordAdapter.setDatas(hotwordentity.getInfo());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void search() {
        // Trimming makes a keyword of only spaces count as empty, which shows the prompt and sends
        // no request.
        String keyword = edit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        if (beinvitedUid != null) {
            jsonObject.put("beinvitedUid", beinvitedUid);
        }
        jsonObject.put("keyword", keyword);
        Getmtdate.getmktdate("/Newtool/Positioning/queryPositionRecord", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onNext(String s) {
                LocationBean locationBean = new Gson().fromJson(s, LocationBean.class);
                // There are three outcomes. A code other than 1 shows the server's msg and keeps
                // the current list. An empty or missing data list clears the list and says nothing
                // was found. Any other answer replaces the list with the matches.
                if (locationBean.getCode() != 1) {
                    Toast.makeText(SearchActivity.this, locationBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (locationBean.getData() == null || locationBean.getData().size() == 0) {
                    // Setting an empty list, rather than leaving it alone, removes results left
                    // over from the previous keyword.
                    addressAdapter.setDatas(new ArrayList<LocationBean.DataBean>());
                    Toast.makeText(SearchActivity.this, "没有找到相关记录", Toast.LENGTH_SHORT).show();
                } else {
                    addressAdapter.setDatas(locationBean.getData());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure only shows a toast; the list keeps what it had.
                Toast.makeText(SearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
