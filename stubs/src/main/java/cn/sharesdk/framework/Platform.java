// Stand-in for ShareSDK's share platform (cn.sharesdk.framework), which no registry serves:
// a named platform and the parameters of one share. Nothing is sent anywhere.
package cn.sharesdk.framework;

public class Platform {

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int ACTION_SHARE = 9;

	private final String name;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		public int shareType = SHARE_TEXT;
		public String imagePath;
		public String imageUrl;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
