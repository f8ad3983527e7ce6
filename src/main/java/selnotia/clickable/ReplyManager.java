package selnotia.clickable;

import android.content.Context;

/**
 * Holds the context that replies are written in.
 */
public class ReplyManager {
	Context context;

	public ReplyManager(Context context) {
		this.context = context;
	}
}
