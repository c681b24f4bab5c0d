/*
 * Presenter lifecycle: receive a view, then release any running subscription.
 */
package org.drarelio.nou.mvp;

public interface BasePresenter<V> {

    void attachView(V view);

    void unSubscribe();
}
