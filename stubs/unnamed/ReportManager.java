package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Stand-in for the Alipay security SDK's report manager (not served): holds the report service that a
 * {@link DataReportTask} calls and the last report's result.
 */
public class ReportManager {
    private static DataReportResult result;

    public final DataReportService service;

    public ReportManager(DataReportService service) {
        this.service = service;
    }

    public static DataReportService getService(ReportManager owner) {
        return owner.service;
    }

    public static synchronized void setResult(DataReportResult value) {
        result = value;
    }

    public static synchronized DataReportResult getResult() {
        return result;
    }
}
