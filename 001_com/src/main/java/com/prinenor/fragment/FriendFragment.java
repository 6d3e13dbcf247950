package com.prinenor.fragment;

import com.selralix.abp.message.contact.fragment.FriendsFragment;

/**
 * The friends tab of the old home screen: the contacts' friends list.
 */
public class FriendFragment extends FriendsFragment {
}
