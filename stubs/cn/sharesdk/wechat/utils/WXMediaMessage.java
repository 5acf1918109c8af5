/* Stand-in for ShareSDK's WeChat glue (a social service, not rebuilt; see WechatHandlerActivity). */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    /** What a message carries. */
    public interface IMediaObject {
    }
}
