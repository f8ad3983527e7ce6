package com.eltevio.dgc;

import com.eltevio.dgc.activity.basic.BaseFragment;

/**
 * The second channel page until it is first shown, when the featured channels take its place.
 */
public class ChannelPostsFragment extends BaseFragment {
}
