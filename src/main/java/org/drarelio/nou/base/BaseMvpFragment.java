package org.drarelio.nou.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.drarelio.nou.models.ActiveScreen;
import org.drarelio.nou.mvp.BasePresenter;
import org.drarelio.nou.mvp.BaseView;
import org.drarelio.nou.utils.LogService;

/**
 * Base of the main screens: the presenter is made in onCreate with this fragment as its view, and
 * its work is cancelled when the fragment is destroyed.
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment {

    /**
     * Stays null for screens with nothing to load; every use here checks for that.
     */
    protected P presenter;

    /**
     * Sets presenter; screens with nothing to load keep this, and no presenter.
     */
    protected void initPresenter() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        if (presenter != null) {
            // The cast holds only when the subclass implements V.
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.unSubscribe();
        }
        super.onDestroy();
    }

    /**
     * Tells the host activity which screen shows, so that it highlights that screen's icons.
     */
    protected void showActiveScreen(int screenId) {
        ActiveScreen activeScreen = new ActiveScreen();
        activeScreen.screenId = screenId;
        // Goes to whoever is registered on the default bus for ActiveScreen; ids it does not know
        // are its to ignore.
        EventBus.getDefault().post(activeScreen);
    }

    public void onSuccess(String message) {
        // getActivity() is null once the fragment is detached.
        LogService.toast(getActivity(), message);
    }

    public void onError(String message) {
        LogService.toast(getActivity(), message);
    }
}
