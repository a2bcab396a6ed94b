package com.evdalin.htsw.holder;

import android.content.Context;
import android.view.View;

import com.evdalin.htsw.App;

/**
 * Row holder of the list adapters: builds its view once with {@link #initView()}, keeps itself in
 * the view's tag, and binds each item with {@link #refreshView(Object)}.
 */
public abstract class BaseHolder<T> {
    protected Context context = App.getContext();
    private final View contentView;

    public BaseHolder() {
        // initView runs from the base constructor, before subclass field initializers, so it must
        // not rely on subclass fields.
        contentView = initView();
        // The tag lets an adapter get this holder back from a recycled row view.
        contentView.setTag(this);
    }

    public abstract View initView();

    public abstract void refreshView(T data);

    public void setData(T data) {
        refreshView(data);
    }

    public View getContentView() {
        return contentView;
    }
}
