package org.drarelio.nou.datakit.rest;

import org.drarelio.nou.models.InviteResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Form-encoded POST; the answer arrives as one InviteResponse on the observable.
 */
public interface InviteService {

    /**
     * Invites the recipient to the app on the sender's behalf.
     */
    @FormUrlEncoded
    @POST("invites")
    Observable<InviteResponse> sendInvite(@Field("recipient") String recipient, @Field("sender") String sender);
}
