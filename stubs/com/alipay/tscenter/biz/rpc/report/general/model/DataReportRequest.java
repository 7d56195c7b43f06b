package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * Stand-in for the Alipay security SDK's report request (com.alipay.tscenter, not served): what a
 * {@link com.alipay.tscenter.biz.rpc.report.general.DataReportService} is handed to report.
 */
public class DataReportRequest {
}
