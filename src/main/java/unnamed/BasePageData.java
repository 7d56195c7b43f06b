/*
 * A mutable group of page entries labelled by a data type and a metrics name. add appends in call
 * order and keeps duplicates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Page entries collected under a data type and metrics name.
 */
public class BasePageData {
    public String dataType;
    public String metricsName;
    public List<PageEntry> items = new ArrayList<>();

    public void add(PageEntry entry) {
        items.add(entry);
    }
}
