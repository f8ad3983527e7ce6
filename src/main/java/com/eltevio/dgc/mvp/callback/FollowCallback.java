package com.eltevio.dgc.mvp.callback;

/**
 * A follow button: it shows whether the channel is followed.
 */
public interface FollowCallback {
    void showFollowed();

    void showUnfollowed();
}
