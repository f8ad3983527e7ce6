package com.elrinix.analytics;

import java.util.UUID;

public class UntilTool {
	
	public static String getSessionID()
	{
		UUID uuid = UUID.randomUUID();
        String uniqueId = uuid.toString();
        return uniqueId;
	}

}
