package selnotia.widget;

import android.content.Context;

import selnotia.clickable.LinkInfo;

/**
 * Tells of a link whose type this version cannot open.
 */
public class PopupHelper {
	final Context context;
	final LinkInfo info;

	public PopupHelper(Context context, LinkInfo info) {
		this.context = context;
		this.info = info;
	}

	public void showPopup() {
		MyAlertDialog.create(context)
				.setTitle(info.text == null || info.text.length() == 0 ? info.type : info.text)
				.setContent("暂不支持打开这个链接")
				.show();
	}
}
