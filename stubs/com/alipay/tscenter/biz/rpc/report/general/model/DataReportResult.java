package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * Stand-in for the Alipay security SDK's report result (com.alipay.tscenter, not served): whether the report
 * went through, and the service's code or the failure.
 */
public class DataReportResult {
    public boolean success;
    public String resultCode;
}
