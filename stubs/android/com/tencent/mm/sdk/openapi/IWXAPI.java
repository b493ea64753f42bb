// Stand-in for the old WeChat SDK (a share service that is not rebuilt).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();
}
