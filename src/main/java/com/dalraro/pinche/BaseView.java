package com.dalraro.pinche;

/**
 * Contract for views, which receive their presenter through setPresenter.
 */
public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);

}
