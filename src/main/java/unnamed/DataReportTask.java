/*
 * Runs one data report call, suited to a background thread. It looks up the reporting service
 * through ReportManager for the owner, sends the request and stores the returned result with
 * ReportManager.setResult. Any Throwable is caught, and a new DataReportResult marked unsuccessful
 * is stored instead, its resultCode holding the stack trace text.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class DataReportTask implements Runnable {
    @Override
    public void run() {
            try {
                ReportManager.setResult(ReportManager.getService(owner).reportData(request));
            } catch (Throwable t) {
                ReportManager.setResult(new DataReportResult());
                ReportManager.getResult().success = false;
                ReportManager.getResult().resultCode = "static data rpc upload error, " + ErrorUtils.stackTrace(t);
                new StringBuilder("rpc failed:").append(ErrorUtils.stackTrace(t));
            }
    }

    public final ReportManager owner;

    public final DataReportRequest request;

    public DataReportTask(ReportManager owner, DataReportRequest request) {
        this.owner = owner;
        this.request = request;
    }
}
