package com.cmcm.cmgame.cube;

/** Marks the view side of a card that a {@link com.cmcm.cmgame.ui.presenter.CubePresenter} drives. */
public interface CardBaseView {
}
