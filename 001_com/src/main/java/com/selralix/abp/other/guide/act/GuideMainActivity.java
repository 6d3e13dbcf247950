/*
 * Lists guide entries that are fetched through a dispatcher and store flow. init registers this
 * activity and a GuideStore with the Dispatcher, shows a loading dialog and sends a GuideList
 * action through PublicActionsCreator. Replies arrive as GuideStore.MainStoreEvent objects in
 * onEventMainThread. A successful reply replaces mList and redraws the adapter; a failure shows
 * the error, and both outcomes close the dialog. Pull-to-refresh clears the list and requests it
 * again. Tapping a row opens GuideWebViewAct with that row's bean. onDestroy unregisters the same
 * dispatcher and store that initDependencies created.
 */
package com.selralix.abp.other.guide.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selralix.R;
import com.selralix.abp.other.guide.adapter.GuideAdapter2;
import com.selralix.abp.other.guide.model.GuideModel;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.GuideStore;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class GuideMainActivity extends Activity {

    private ImageView rightImage;
    private TextView title, rightText;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private GuideAdapter2 mAdapter;
    /**
     * The adapter keeps this same instance, so the contents are replaced in place rather than by
     * assigning a new list.
     */
    private final List<GuideModel.DataBean> mList = new ArrayList<>();
    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private GuideStore store;
    /**
     * Created in init before the first request, so the event handler always has a dialog to
     * dismiss.
     */
    private LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // This returns true here, so SlidingLayout is always bound; a subclass can override it to
        // return false and skip the binding.
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        // init must follow initView, because it sets up the views found there.
        init();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.book_list_recycler);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        title = (TextView) findViewById(R.id.tvTitle);
        rightText = (TextView) findViewById(R.id.rightText);
        rightImage = (ImageView) findViewById(R.id.ivRightImage);
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new GuideStore();
        // Registration has to happen before getBookList sends anything, otherwise the reply would
        // have no receiver; onDestroy undoes it.
        dispatcher.register(GuideMainActivity.this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(GuideMainActivity.this, store);
    }

    protected boolean setSlipRightFinish() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(Object operation) {
        if (operation instanceof GuideStore.MainStoreEvent) {
            GuideStore.MainStoreEvent event = (GuideStore.MainStoreEvent) operation;
            String eventStr = event.getOperationType();
            // valueOf throws IllegalArgumentException if the operation type is not a GuideEvent
            // name. Enum values other than the two cases below fall through and do nothing.
            switch (GuideStore.GuideEvent.valueOf(eventStr)) {
                case GuideList:
                    GuideModel model = (GuideModel) event.getObject();
                    List<GuideModel.DataBean> dataBeanList = model.getData();
                    // Results replace the list. Refresh also clears mList before asking
                    // again.
                    mList.clear();
                    mList.addAll(dataBeanList);
                    // The dialog is dismissed on both success and failure, so the first load
                    // cannot leave it showing.
                    loading.dismiss();
                    mAdapter.notifyDataSetChanged();
                    break;
                case GuideList_Fail:
                    // On failure, the event payload is a String message.
                    ErrorUtil.error((String) event.getObject());
                    loading.dismiss();
                    break;
            }
        }
    }

    private void init() {
        initDependencies();
        title.setText(StringUtils.getString(R.string.public_Courses_Icon));
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new GuideAdapter2(mList);
        mAdapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);

        // After a 500 ms delay, refresh empties and redraws the list, sends a new request and
        // stops the spinner straight away instead of waiting for the reply.
        mSwipeRefreshLayout.setOnRefreshListener(() -> new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getBookList();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500));

        mAdapter.setOnLoadMoreListener(() -> {
            // There is no paging: any load-more request ends at once and hides the footer.
            mAdapter.loadMoreEnd(true);
            mAdapter.loadMoreComplete();
        }, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into mList, the list the adapter shows.
                GuideModel.DataBean dataBean = mList.get(position);
                Intent intent = new Intent(GuideMainActivity.this, GuideWebViewAct.class);
                Bundle bundle = new Bundle();
                // The tapped bean is passed as a Serializable extra under the key "object".
                bundle.putSerializable("object", dataBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
        loading = new LoadingDialog(this);
        // Shown before the first request and dismissed by onEventMainThread when the reply
        // arrives.
        loading.show();
        getBookList();
    }

    private void getBookList() {
        // The action type is the name of the GuideList enum constant.
        String type = GuideStore.GuideEvent.GuideList.name();
        Map<String, Object> map = new HashMap<>();
        map.put("time", 0);
        actionsCreator.sendMessageObjMap(type, map, null);
    }


}
