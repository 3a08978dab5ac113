/*
 * Follows the privacy-policy row from SetcentreActivity into WebViewActivity. The intent the row
 * starts is fed to WebViewActivity, whose title must read the policy's name and whose WebView must
 * load the bundled privacy_policy.html asset. The close image finishes the screen.
 */
package com.tordatia.track.view.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;
import com.tordatia.track.view.sonview.my.SetcentreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebViewActivityTest extends TestBase {

    @Test
    public void policyRowOpensThePageUnderItsTitle() {
        Robolectric.buildActivity(SetcentreActivity.class).setup().get().findViewById(R.id.privacypolicy).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView web = activity.findViewById(R.id.webview);
        // Robolectric records the URL passed to loadUrl without rendering any page, so the check
        // is on the requested address only.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.imgclose).performClick();
        assertTrue(activity.isFinishing());
    }
}
