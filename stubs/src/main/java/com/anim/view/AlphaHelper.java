// Stand-in for the outside AlphaHelper (com.anim.view), which no registry serves: nineoldandroids does the work.
package com.anim.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class AlphaHelper {

	public static void setAlpha(View view, float alpha) {
		ViewHelper.setAlpha(view, alpha);
	}
}
