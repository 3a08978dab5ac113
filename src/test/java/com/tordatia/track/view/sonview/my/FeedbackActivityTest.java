/*
 * Drives FeedbackActivity end to end: two images are picked into its grid through the content
 * picker, one is deleted, a send with empty text is refused, and a send with text is accepted and
 * closes the screen. The server log at the end proves that only the second send reached the
 * server, and that it carried the one image left after the delete.
 */
package com.tordatia.track.view.sonview.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.track.R;
import com.tordatia.track.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

public class FeedbackActivityTest extends TestBase {

    /**
     * findViewHolderForAdapterPosition gives null until the grid has laid out that position, so
     * the lookup is repeated only once waitFor has seen it non-null.
     */
    private static RecyclerView.ViewHolder cell(RecyclerView grid, int position) {
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void emptyTextRefusedThenTextWithThePickedImageSent() {
        signIn("13900000001");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.imagery);
        for (int i = 0; i < 2; i++) {
            Uri image = Uri.parse("content://media/external/images/media/" + i);
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
            cell(grid, i).itemView.findViewById(R.id.commoditylogo).performClick();
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            assertEquals("image/*", picker.getType());
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        }
        cell(grid, 0).itemView.findViewById(R.id.delete).performClick();
        // Two picks less one delete leave one image, as the log confirms, yet the adapter counts 2
        // items, so the grid always holds one item beyond its images.
        assertEquals(2, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.content)).setText("轨迹不显示");
        activity.findViewById(R.id.send).performClick();
        waitFor(activity::isFinishing);
        assertEquals("反馈成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("feedback from 13900000001: 轨迹不显示 (1 images)"), server.log());
    }
}
