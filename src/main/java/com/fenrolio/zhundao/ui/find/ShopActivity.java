/*
 * Web page activity that fills the share image when the share dialog opens. When the current URL
 * contains "/detail/", showDialog takes the product id from the URL and requests that product's
 * details. The response comes back through onSuccess, which stores the product's head image as the
 * share image URL.
 */
package com.fenrolio.zhundao.ui.find;

import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.bean.ProductDetailBean;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;

public class ShopActivity extends BaseWebActivity implements HttpOnNextListener<Object> {


    /**
     * Passed with the request and checked in onSuccess, so only the product-detail response is
     * handled there.
     */
    private final static int GET_PRODUCT_DETAIL_TAG = 1;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void showDialog() {
        super.showDialog();
        String url = webView.getUrl();
        // indexOf returns -1 when "/detail/" is absent, so the request is skipped for non-detail
        // pages.
        int index = url.indexOf("/detail/");
        //  包含 /detail/ 时
        if (index > 0) {
            //  index 位置字符串的起始位的偏移量
            //  "/detail/" 共8个字符
            index += 8;
            // The product id is everything after "/detail/" up to a query, e.g. ".../detail/123"
            // and ".../detail/123?f=app" both give "123".
            String productId = url.substring(index);
            if (productId.contains("?")) {
                productId = productId.substring(0, productId.indexOf('?'));
            }
            // This activity is passed as the listener, so the result comes back to onSuccess or
            // onError with GET_PRODUCT_DETAIL_TAG.
            BaseApi request = new BaseApi<>(this, this, GET_PRODUCT_DETAIL_TAG, false, RetrofitClient.getInstance().getApiService().getProductDetail(productId));
            request.sendRequest();
        }
    }

    @Override
    public void onSuccess(Object object, int tag) {
        if (tag == GET_PRODUCT_DETAIL_TAG) {
            // The cast relies on getProductDetail delivering a ProductDetailBean for this tag.
            ProductDetailBean data = (ProductDetailBean) object;
            // Sets the inherited shareImgUrl field to the product's head image.
            shareImgUrl = data.getHeadImg();
        }
    }

    @Override
    public void onError(String msg, String msgCode, int tag) {

    }

}
