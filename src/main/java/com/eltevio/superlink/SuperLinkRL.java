package com.eltevio.superlink;

import java.util.HashMap;
import java.util.Map;

/**
 * The links of a post's text as they were last resolved, by address; a refresh of the post clears them.
 */
public class SuperLinkRL {
    public static final Map<String, String> linkCache = new HashMap<String, String>();
}
