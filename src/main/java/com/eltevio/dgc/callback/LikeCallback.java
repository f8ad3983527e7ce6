/*
 * Contract for showing a like count as text and a liked state.
 */
package com.eltevio.dgc.callback;

public interface LikeCallback {
    void setCount(String count);

    void setLiked(boolean isNeedProgress);
}
