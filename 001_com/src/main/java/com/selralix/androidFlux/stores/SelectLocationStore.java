/*
 * Resolves nearby addresses for a geohash. An initData action's object is decoded into two
 * coordinates and handed to a NearAddress helper, which reports back through nearAddressRet, and
 * the resulting list is emitted under the same initData name used by the request.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.model.NearAddress;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.util.Loger;

import java.util.List;

public class SelectLocationStore extends Store implements NearAddress.NearAddressRet{
    String tag = getClass().getName();

    public  enum Event{
        initData
    }

    NearAddress nearAddress;

    public SelectLocationStore(){
        // The store registers itself as the NearAddress callback at construction, so results
        // arrive on this instance's nearAddressRet.
        nearAddress = new NearAddress(this);
    }

    @Override
    public void onAction(Action action) {
        if((action instanceof PublicAction)){
            String type = action.getType() ;
            Loger.i(tag, "-----ChatMsgStore:"+type);
            try{
                Event.valueOf(type);
            }catch (Exception e){
                return;
            }
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)){
                case initData:
                    // A null object, an undecodable string or a lookup error is caught and
                    // printed, so bad input emits no event; the two decoded values go to
                    // getAddress in the order Geohash.decode returns them.
                    try {
                        double[] longitude = Geohash.decode(entity.getObject().toString());
                        nearAddress.getAddress(longitude[0],longitude[1]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public class MainStoreEvent extends StoreChangeEvent{
        public MainStoreEvent(String type, Object bundle) {
            super(type, bundle);
        }
    }

    @Override
    public StoreChangeEvent changeEvent(String type, Object bundle) {
        return new MainStoreEvent(type,bundle);
    }

    @Override
    public void nearAddressRet(List<NearAddressBean> list) {
        // list must be non-null, because size() is called for this log before the emit.
        Loger.i(tag,"list:"+list.size());
        emitStoreChange(Event.initData.name(), list);
    }


}
