/*
 * Maps an integer home flag to a new fragment and keeps it in a static map under the flag and tag
 * joined as one string, so repeated calls with the same pair return the same instance. Flags 14,
 * 18, 19 and 99 hand the tag to the fragment as an argument, and any unknown flag gets a text
 * fragment. Each fragment it creates registers a lifecycle observer that drops its entry on
 * destroy, so the next request builds a fresh instance.
 */
package com.selralix.abp.home.util;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.selralix.abp.home.fragment.FragmentHomeCatches;
import com.selralix.abp.home.fragment.FragmentHomeColumn;
import com.selralix.abp.home.fragment.FragmentHomeLongVideo;
import com.selralix.abp.home.fragment.FragmentHomeNearby;
import com.selralix.abp.home.fragment.FragmentHomeQuestionAnswer;
import com.selralix.abp.home.fragment.FragmentHomeRecommend;
import com.selralix.abp.home.fragment.FragmentHomeRegion;
import com.selralix.abp.home.fragment.FragmentHomeSecondHand;
import com.selralix.abp.home.fragment.FragmentHomeShortVideo;
import com.selralix.abp.home.fragment.FragmentHomeSubscribe;
import com.selralix.abp.home.fragment.FragmentHomeTag;
import com.selralix.abp.home.fragment.FragmentMain;
import com.selralix.abp.home.fragment.FragmentText;
import com.selralix.abp.other.cameraV3_3.fragment.ShotVideoFrag;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates home fragments by flag and caches them until they are destroyed, keyed by flag plus tag.
 */
public class FragmentFactory {
    /**
     * Static cache. An entry leaves it when its fragment is destroyed, e.g. with its activity.
     */
    public static Map<String,Fragment> mFragments=new HashMap<>();
    /**
     * Never returns null, because every switch branch assigns a fragment.
     */
    public static Fragment getFragment(int HOME_FLAG,String tag){
        // The key is plain string concatenation: flag 14 with tag "a_b" gives "14a_b".
        String key=HOME_FLAG+tag;
        Fragment fragment= mFragments.get(key);
        if(fragment==null) {
            // The bundle is attached only in the branches that call setArguments.
            Bundle bundle = new Bundle();
            switch (HOME_FLAG) {
                case 0:
                    fragment = new FragmentMain();
                    break;
                case 1:
                    fragment = ShotVideoFrag.newInstance("");
                    break;
                case 11:
                    fragment = new FragmentHomeRecommend();
                    break;
                case 12:
                    fragment = new FragmentHomeSubscribe();
                    break;
                case 13:
                    fragment = new FragmentHomeNearby();
                    break;
                case 14:
                    fragment = new FragmentHomeRegion();
                    // For tag "a_b" the HASC argument is "b", the second segment. The cache key
                    // was already built from the full tag, so it still holds "a_b".
                    if (tag.contains("_"))
                        tag=tag.split("_")[1];
                    bundle.putString("HASC", tag);
                    fragment.setArguments(bundle);
                    break;
                case 15:
                    fragment = new FragmentHomeColumn();
                    break;
                case 16:
                    fragment = new FragmentHomeShortVideo();
                    break;
                case 17:
                    fragment = new FragmentHomeLongVideo();
                    break;
                // Flags 18, 19 and 99 all create the tag fragment, with the tag as its HOT_TAG
                // argument.
                case 18:
                case 19:
                case 99:
                    fragment = new FragmentHomeTag();
                    bundle.putString("HOT_TAG", tag);
                    fragment.setArguments(bundle);
                    break;
                case 20:
                    fragment = new FragmentHomeSecondHand();
                    break;
                case 21:
                    fragment = new FragmentHomeCatches();
                    break;
                case 22:
                    fragment = new FragmentHomeQuestionAnswer();
                    break;
                // Any flag not listed above yields a FragmentText with a fixed title argument.
                default:
                    fragment = new FragmentText();
                    bundle.putString("TITLE", "hottag");
                    fragment.setArguments(bundle);
                    break;
            }
            mFragments.put(key, fragment);
            // Removed on destroy: a detached fragment's lifecycle starts over, so its state cannot
            // tell a destroyed instance later.
            final Fragment created = fragment;
            fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Identity check: a destroy event from an older instance does not evict a
                    // newer fragment stored later under the same key.
                    if (mFragments.get(key) == created) {
                        mFragments.remove(key);
                    }
                }
            });
        }
        return fragment;
    }
}
