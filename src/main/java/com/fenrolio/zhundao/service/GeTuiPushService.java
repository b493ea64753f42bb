package com.fenrolio.zhundao.service;

import com.igexin.sdk.PushService;

/**
 * SDK服务
 */
public class GeTuiPushService extends PushService {
}
