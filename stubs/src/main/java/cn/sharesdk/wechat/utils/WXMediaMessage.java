// Stand-in for ShareSDK's WeChat message (cn.sharesdk.wechat.utils), which no registry serves: only what the app reads.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
