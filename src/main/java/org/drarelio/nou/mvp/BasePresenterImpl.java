/*
 * Base presenter holding the attached view and one RxJava subscription. unSubscribe cancels it
 * only when set and still active; getView returns null before attachView.
 */
package org.drarelio.nou.mvp;

import rx.Subscription;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    private V view;

    protected Subscription subscription;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void unSubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public V getView() {
        return this.view;
    }
}
