/*
 * Shows the static settings layout. It keeps the base class's empty initPresenter, so it has no
 * presenter. onResume posts drawer_settings as the active screen each time it returns to view.
 */
package org.drarelio.nou.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.drarelio.nou.R;
import org.drarelio.nou.base.BaseMvpFragment;
import org.drarelio.nou.mvp.BasePresenter;
import org.drarelio.nou.mvp.BaseView;

public class SettingsFragment extends BaseMvpFragment<BaseView, BasePresenter<BaseView>> {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showActiveScreen(R.id.drawer_settings);
    }
}
