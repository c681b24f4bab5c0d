/*
 * Declares the Retrofit GET of the topics path, which answers with the topic list.
 */
package org.drarelio.nou.datakit.rest;

import java.util.List;

import org.drarelio.nou.datakit.rest.response.Topic;

import retrofit2.http.GET;
import rx.Observable;

public interface TopicService {

    @GET("topics")
    Observable<List<Topic>> getTopics();
}
