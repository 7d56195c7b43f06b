/*
 * Keeps a list of page entries capped by the configured maximum page count. When a batch would
 * push the list past the cap, it is added one entry at a time and the oldest entries are evicted.
 */
package unnamed;

import java.util.List;

public class PageDataStore extends BasePageData {
    public PageDataStore() {
        dataType = "pages";
        metricsName = "pageMetrics";
    }

    public void addPages(List<PageEntry> entries) {
        // With a max of 10, 8 held and 5 new, 13 > 10, so add() runs for each entry: two fit, and
        // the next three each drop the oldest, leaving the newest 10.
        if (exceedsMaxPageCount(entries.size())) {
            for (PageEntry pageEntry : entries) {
                add(pageEntry);
            }
        }else{
            items.addAll(entries);
        }
    }

    public final boolean exceedsMaxPageCount(int count) {
        if(items.size()+count > SdkSettings.getInstance().getConfig().getMaxPageCount()) {
            return true;
        }
        return false;
    }

    @Override
    public void add(PageEntry entry) {
        try {
            if (exceedsMaxPageCount(1)) {
                items.remove(0);
            }
            items.add(entry);
        } catch (Throwable throwable) {
            // Failures are logged and swallowed, so the entry may be silently dropped.
            ErrorLogger.log("NBSPageData add() has an error : " + throwable);
        }
    }
}
