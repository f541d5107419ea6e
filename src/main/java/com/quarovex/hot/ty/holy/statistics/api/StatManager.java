package com.quarovex.hot.ty.holy.statistics.api;

import stat.device.ProductTypeHelper;

public class StatManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    public static final StatManager instance = new StatManager();

    public static StatManager getInstance() {
        return instance;
    }

    public String getProductId() {
        return String.valueOf(ProductTypeHelper.getProductType());
    }
}
