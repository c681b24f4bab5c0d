/*
 * Declares the Retrofit GET of the recommendations path, which emits the whole recommendation list
 * as one item.
 */
package org.drarelio.nou.datakit.rest;

import java.util.List;

import org.drarelio.nou.datakit.rest.response.Recommendation;

import retrofit2.http.GET;
import rx.Observable;

public interface RecommendationService {

    @GET("recommendations")
    Observable<List<Recommendation>> getRecommendations();
}
