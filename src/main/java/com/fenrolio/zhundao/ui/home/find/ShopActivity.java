/*
 * Web page screen that also fetches a product image for sharing. When the share dialog opens on a
 * product detail page, the product id is cut from the address and requested through the presenter.
 * onSuccess stores the returned head image in shareImgUrl, which UmengShare uses as the thumbnail
 * if it has arrived before a platform is tapped. The presenter is attached in initData and
 * detached in onDestroy.
 */
package com.fenrolio.zhundao.ui.home.find;

import com.fenrolio.zhundao.bean.ProductDetailBean;
import com.fenrolio.zhundao.ui.home.mine.setting.contract.SettingContract;
import com.fenrolio.zhundao.ui.home.mine.setting.presenter.SettingPresenter;

public class ShopActivity extends BaseWebActivity implements SettingContract.View {

  private static final int GET_PRODUCT_DETAIL_TAG = 1;

  private SettingPresenter mPresenter;

  @Override
  protected void initData() {
    super.initData();

    mPresenter = new SettingPresenter(this);
    mPresenter.attachView(this);
  }

  @Override
  protected void showDialog() {
    // super clears shareImgUrl, so the request must follow it, or a stored result could be wiped.
    super.showDialog();
    String webUrl = webView.getUrl();
    int index = webUrl.indexOf("/detail/");
    if (index > 0) {
      // 8 is the length of "/detail/", so ".../detail/42" gives id "42".
      String productId = webUrl.substring(index + 8);
      mPresenter.getProductDetail(productId, GET_PRODUCT_DETAIL_TAG, false);
    }

  }

  @Override
  public void showProgressDialog() {

  }

  @Override
  public void dismissProgressDialog() {

  }

  @Override
  public void onSuccess(Object o, int tag) {
    switch (tag) {
      case GET_PRODUCT_DETAIL_TAG:
        ProductDetailBean bean = (ProductDetailBean) o;
        shareImgUrl = bean.getHeadImg();
        break;
      default:
        break;
    }
  }

  /**
   * Errors are ignored, which leaves shareImgUrl empty so UmengShare falls back to "?img=" or the
   * logo.
   */
  @Override
  public void onError(String code, String msg, int tag) {

  }

  @Override
  public void updateProgress(long progress, long total) {

  }

  @Override
  protected void onDestroy() {
    if (mPresenter != null) {
      mPresenter.detachView();
    }
    // Dropping the reference after detaching keeps the destroyed screen from holding the
    // presenter.
    mPresenter = null;
    super.onDestroy();
  }
}
