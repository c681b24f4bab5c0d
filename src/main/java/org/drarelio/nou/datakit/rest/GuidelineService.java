/*
 * Declares the Retrofit GET of the guidelines path, which answers with the guideline list.
 */
package org.drarelio.nou.datakit.rest;

import java.util.List;

import org.drarelio.nou.datakit.rest.response.Guideline;

import retrofit2.http.GET;
import rx.Observable;

public interface GuidelineService {

    @GET("guidelines")
    Observable<List<Guideline>> getGuidelines();
}
