package com.elrinix.analytics;

import android.content.Context;

public class MobileClickAgent {

	private static final CIImediaAgent agent = new CIImediaAgent();

	public static void onResume(Context context)
	{
		agent.onResume(context);
	}

	public static void onPause(Context context)
	{
		agent.onPause(context);
	}
}
