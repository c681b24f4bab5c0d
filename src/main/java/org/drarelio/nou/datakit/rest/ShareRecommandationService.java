/*
 * Declares one form-encoded POST to recommendations/share. Its three fields name the sender, the
 * recipient and the recommendation, and the reply is read into the same InviteResponse type the
 * invite call uses.
 */
package org.drarelio.nou.datakit.rest;

import org.drarelio.nou.models.InviteResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ShareRecommandationService {

    /**
     * Sends the recommendation from one address to another.
     */
    @FormUrlEncoded
    @POST("recommendations/share")
    Observable<InviteResponse> sendInvite(@Field("from") String from, @Field("to") String to,
                                          @Field("recommendation_id") String recommendationId);
}
