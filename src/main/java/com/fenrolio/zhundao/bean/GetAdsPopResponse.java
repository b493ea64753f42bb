package com.fenrolio.zhundao.bean;

import java.util.List;

public class GetAdsPopResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String picM;

        public String getPicM() {
            return picM;
        }
    }
}
