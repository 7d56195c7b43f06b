/*
 * Groups two lists of TabInfo entries; the getters return the stored list itself, so a caller that
 * edits the returned list edits this object, and either list is null until set.
 */
package com.eltedex.andconnection.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主界面tabbar实体
 */
public class MainTabs implements Serializable {

    public List<TabInfo> dbdh_wxz;
    public List<TabInfo> dbdh_xz;

    public List<TabInfo> getDbdh_wxz() {
        return dbdh_wxz;
    }

    public List<TabInfo> getDbdh_xz() {
        return dbdh_xz;
    }

    public void setDbdh_wxz(List<TabInfo> dbdh_wxz) {
        this.dbdh_wxz = dbdh_wxz;
    }

    public void setDbdh_xz(List<TabInfo> dbdh_xz) {
        this.dbdh_xz = dbdh_xz;
    }
}
