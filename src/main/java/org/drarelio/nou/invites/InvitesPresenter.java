/*
 * Sends an invite through the data manager's invite service and reports the outcome to the
 * attached view. The request runs on the IO scheduler and its result is delivered on the main
 * thread. The progress bar is shown before the call and hidden on both the error and the result
 * path.
 */
package org.drarelio.nou.invites;

import org.drarelio.nou.datakit.DataManager;
import org.drarelio.nou.models.InviteResponse;
import org.drarelio.nou.mvp.BasePresenterImpl;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InvitesPresenter extends BasePresenterImpl<InvitesContract.View>
        implements InvitesContract.Presenter {

    @Override
    public void sendInvite(String email, String ref) {
        getView().showProgressBar();
        // Stored in the inherited subscription field so unSubscribe can cancel it; a second call
        // overwrites the field, leaving only the latest request cancellable. The service receives
        // ref first, then email.
        subscription = DataManager.getInstance().getInviteService()
                .sendInvite(ref, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, InviteResponse>() {
                    @Override
                    public InviteResponse call(Throwable throwable) {
                        // After reporting the error, the stream emits null instead, so the
                        // subscribe action runs too and hides the progress bar a second time.
                        getView().hideProgressBar();
                        getView().onError(throwable.getMessage());
                        return null;
                    }
                })
                .subscribe(new Action1<InviteResponse>() {
                    @Override
                    public void call(InviteResponse response) {
                        getView().hideProgressBar();
                        // Null only arrives from the error path, which has already shown the
                        // error, so nothing more is shown.
                        if (response != null) {
                            getView().showInvitesResponse(response);
                        }
                    }
                });
    }

}
