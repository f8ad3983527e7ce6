package selnotia.attrs;

import selnotia.zbzq.R;

/**
 * The attribute sets of the app's own views.
 */
public class Attrs {

	public static class Styleable {
		/** [0] focusListen, [1] textMaxLines, [2] textMinLines */
		public static final int[] AudioTextRecord = R.styleable.AudioTextRecord;
		/** [0] directVisitCS, [1] mode */
		public static final int[] MyTextView = R.styleable.MyTextView;
	}
}
