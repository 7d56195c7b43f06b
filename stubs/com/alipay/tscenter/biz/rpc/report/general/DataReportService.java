package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Stand-in for the Alipay security SDK's report RPC (com.alipay.tscenter, not served): the remote call that
 * takes a report; the SDK's RPC client implements it.
 */
public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
