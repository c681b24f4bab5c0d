/*
 * Pairs the invite screen's view and presenter: the presenter sends an invite for two addresses,
 * and the view receives the reply.
 */
package org.drarelio.nou.invites;

import org.drarelio.nou.models.InviteResponse;
import org.drarelio.nou.mvp.BasePresenter;
import org.drarelio.nou.mvp.BaseView;

public interface InvitesContract {

    interface Presenter extends BasePresenter<View> {

        void sendInvite(String email, String ref);

    }

    interface View extends BaseView {

        void showInvitesResponse(InviteResponse response);

    }

}
