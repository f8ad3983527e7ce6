package com.ixmerel.tools.bitmap.callback;

/**
 * Where a loaded picture came from.
 */
public enum LoadSource {
    /** Its address, through the loader's cache. */
    URI
}
