/*
 * Robolectric tests of three small helpers: the sort order of OrderedCue, the size limit in
 * TextureLimits, and the thread priority that PriorityRunnable sets.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.text.Layout;
import android.text.SpannableStringBuilder;

import app.imaging.TextureLimits;
import app.subtitle.OrderedCue;
import app.thread.PriorityRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {

    @Test
    public void orderedCuesSortTheHigherOrderFirst() {
        List<OrderedCue> cues = new ArrayList<>();
        // The extreme values catch a comparison done by subtraction, because MAX_VALUE - MIN_VALUE
        // wraps to -1.
        for (int order : new int[]{1, Integer.MIN_VALUE, 3, Integer.MAX_VALUE, 2}) {
            cues.add(new OrderedCue(new SpannableStringBuilder("c"), Layout.Alignment.ALIGN_CENTER, 0, 0, 0, 0, false, 0, order));
        }
        Collections.sort(cues);
        List<Integer> orders = new ArrayList<>();
        cues.forEach(cue -> orders.add(cue.order));
        assertEquals(List.of(Integer.MAX_VALUE, 3, 2, 1, Integer.MIN_VALUE), orders);
    }

    @Test
    public void textureLimitIsAtLeast2048() {
        assertTrue(TextureLimits.maxTextureSize.width >= 2048);
    }

    @Test
    public void priorityRunnableRunsItsDelegateAtBackgroundPriority() throws Exception {
        // A one-element array lets the lambda, running on another thread, write the priority back;
        // join makes that write visible before the assert.
        int[] priority = {0};
        // The priority is read inside the runnable, on the new thread, because that is the thread
        // whose priority PriorityRunnable changes.
        Thread thread = new Thread(new PriorityRunnable(() -> priority[0] = Process.getThreadPriority(Process.myTid())));
        thread.start();
        thread.join();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority[0]);
    }

}
