package org.drarelio.nou.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.drarelio.nou.mvp.BasePresenter;
import org.drarelio.nou.mvp.BaseView;
import org.drarelio.nou.utils.LogService;

/**
 * Base of the screens that are activities: the presenter is made in onCreate with this activity as
 * its view, and its work is cancelled when the activity is destroyed.
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity {

    /**
     * Set by initPresenter and used unchecked in onCreate and onDestroy, so a subclass must never
     * leave it null.
     */
    protected P presenter;

    /**
     * Sets presenter.
     */
    protected abstract void initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // The cast holds only when the subclass implements V.
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's work before the activity itself is torn down.
        presenter.unSubscribe();
        super.onDestroy();
    }

    public void onError(String message) {
        LogService.toast(this, message);
    }
}
