/* Stand-in for the WeChat SDK's payment request (billing, not rebuilt; see com.tencent.mm.opensdk.openapi.WXAPIFactory). */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
