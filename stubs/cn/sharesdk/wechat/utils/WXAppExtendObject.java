/* Stand-in for ShareSDK's WeChat glue (see WechatHandlerActivity): app data carried by a message. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
