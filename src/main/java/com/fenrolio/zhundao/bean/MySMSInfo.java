package com.fenrolio.zhundao.bean;

public class MySMSInfo {
}
