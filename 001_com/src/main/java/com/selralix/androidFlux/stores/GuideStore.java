/*
 * Handles the GuideList action by making an asynchronous Retrofit call with the action's parameter
 * map and emitting the resulting GuideModel. A response counts as success only with HTTP 200 and a
 * body code of 0. Any other response, or a transport failure, emits GuideList_Fail with an error
 * text from ErrorUtil.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.other.guide.model.GuideModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideStore extends Store {


	@Override
	public void onAction(Action action) {

		if(action instanceof PublicAction) {
			String actionType = action.getType();
			Loger.i("devlog", "-----GuideStore:"+actionType);
			try {
				// valueOf filters out actions meant for other stores; GuideList_Fail passes this
				// check but matches no case.
				GuideEvent.valueOf(actionType);
			} catch (Exception e) {
				return;
			}
			PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action
					.getData();
			GuideEvent status = GuideEvent.valueOf(actionType);
			switch (status) {
				case GuideList:
					searchFishPlaceComeUser(entity.getObjMap(),actionType);
					break;

			}
		}
	}
	private void searchFishPlaceComeUser(Map<String, Object> map, final String key) {

		// The map from entity.getObjMap goes unchanged as request parameters, and enqueue makes
		// the result arrive later in the callbacks.
		Call<GuideModel> modelCall =HttpUtil.getInstance().apiNews().getBookList(map);
		modelCall.enqueue(new Callback<GuideModel>() {
			@Override
			public void onResponse(Call<GuideModel> call, Response<GuideModel> response) {
				Log.i("devlog", "response.code():" + response.code());
				// Both conditions must hold for success, e.g. HTTP 200 with body code 1 still
				// emits GuideList_Fail.
				if (response.code() != 200 || response.body().getCode() != 0) {
					String event = GuideEvent.GuideList_Fail.name();
					emitStoreChange(event, ErrorUtil.getErrorStr(response));
					return;
				}
				GuideModel model = response.body();

				emitStoreChange(key, model);
			}

			@Override
			public void onFailure(Call<GuideModel> call, Throwable t) {
				// Retrofit calls this when no HTTP response was obtained, for example on a network
				// error.
				String event = GuideEvent.GuideList_Fail.name();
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
	public enum GuideEvent{
		GuideList,
		GuideList_Fail,
	}
}
