/*
 * Carries eleven text values about flow amounts. There are used, left and total amounts in three
 * groups (plain, dx and highSpeed), plus lowSpeedUsedFlow and a unit. All are public Strings with
 * plain accessors. The class computes nothing, so no relation such as used plus left equalling
 * total is checked or derived here.
 */
package com.eltedex.andconnection.mvp.bean.usercenter;

public class FlowInfo {

    /**
     * Amounts are text, so arithmetic needs parsing first. For example, leftFlow "1.5" and
     * usedFlow "0.5" give 2.0 only after Double.parseDouble, while joining them with +
     * concatenates them to "1.50.5". A null or empty amount makes the parse throw.
     */
    public String usedFlow;
    public String dxLeftFlow;
    public String lowSpeedUsedFlow;
    public String leftFlow;
    public String dxUsedFlow;
    public String totalFlow;
    public String highSpeedLeftFlow;
    public String highSpeedUsedFlow;
    public String dxTotalFlow;
    public String highSpeedTotalFlow;
    /**
     * The amount fields carry no unit of their own, so any display or conversion has to pair each
     * amount with this value.
     */
    public String unit;

    /**
     * Accessors appear alphabetically, not in field order; each only returns or assigns its own
     * field.
     */
    public String getDxLeftFlow() {
        return dxLeftFlow;
    }

    public String getDxTotalFlow() {
        return dxTotalFlow;
    }

    public String getDxUsedFlow() {
        return dxUsedFlow;
    }

    public String getHighSpeedLeftFlow() {
        return highSpeedLeftFlow;
    }

    public String getHighSpeedTotalFlow() {
        return highSpeedTotalFlow;
    }

    public String getHighSpeedUsedFlow() {
        return highSpeedUsedFlow;
    }

    public String getLeftFlow() {
        return leftFlow;
    }

    public String getLowSpeedUsedFlow() {
        return lowSpeedUsedFlow;
    }

    public String getTotalFlow() {
        return totalFlow;
    }

    public String getUnit() {
        return unit;
    }

    public String getUsedFlow() {
        return usedFlow;
    }

    public void setDxLeftFlow(String dxLeftFlow) {
        this.dxLeftFlow = dxLeftFlow;
    }

    public void setDxTotalFlow(String dxTotalFlow) {
        this.dxTotalFlow = dxTotalFlow;
    }

    public void setDxUsedFlow(String dxUsedFlow) {
        this.dxUsedFlow = dxUsedFlow;
    }

    public void setHighSpeedLeftFlow(String highSpeedLeftFlow) {
        this.highSpeedLeftFlow = highSpeedLeftFlow;
    }

    public void setHighSpeedTotalFlow(String highSpeedTotalFlow) {
        this.highSpeedTotalFlow = highSpeedTotalFlow;
    }

    public void setHighSpeedUsedFlow(String highSpeedUsedFlow) {
        this.highSpeedUsedFlow = highSpeedUsedFlow;
    }

    public void setLeftFlow(String leftFlow) {
        this.leftFlow = leftFlow;
    }

    public void setLowSpeedUsedFlow(String lowSpeedUsedFlow) {
        this.lowSpeedUsedFlow = lowSpeedUsedFlow;
    }

    public void setTotalFlow(String totalFlow) {
        this.totalFlow = totalFlow;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUsedFlow(String usedFlow) {
        this.usedFlow = usedFlow;
    }
}
