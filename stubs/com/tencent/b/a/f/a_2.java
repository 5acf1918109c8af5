/* Stand-in for the WeChat SDK's payment request (billing, not rebuilt; see com.tencent.b.a.g.a_2), under the only names the app uses. */
package com.tencent.b.a.f;

public class a_2 {
    /** appId */
    public String c;
    /** partnerId */
    public String d;
    /** prepayId */
    public String e;
    /** nonceStr */
    public String f;
    /** timeStamp */
    public String g;
    /** packageValue */
    public String h;
    /** sign */
    public String i;
    /** extData */
    public String j;
}
