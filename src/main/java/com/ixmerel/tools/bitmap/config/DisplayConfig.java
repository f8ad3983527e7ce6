package com.ixmerel.tools.bitmap.config;

/**
 * How a loaded picture is shown: the loader's defaults (fitted into its view).
 */
public class DisplayConfig {
}
