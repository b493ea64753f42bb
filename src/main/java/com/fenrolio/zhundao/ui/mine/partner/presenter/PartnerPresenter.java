/*
 * Fetches partner data for a view. Each of the seven request methods stops if no view is attached.
 * Otherwise it builds a BaseApi whose getObservable calls the matching PartnerService endpoint and
 * whose listener passes the result or error to the view along with the caller's tag.
 * RetrofitClient's singleton sends the request after the progress flag is set. The token is read
 * once, in the constructor, and shared by every call that needs it, while the notice list and
 * notice detail are sent without it.
 */
package com.fenrolio.zhundao.ui.mine.partner.presenter;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.base.BasePresenter;
import com.fenrolio.zhundao.netOld.BaseApi;
import com.fenrolio.zhundao.netOld.HandlerException;
import com.fenrolio.zhundao.netOld.RetrofitClient;
import com.fenrolio.zhundao.netOld.listener.HttpOnNextListener;
import com.fenrolio.zhundao.netOld.service.PartnerService;
import com.fenrolio.zhundao.ui.mine.partner.contract.PartnerContract;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Retrofit;

public class PartnerPresenter extends BasePresenter<PartnerContract.View> implements PartnerContract.Presenter {

  /**
   * Read from SPUtils once per presenter, so a token stored after construction reaches requests
   * only through a new presenter.
   */
  private String token;
  private RxAppCompatActivity activity;

  /**
   * activity serves both as the SPUtils context for the token and as the owner handed to each
   * BaseApi.
   */
  public PartnerPresenter(RxAppCompatActivity activity) {
    this.activity = activity;
    token = (String) SPUtils.get(activity, "token", "");
  }

  @Override
  public void getUserCoin(int tag, boolean showProgress) {
    // With no view attached, no request is sent and no callback follows, and the call returns
    // silently.
    if (!isViewAttached()) {
      return;
    }

    // The listener handles the outcome and the anonymous BaseApi subclass builds the request, and
    // both are handed to RetrofitClient as one object.
    BaseApi api = new BaseApi(new HttpOnNextListener() {
      @Override
      public void onNext(Object result) {
        // tag is passed back unchanged, so a view that issues several requests can tell which one
        // finished.
        mView.onSuccess(result, tag);
      }

      @Override
      public void onError(HandlerException.ResponseThrowable ex) {
        // The message and code come from the converted throwable, followed by the same tag.
        mView.onError(ex.getMessage(), ex.getCode(), tag);
      }
    }, activity) {

      @Override
      public Observable getObservable(Retrofit retrofit) {
        // Called with the client's Retrofit instance, and PartnerService is created anew for each
        // request.
        return retrofit.create(PartnerService.class).getUserCoin(token);
      }
    };
    // Set before the api is handed over, and nothing here changes it afterward.
    api.setShowProgress(showProgress);
    // Each call builds and sends a new BaseApi, and no request is cached or reused here.
    RetrofitClient.getInstance().sendHttpRequest(api);
  }

  @Override
  public void getPartnerLogCoinList(Map<String, Object> params, int tag, boolean showProgress) {
    if (!isViewAttached()) {
      return;
    }

    BaseApi api = new BaseApi(new HttpOnNextListener() {
      @Override
      public void onNext(Object result) {
        mView.onSuccess(result, tag);
      }

      @Override
      public void onError(HandlerException.ResponseThrowable ex) {
        mView.onError(ex.getMessage(), ex.getCode(), tag);
      }
    }, activity) {

      @Override
      public Observable getObservable(Retrofit retrofit) {
        // params are forwarded as given along with the token, and the presenter neither copies nor
        // checks them.
        return retrofit.create(PartnerService.class).getPartnerLogCoinList(token, params);
      }
    };
    api.setShowProgress(showProgress);
    RetrofitClient.getInstance().sendHttpRequest(api);
  }

  @Override
  public void getPartnerUserList(Map<String, Object> params, int tag, boolean showProgress) {
    if (!isViewAttached()) {
      return;
    }

    BaseApi api = new BaseApi(new HttpOnNextListener() {
      @Override
      public void onNext(Object result) {
        mView.onSuccess(result, tag);
      }

      @Override
      public void onError(HandlerException.ResponseThrowable ex) {
        mView.onError(ex.getMessage(), ex.getCode(), tag);
      }
    }, activity) {

      @Override
      public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(PartnerService.class).getPartnerUserList(token, params);
      }
    };
    api.setShowProgress(showProgress);
    RetrofitClient.getInstance().sendHttpRequest(api);
  }

  @Override
  public void getPartnerOrderList(Map<String, Object> params, int tag, boolean showProgress) {
    if (!isViewAttached()) {
      return;
    }

    BaseApi api = new BaseApi(new HttpOnNextListener() {
      @Override
      public void onNext(Object result) {
        mView.onSuccess(result, tag);
      }

      @Override
      public void onError(HandlerException.ResponseThrowable ex) {
        mView.onError(ex.getMessage(), ex.getCode(), tag);
      }
    }, activity) {

      @Override
      public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(PartnerService.class).getPartnerOrderList(token, params);
      }
    };
    api.setShowProgress(showProgress);
    RetrofitClient.getInstance().sendHttpRequest(api);
  }

  @Override
  public void getPartnerNotice(Map<String, Object> params, int tag, boolean showProgress) {
    if (!isViewAttached()) {
      return;
    }

    BaseApi api = new BaseApi(new HttpOnNextListener() {
      @Override
      public void onNext(Object result) {
        mView.onSuccess(result, tag);
      }

      @Override
      public void onError(HandlerException.ResponseThrowable ex) {
        mView.onError(ex.getMessage(), ex.getCode(), tag);
      }
    }, activity) {

      @Override
      public Observable getObservable(Retrofit retrofit) {
        // Unlike the other list calls, the notice list is requested with params only and no token.
        return retrofit.create(PartnerService.class).getPartnerNotice(params);
      }
    };
    api.setShowProgress(showProgress);
    RetrofitClient.getInstance().sendHttpRequest(api);
  }

  @Override
  public void getPartnerNoticeDetail(String id, int tag, boolean showProgress) {
    if (!isViewAttached()) {
      return;
    }

    BaseApi api = new BaseApi(new HttpOnNextListener() {
      @Override
      public void onNext(Object result) {
        mView.onSuccess(result, tag);
      }

      @Override
      public void onError(HandlerException.ResponseThrowable ex) {
        mView.onError(ex.getMessage(), ex.getCode(), tag);
      }
    }, activity) {

      @Override
      public Observable getObservable(Retrofit retrofit) {
        // The detail is fetched by id alone, also without the token.
        return retrofit.create(PartnerService.class).getPartnerNoticeDetail(id);
      }
    };
    api.setShowProgress(showProgress);
    RetrofitClient.getInstance().sendHttpRequest(api);
  }

  @Override
  public void getPartnerHomeData(int tag, boolean showProgress) {
    if (!isViewAttached()) {
      return;
    }

    BaseApi api = new BaseApi(new HttpOnNextListener() {
      @Override
      public void onNext(Object result) {
        mView.onSuccess(result, tag);
      }

      @Override
      public void onError(HandlerException.ResponseThrowable ex) {
        mView.onError(ex.getMessage(), ex.getCode(), tag);
      }
    }, activity) {

      @Override
      public Observable getObservable(Retrofit retrofit) {
        // Home data, like the coin summary, takes only the token.
        return retrofit.create(PartnerService.class).getPartnerHomeData(token);
      }
    };
    api.setShowProgress(showProgress);
    RetrofitClient.getInstance().sendHttpRequest(api);
  }
}
