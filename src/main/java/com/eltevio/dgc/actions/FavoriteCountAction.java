package com.eltevio.dgc.actions;

import com.eltevio.dgc.callback.CountCallback;

/**
 * The new replies to the user's posts, as the message centre's reply row shows them.
 */
public class FavoriteCountAction extends CommentCountAction {
    public FavoriteCountAction(CountCallback callback) {
        super(callback);
    }
}
