/*
 * Shows the contact-us page described by its layout. Its only behaviour is the close button, which
 * finishes the activity and returns to the screen beneath.
 */
package com.tordatia.track.view.sonview.my;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tordatia.track.R;

//联系我们
public class ContactmeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactme);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
