package com.dalraro.pinche;

/**
 * Contract for presenters; start() begins the presenter's work.
 */
public interface BasePresenter {

    void start();

}
