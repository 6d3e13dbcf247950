package com.selralix.abp.other.game.gameV2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.news.main.act.StoriesNewImageAct;
import com.selralix.abp.other.game.adapter.ShowPrizeAdapter;
import com.selralix.abp.other.game.gameV2.model.LotteryHomeData;
import com.selralix.abp.other.game.gameV2.util.GameV2Api;
import com.selralix.abp.other.game.model.SunLotteryStories;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "View all" of the prize shows: every prize-show story the lottery home lists, three to a row; a tap opens the
 * story.
 */
public class GameShowPrizeStoriesAct extends BasicActivity {

    private final List<SunLotteryStories> stories = new ArrayList<>();
    private ShowPrizeAdapter adapter;
    private View noData;

    @Override
    protected int getContentView() {
        return R.layout.act_game_show_prize_stories;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(StringUtils.getString(R.string.game_show_prize_stories_title));
        dissRight();
        noData = findViewById(R.id.noData);
        RecyclerView recyclerView = findViewById(R.id.myRecyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ShowPrizeAdapter(stories, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, StoriesNewImageAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", stories.get(position).getStoriesid());
            intent.putExtras(bundle);
            startActivity(intent);
        });
        GameV2Api.getInstance().lotteryHome(new GameV2Api.GameV2ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                stories.clear();
                if (object instanceof LotteryHomeData && ((LotteryHomeData) object).getSunLotteryStories() != null) {
                    stories.addAll(((LotteryHomeData) object).getSunLotteryStories());
                }
                adapter.notifyDataSetChanged();
                noData.setVisibility(stories.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String code) {
                noData.setVisibility(View.VISIBLE);
            }
        });
    }
}
