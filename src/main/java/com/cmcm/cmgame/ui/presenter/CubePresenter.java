/*
 * Base for presenters that bind CubeLayoutInfo data to a CardBaseView model fixed at construction;
 * subclasses implement bind and may override onDetached.
 */
package com.cmcm.cmgame.ui.presenter;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.cube.CardBaseView;
import com.cmcm.cmgame.cube.CubeContext;

public abstract class CubePresenter<T extends CardBaseView> {
    private CubeContext parent;
    private T model;


    public abstract void bind(CubeLayoutInfo info, int position);
    // Hook for when the bound view is detached; does nothing by default
    public void onDetached() { }

    public CubePresenter(@NonNull T model) {
        this.model = model;
    }

    public void setParent(CubeContext parent) {
        this.parent = parent;
    }

    /**
     * setParent must be called first: with no parent this dereferences null and throws.
     */
    public String getGameId() {
        return parent.getGameId();
    }


    public T getModel() {
        return model;
    }

    public CubeContext getParent() {
        return parent;
    }
}
