package com.selralix.abp.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.util.StoriesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Hiding a shop's or an angler's posts in the feed leaves the other posts in place. */
@RunWith(RobolectricTestRunner.class)
public class FeedHidePostsTest {

    @Test
    public void hidingAShopOrAPersonKeepsOtherPosts() throws Exception {
        StoriesBean person = new StoriesBean();
        person.setUserno(20002);
        StoriesBean shopPost = shopPost(20003, 501);
        StoriesBean otherShopPost = shopPost(20004, 502);
        List<StoriesBean> stories = new ArrayList<>();
        stories.add(person);
        stories.add(shopPost);
        stories.add(otherShopPost);
        BaseQuickAdapter<StoriesBean, BaseViewHolder> adapter = new BaseQuickAdapter<StoriesBean, BaseViewHolder>(0, stories) {
            @Override
            protected void convert(BaseViewHolder helper, StoriesBean item) {
            }
        };
        Handler handler = new Handler(Looper.getMainLooper());

        StoriesUtils.notLookPeople(adapter, shopPost, handler);
        assertTrue(HomeBackend.idleUntil(() -> !adapter.getData().contains(shopPost)));
        assertEquals(Arrays.asList(person, otherShopPost), adapter.getData());

        StoriesUtils.notLookPeople(adapter, person, handler);
        assertTrue(HomeBackend.idleUntil(() -> !adapter.getData().contains(person)));
        assertEquals(Collections.singletonList(otherShopPost), adapter.getData());
    }

    private static StoriesBean shopPost(long userno, long shopno) {
        StoriesBean bean = new StoriesBean();
        bean.setUserno(userno);
        StoriesBean.ShopInfoBean shop = new StoriesBean.ShopInfoBean();
        shop.setShopno(shopno);
        bean.setShopInfo(shop);
        return bean;
    }
}
