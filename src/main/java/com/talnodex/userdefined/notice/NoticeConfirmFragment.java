package com.talnodex.userdefined.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.im.model.dao.IMFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the notice's receivers (read or unread): avatar and name per receiver, a null entry
 * for a receiver who can no longer be found.
 */
public class NoticeConfirmFragment extends BaseFragment {

    private static final String PARAM_FRIENDS = "PARAM_FRIENDS";

    public static NoticeConfirmFragment newInstance(List<IMFriend> friends) {
        NoticeConfirmFragment fragment = new NoticeConfirmFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(PARAM_FRIENDS, new ArrayList<IMFriend>(friends));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<IMFriend> friends = getArguments() != null
                ? getArguments().<IMFriend>getParcelableArrayList(PARAM_FRIENDS) : null;
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new NoticeConfirmAdapter(this, friends != null ? friends : new ArrayList<IMFriend>()));
        return listView;
    }
}
