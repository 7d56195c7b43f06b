/*
 * Checks how the monitoring records lay out their JSON arrays and how the page store trims its
 * list. The records read shared singletons: SdkEnvironment for the start time and context,
 * SdkSettings for thresholds and limits. Each test sets those first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApmRecordsTest {

    @Test
    public void eventRecordFillsFiveSlotsAndCutsTheDetail() throws Exception {
        // Start time five seconds ago, so slot 1, the seconds since start, is 5, or 6 if a second
        // boundary passes.
        SdkEnvironment.getInstance().startSeconds = System.currentTimeMillis() / 1000 - 5;
        // A 150-character detail, of which only the first 100 are kept in slot 4.
        String detail = new String(new char[150]).replace('\0', 'd');
        JSONArray data = new EventRecord("title", null, "src", detail).buildData().array;
        assertEquals(5, data.length());
        assertEquals("title", data.get(0));
        assertTrue(data.getLong(1) >= 5 && data.getLong(1) <= 6);
        // The null argument becomes JSONObject.NULL in slot 2.
        assertEquals(JSONObject.NULL, data.get(2));
        assertEquals("src", data.get(3));
        assertEquals(detail.substring(0, 100), data.get(4));
    }

    @Test
    public void performanceRecordMarksSlowEventsByTheTraceSpan() throws Exception {
        SdkEnvironment.getInstance().context = RuntimeEnvironment.getApplication();
        SdkSettings.getInstance().performanceConfig.slowThreshold = 100;
        PerformanceRecord record = new PerformanceRecord(2, 10, 20, 1, 2);
        // Without a trace, slot 1 is −1, the slow flag in slot 6 is 0, and slots 7 and 8 are null.
        assertEquals("[2,-1,10,20,1,2,0,null,null]", record.buildData().toString());

        // A trace from 1000 to 1150 spans 150, above the threshold of 100. Slot 6 therefore
        // becomes 1, slot 7 gets a memory note, and slot 8 takes the trace name.
        record.setTrace(new TraceRecord("onCreate", 1000, 1150));
        JSONArray data = record.buildData().array;
        assertEquals(150, data.getLong(1));
        assertEquals(1, data.getInt(6));
        assertTrue(data.getString(7).startsWith("availMem="));
        assertEquals("onCreate", data.get(8));
    }

    @Test
    public void pageStoreDropsTheOldestPastItsCount() {
        SdkSettings.getInstance().config.maxPageCount = 3;
        PageEntry a = new PageEntry("a"), b = new PageEntry("b"), c = new PageEntry("c"),
                d = new PageEntry("d"), e = new PageEntry("e");
        PageDataStore store = new PageDataStore();
        store.add(a);
        store.addPages(Arrays.asList(b, c));
        assertEquals(Arrays.asList(a, b, c), store.items);
        store.add(d);
        // At the limit of 3, adding d drops the oldest entry, a.
        assertEquals(Arrays.asList(b, c, d), store.items);
        List<PageEntry> more = Arrays.asList(e, a, b);
        store.addPages(more);
        // A batch that fills the limit pushes out everything older, so the list equals the new
        // batch even though a and b were in it before.
        assertEquals(more, store.items);
    }
}
