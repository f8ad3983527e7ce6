package com.elrinix.analytics;

import java.util.UUID;

public class UntilTool {
	
	public static String getSessionID()
	{
		return UUID.randomUUID().toString();
	}

}
