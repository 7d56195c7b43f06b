/*
 * Models a tree of sections: each node carries its own list of Content items plus a children list
 * of further GBusinessAllData nodes, along with nine String fields. Walking the whole structure
 * means visiting contents at each node and then recursing into children, and either list may be
 * null when never set, so a walker must check before iterating. Serializing a root writes every
 * reachable child and content, so every list implementation and element in the tree must be
 * serializable.
 */
package com.eltedex.andconnection.mvp.bean.gbusiness;

import java.io.Serializable;
import java.util.List;

/**
 * G业务数据实体对象
 */
public class GBusinessAllData implements Serializable {
    /**
     * Self-referencing list; Java serialization writes a shared or repeated node only once, but a
     * very deep tree recurses once per level during both writing and reading.
     */
    public List<GBusinessAllData> children;
    public List<Content> contents;
    public String desc;
    public String moreTitle;
    public String moreUrl;
    public String moreValue;
    public String name;
    /**
     * Text, so "10" sorts before "9" unless parsed first.
     */
    public String sortNo;
    public String style;
    public String type;
    public String version;

    public List<GBusinessAllData> getChildren() {
        return children;
    }

    public List<Content> getContents() {
        return contents;
    }

    public String getDesc() {
        return desc;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getMoreValue() {
        return moreValue;
    }

    public String getName() {
        return name;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setChildren(List<GBusinessAllData> children) {
        this.children = children;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setMoreValue(String moreValue) {
        this.moreValue = moreValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
