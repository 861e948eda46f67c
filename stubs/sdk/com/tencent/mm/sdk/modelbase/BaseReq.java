// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq), which no Maven registry serves.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
