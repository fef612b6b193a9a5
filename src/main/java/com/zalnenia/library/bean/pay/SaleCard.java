/*
 * Groups two lists of VipCard, svips and vips. Each list stays null until its setter runs and is
 * stored as the very list passed in.
 */
package com.zalnenia.library.bean.pay;

import java.util.List;

public class SaleCard {
    private List<VipCard> svips;

    private List<VipCard> vips;

    public List<VipCard> getSvips() {
        return svips;
    }

    public List<VipCard> getVips() {
        return vips;
    }

    public void setSvips(List<VipCard> svips) {
        this.svips = svips;
    }

    public void setVips(List<VipCard> vips) {
        this.vips = vips;
    }
}
