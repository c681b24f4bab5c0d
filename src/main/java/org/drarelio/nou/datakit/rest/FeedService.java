package org.drarelio.nou.datakit.rest;

import java.util.List;

import org.drarelio.nou.datakit.rest.response.Feed;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Each call emits one page as a single list; an empty page means no further pages.
 */
public interface FeedService {

    /**
     * One page of the news feed, newest first; pages count from 1, and a page past the end is
     * empty.
     */
    @GET("feed")
    Observable<List<Feed>> getFeed(@Query("page") int page);
}
