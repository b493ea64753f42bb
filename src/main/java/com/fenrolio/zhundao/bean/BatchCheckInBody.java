/*
 * Wraps a list of updateBean items in a single field named Data, which stays null until setData is
 * called.
 */
package com.fenrolio.zhundao.bean;

import java.util.List;

public class BatchCheckInBody {

    private List<updateBean> Data;

    public List<updateBean> getData() {
        return Data;
    }

    public void setData(List<updateBean> data) {
        Data = data;
    }
}
