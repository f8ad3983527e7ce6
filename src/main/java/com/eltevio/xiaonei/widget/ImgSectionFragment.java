package com.eltevio.xiaonei.widget;

import com.eltevio.xiaonei.channel.SectionListFragment;

/**
 * A picture channel's posts: cards with their pictures (BaseSectionFragment picks the adapter and
 * the posts' address by this class).
 */
public class ImgSectionFragment extends SectionListFragment {
}
