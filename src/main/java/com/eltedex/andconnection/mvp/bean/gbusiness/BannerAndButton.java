/*
 * Pairs a list of BannerInfo with a list of ButtonInfo; serializing it also serializes both lists,
 * which only succeeds if the list objects themselves are serializable.
 */
package com.eltedex.andconnection.mvp.bean.gbusiness;

import java.io.Serializable;
import java.util.List;

/**
 * bannner和按钮实体对象
 */
public class BannerAndButton implements Serializable {
    public List<BannerInfo> banner;
    public List<ButtonInfo> gg;

    public List<BannerInfo> getBanner() {
        return banner;
    }

    public List<ButtonInfo> getGg() {
        return gg;
    }

    public void setBanner(List<BannerInfo> banner) {
        this.banner = banner;
    }

    public void setGg(List<ButtonInfo> gg) {
        this.gg = gg;
    }
}
