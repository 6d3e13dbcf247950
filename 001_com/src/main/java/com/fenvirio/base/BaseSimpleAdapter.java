/*
 * Adapter base over the BaseQuickAdapter library that routes each item bind through the abstract
 * toConvert, and exposes setData to replace the whole list through setNewData.
 */
package com.fenvirio.base;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class BaseSimpleAdapter<T, VH extends BaseSimpleViewHolder> extends BaseQuickAdapter<T, VH> {
    public BaseSimpleAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseSimpleAdapter(int layoutResId, List<T> datas) {
        super(layoutResId, datas);
    }

    public void setData(List<T> list) {
        setNewData(list);
    }

    /**
     * Subclasses bind item t into holder here; convert calls it for each bound row.
     */
    protected abstract void toConvert(VH holder, T t);

    @Override
    protected void convert(VH holder, T t) {
        toConvert(holder, t);
    }
}
