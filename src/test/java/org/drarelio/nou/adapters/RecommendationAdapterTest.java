/*
 * Feeds RecommendationAdapter four parsed recommendations and checks how topic selections and a
 * text query combine into its item count. It also checks that the adapter calls showEmptyText at a
 * count of zero and hideEmptyText otherwise.
 */
package org.drarelio.nou.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.drarelio.nou.datakit.rest.response.Recommendation;
import org.drarelio.nou.datakit.rest.response.Topic;
import org.drarelio.nou.recommendations.RecommendationCallback;

@RunWith(RobolectricTestRunner.class)
public class RecommendationAdapterTest {

    /**
     * Gson's lenient parsing accepts the single-quoted keys. The topics are a, a, b and c. The
     * guideline text is a title for 1 and 3, a subtitle for 2 and absent for 4, so text matching
     * has to cope with missing fields.
     */
    private static final String RECOMMENDATIONS = "["
            + "{'id': 1, 'content': '<p>Offer iron</p>', 'topic': {'id': 'a'}, 'guideline': {'title': 'Anaemia'}},"
            + "{'id': 2, 'content': '<p>Check haemoglobin</p>', 'topic': {'id': 'a'}, 'guideline': {'subtitle': 'Iron deficiency'}},"
            + "{'id': 3, 'content': '<p>Lower pressure</p>', 'topic': {'id': 'b'}, 'guideline': {'title': 'Blood pressure'}},"
            + "{'id': 4, 'content': '<p>Test for hepatitis</p>', 'topic': {'id': 'c'}}]";

    private RecommendationAdapter adapter;
    /**
     * Holds the effect of whichever callback ran last.
     */
    private boolean emptyTextShown;

    @Before
    public void setUp() {
        adapter = new RecommendationAdapter(new RecommendationCallback() {
            @Override
            public void showEmptyText() {
                emptyTextShown = true;
            }

            @Override
            public void hideEmptyText() {
                emptyTextShown = false;
            }
        });
        // The TypeToken carries the generic list type, so Gson builds Recommendation objects
        // rather than maps.
        adapter.setData(new Gson().<List<Recommendation>>fromJson(RECOMMENDATIONS, new TypeToken<List<Recommendation>>() {}.getType()));
    }

    @Test
    public void topicsAreOredAndTextMustAlsoMatchContentOrGuideline() {
        // Before any topic or text filter is applied, nothing is listed and the empty text is
        // shown.
        assertEquals(0, adapter.getItemCount());
        assertTrue(emptyTextShown);

        // Topics are ORed, so a or b matches recommendations 1, 2 and 3.
        adapter.applyTopicFilters(topics("a", "b"));
        assertEquals(3, adapter.getItemCount());
        assertFalse(emptyTextShown);

        // "IRON" matches regardless of case: 1 through its content "Offer iron" and 2 through its
        // subtitle "Iron deficiency". Recommendation 3 drops out.
        adapter.applyFilter("IRON");
        assertEquals(2, adapter.getItemCount());

        // The query stays in force, so topic b together with IRON leaves nothing.
        adapter.applyTopicFilters(topics("b"));
        assertEquals(0, adapter.getItemCount());
        assertTrue(emptyTextShown);

        // An empty topic list with "pressure" lists one item: recommendation 3, whose content and
        // guideline title both contain the word.
        adapter.applyTopicFilters(topics());
        adapter.applyFilter("pressure");
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void aRecommendationMatchingTwoSelectedTopicsIsListedOnce() {
        // The count stays at 2 (recommendations 1 and 2), so a recommendation is not added again
        // for a second selected topic.
        adapter.applyTopicFilters(topics("a", "A"));
        assertEquals(2, adapter.getItemCount());
    }

    /**
     * Each Topic is built through Gson so that only its id is set.
     */
    private static List<Topic> topics(String... ids) {
        List<Topic> topics = new ArrayList<>();
        for (String id : ids) {
            topics.add(new Gson().fromJson("{'id': '" + id + "'}", Topic.class));
        }
        return topics;
    }
}
