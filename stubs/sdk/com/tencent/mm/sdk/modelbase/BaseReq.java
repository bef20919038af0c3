// Stands in for the WeChat SDK's BaseReq, a request to WeChat. It contacts nothing.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
