/*
 * Callbacks every view here implements: toggle progress, show an error message.
 */
package org.drarelio.nou.mvp;

public interface BaseView {

    void showProgressBar();

    void hideProgressBar();

    void onError(String message);
}
