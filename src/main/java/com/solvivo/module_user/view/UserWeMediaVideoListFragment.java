package com.solvivo.module_user.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.module_video.view.VideoListAdapter;

import java.util.ArrayList;

/**
 * The author page's video tab: the author's videos as the video feed shows them.
 */
@Route(path = "/user/fragment/userwemediaVideolist")
public class UserWeMediaVideoListFragment extends UserWeMediaListFragment {

    @Override
    protected String kind() {
        return "video";
    }

    @Override
    protected BaseRVAdapter createAdapter() {
        return new VideoListAdapter(getActivity(), new ArrayList<NewsFeedItem>());
    }
}
