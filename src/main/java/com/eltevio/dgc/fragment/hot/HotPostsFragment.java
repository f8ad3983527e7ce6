package com.eltevio.dgc.fragment.hot;

import com.eltevio.xiaonei.channel.HotFragment;

/**
 * The hot posts list. Its name is the key of the PostsRefreshEvent that refreshes it.
 */
public class HotPostsFragment extends HotFragment {
}
