// Stand-in for the outside drawing board dialog (com.net.android.widget), which no registry serves:
// a plain dialog around PaintBoardLayout. "OK" hands the listener the saved drawing's path; close()
// hands it a refusal.
package com.net.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class PaintBoardDialog extends Dialog {

	private final PaintBoardLayout board;
	private PaintBoardLayout.OnPaintListener listener;

	private PaintBoardDialog(Context context) {
		super(context);
		board = new PaintBoardLayout(context);
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(v -> finishPaint());
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// a board of 240 dp with OK under it: both fit a small screen
		root.addView(board, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (240 * context.getResources().getDisplayMetrics().density)));
		root.addView(ok);
		setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public static PaintBoardDialog create(Context context) {
		return new PaintBoardDialog(context);
	}

	public void setListener(PaintBoardLayout.OnPaintListener listener) {
		this.listener = listener;
	}

	private void finishPaint() {
		try {
			String path = board.save();
			dismiss();
			if (listener != null) listener.onPaintResult(true, path);
		} catch (Exception e) {
			close();
		}
	}

	public void close() {
		dismiss();
		if (listener != null) listener.onPaintResult(false, "cancel");
	}
}
