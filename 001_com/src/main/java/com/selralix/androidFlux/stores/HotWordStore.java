/*
 * Handles the HOT_WORD action by requesting the hot search keyword list over HTTP through
 * Retrofit. onAction filters the action type and calls hotWordList. The callback emits
 * HOT_WORD_FAIL with an error text when the call fails in transport.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.other.fishwiki.model.HotWordRes;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotWordStore  extends Store{
	String tag = this.getClass().getName();
	public enum Event{
		HOT_WORD,
		HOT_WORD_FAIL;
	}
	@Override
	public void onAction(Action action) {
		if(action instanceof PublicAction)
		{
			String actionType = action.getType();
			Loger.i(tag, "-----HotWordStore:"+actionType);
			try{
				// Unknown action types throw and are ignored; HOT_WORD_FAIL passes this check but
				// matches no case.
				Event.valueOf(actionType);
			}catch(Exception e){
				return;
			}
			PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action
					.getData();
			Event event = Event.valueOf(actionType);
			switch (event) {
				case HOT_WORD:
					hotWordList(actionType);
					break;

			}
		}
	}
	private void hotWordList(final String key){
		Loger.i(tag,"-------获取热门搜索关键字：");
		// Null is passed as the request argument, and enqueue runs the call asynchronously.
		HttpUtil.getInstance().apiNews().hotWordList(null).enqueue(new Callback<HotWordRes>() {
			@Override
			public void onResponse(Call<HotWordRes> call, Response<HotWordRes> response) {

			}

			@Override
			public void onFailure(Call<HotWordRes> call, Throwable t) {
				// Only transport-level failures reach here; an HTTP error status arrives in
				// onResponse instead.
				String event = Event.HOT_WORD_FAIL.name();
				emitStoreChange(event, ErrorUtil.getErrorStr(t));
			}
		});
	}
	public class MainStoreEvent extends StoreChangeEvent{

		public MainStoreEvent(String type, Object data) {
			super(type, data);
		}

	}
	@Override
	public StoreChangeEvent changeEvent(String type, Object data) {
		return new MainStoreEvent(type, data);
	}
}
