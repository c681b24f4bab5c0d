package org.drarelio.nou.guidelines;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.drarelio.nou.R;
import org.drarelio.nou.adapters.GuidelineAdapter;
import org.drarelio.nou.base.BaseMvpFragment;
import org.drarelio.nou.mvp.BasePresenter;
import org.drarelio.nou.mvp.BaseView;
import org.drarelio.nou.utils.RealmUtils;

/**
 * Lists the guidelines kept in the local store.
 */
public class GuidelinesFragment extends BaseMvpFragment<BaseView, BasePresenter<BaseView>> {

    public static GuidelinesFragment newInstance() {
        return new GuidelinesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_guidelines, container, false);
        GuidelineAdapter adapter = new GuidelineAdapter();
        RecyclerView guidelinesList = result.findViewById(R.id.guidelines_list);
        guidelinesList.setLayoutManager(new LinearLayoutManager(getContext()));
        guidelinesList.setAdapter(adapter);
        adapter.setData(RealmUtils.getGuidelines());
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        showActiveScreen(R.id.drawer_guidelines);
        showActiveScreen(R.id.nav_guidelines);
    }
}
