/*
 * Collects feedback text plus images picked through the system content chooser, then posts both to
 * the feedback endpoint. Picked images are held as Uri strings in one list shared with the grid
 * adapter. The image bytes are read only when sending, and each is Base64-encoded into a JSON
 * array next to the text and the userToken. A reply with code 1 closes the screen; any other reply
 * only shows its message.
 */
package com.tordatia.track.view.sonview.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tordatia.track.R;
import com.tordatia.track.adapter.ImageAdapter;
import com.tordatia.track.entity.Codeentity;
import com.tordatia.track.utils.Getmtdate;
import com.tordatia.track.utils.SharedUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

//意见反馈：文字加最多六张图片
public class FeedbackActivity extends AppCompatActivity {

    /**
     * Request code that ties onActivityResult to the image chooser, the only activity started for
     * a result here.
     */
    private static final int REQUEST_IMAGE = 1;
    private EditText content;
    private ImageAdapter imageAdapter;
    // Uri strings of the picked images; the adapter holds this same list.
    private List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content = findViewById(R.id.content);
        RecyclerView imagery = findViewById(R.id.imagery);
        imagery.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImageAdapter(this);
        imagery.setAdapter(imageAdapter);
        imageAdapter.setDatas(images);
        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String data) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }

            @Override
            public void deleteposition(int position, String data) {
                // Deletion goes through the adapter, which holds the same list that send() later
                // iterates.
                imageAdapter.remove(position);
            }

            @Override
            public void addonClick() {
                // The adapter hides the add cell once six images are held.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The result comes back to onActivityResult under REQUEST_IMAGE. No
                // multiple-selection extra is set, so each pick adds at most one image.
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, which is not RESULT_OK, or an answer without a Uri adds nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Only the Uri string is stored here; the file itself is not read until send().
            images.add(data.getData().toString());
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void send() {
        String text = content.getText().toString().trim();
        // Text is required even when images are attached, and text made only of whitespace counts
        // as empty.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            // Each image is read whole into memory. It is encoded with NO_WRAP so the Base64
            // carries no line breaks into the JSON string.
            for (String image : images) {
                jsonArray.add(Base64.encodeToString(readBytes(Uri.parse(image)), Base64.NO_WRAP));
            }
        } catch (IOException e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userToken", SharedUtil.getString("userID"));
        jsonObject.put("content", text);
        jsonObject.put("images", jsonArray);
        Getmtdate.getmktdate("/Newtool/Wtypro/feedback", jsonObject.toString(), new Getmtdate.OndateListener() {
            @Override
            public void onNext(String s) {
                Codeentity codeentity = new Gson().fromJson(s, Codeentity.class);
                // The server's message is shown for both success and failure; only code 1 closes
                // the screen.
                Toast.makeText(FeedbackActivity.this, codeentity.getMsg(), Toast.LENGTH_SHORT).show();
                if (codeentity.getCode() == 1) {
                    finish();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(FeedbackActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null stream is turned into an IOException so send() handles it like any other read
     * failure. The stream is closed in finally even when a read throws.
     */
    private byte[] readBytes(Uri uri) throws IOException {
        InputStream inputStream = getContentResolver().openInputStream(uri);
        if (inputStream == null) {
            throw new IOException("no stream for " + uri);
        }
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Reads in 8192-byte chunks and writes only the len bytes each read filled, until read
            // returns -1. For example, a 20000-byte file may arrive as 8192, 8192 and 3616.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toByteArray();
        } finally {
            inputStream.close();
        }
    }
}
