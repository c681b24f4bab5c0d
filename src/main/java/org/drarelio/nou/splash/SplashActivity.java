package org.drarelio.nou.splash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import org.drarelio.nou.R;
import org.drarelio.nou.activities.NewMainActivity;
import org.drarelio.nou.database.IDatabaseOperation;
import org.drarelio.nou.datakit.DataManager;
import org.drarelio.nou.datakit.rest.response.Guideline;
import org.drarelio.nou.datakit.rest.response.Pdf;
import org.drarelio.nou.utils.LogService;
import org.drarelio.nou.utils.RealmUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * The launcher screen: shows its progress while it loads the guidelines and their PDF list from
 * the API into the local store, then opens the main screen and leaves the back stack. Without a
 * connection, or when the API fails, the main screen opens with what is stored.
 */
public class SplashActivity extends AppCompatActivity implements IDatabaseOperation {

    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Without a connection the API is not tried at all, and the main screen opens at once.
        if (DataManager.hasNetworkConnection(this)) {
            updateDatabase();
        } else {
            openMainScreen();
        }
    }

    /**
     * Fetches both lists; the store is changed only when both arrive, guidelines first, and the
     * PDF save's callback opens the main screen.
     */
    private void updateDatabase() {
        DataManager dataManager = DataManager.getInstance();
        // zip emits only when both requests have answered. If either one fails, the error handler
        // runs and neither list is saved.
        Observable.zip(dataManager.getGuidelineService().getGuidelines(), dataManager.getPdfService().getPdfs(),
                new Func2<List<Guideline>, List<Pdf>, Pair<List<Guideline>, List<Pdf>>>() {
                    @Override
                    public Pair<List<Guideline>, List<Pdf>> call(List<Guideline> guidelines, List<Pdf> pdfs) {
                        return Pair.create(guidelines, pdfs);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<List<Guideline>, List<Pdf>>>() {
                    @Override
                    public void call(final Pair<List<Guideline>, List<Pdf>> lists) {
                        // This runs on the main thread, where the result arrives. The PDFs are
                        // saved only from the guidelines' callback, so the two saves never
                        // overlap.
                        RealmUtils.saveGuidelinesToDatabase(SplashActivity.this, lists.first, new IDatabaseOperation() {
                            @Override
                            public void onDatabaseUpdated() {
                                // Passing the activity makes its onDatabaseUpdated, and so
                                // openMainScreen, the last step.
                                RealmUtils.savePdfsToDatabase(SplashActivity.this, lists.second, SplashActivity.this);
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed update is logged and not retried; the main screen opens with
                        // the stored data.
                        LogService.err(TAG, "Guidelines not updated", throwable);
                        openMainScreen();
                    }
                });
    }

    /**
     * Reached only from the PDF save; the guideline save has its own callback.
     */
    @Override
    public void onDatabaseUpdated() {
        openMainScreen();
    }

    private void openMainScreen() {
        startActivity(new Intent(this, NewMainActivity.class));
        // Without finish, Back from the main screen would show the splash again.
        finish();
    }
}
