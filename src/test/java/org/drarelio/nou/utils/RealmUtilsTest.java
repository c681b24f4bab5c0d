/*
 * Checks RealmUtils' PDF storage and its handling of Realm instances, with each test starting from
 * a cleared database. Models are built from JSON with Gson and compared back as JSON, so each
 * assertion covers every field and the stored order. The last test runs each call in turn and
 * requires the instance count afterwards to equal the count before.
 */
package org.drarelio.nou.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import org.drarelio.nou.datakit.rest.response.Guideline;
import org.drarelio.nou.datakit.rest.response.Pdf;

public class RealmUtilsTest {

    private static final Gson GSON = new Gson();

    @Before
    public void setUp() {
        RealmUtils.clearDatabase();
    }

    @Test
    public void savingPdfsReplacesTheTableAndUpdatePdfOverwritesById() {
        savePdfs(pdf(1, "a.pdf"), pdf(2, "b.pdf"));
        // savePdfsToDatabase replaces the table: after the second save only id 3 remains.
        savePdfs(pdf(3, "c.pdf"));
        assertEquals("[{\"id\":3,\"url\":\"c.pdf\"}]", GSON.toJson(RealmUtils.getPdfs()));

        // updatePdf overwrites the existing id 3 in place and inserts the unknown id 4, so both
        // are listed afterwards.
        RealmUtils.updatePdf(pdf(3, "d.pdf"));
        RealmUtils.updatePdf(pdf(4, "e.pdf"));
        assertEquals("[{\"id\":3,\"url\":\"d.pdf\"},{\"id\":4,\"url\":\"e.pdf\"}]", GSON.toJson(RealmUtils.getPdfs()));
    }

    @Test
    public void getPdfGivesNullForANullOrUnknownId() {
        savePdfs(pdf(1, "a.pdf"));
        // A null id gives null rather than an exception.
        assertNull(RealmUtils.getPdf(null));
        assertNull(RealmUtils.getPdf(2));
        assertEquals("{\"id\":1,\"url\":\"a.pdf\"}", GSON.toJson(RealmUtils.getPdf(1)));
    }

    @Test
    public void everyCallClosesTheInstancesItOpens() {
        // The count is taken before any call, so an instance that one call leaves open shows up at
        // that call's check.
        int count = RealmUtils.getInstanceCount();
        Guideline guideline = GSON.fromJson("{\"id\":1,\"title\":\"Anaemia\",\"pdfId\":\"1\"}", Guideline.class);
        // Lookups are tried with a stored id, an unknown id and, for getPdf, null, so each outcome
        // is checked for closing what it opened.
        Runnable[] calls = {
                () -> savePdfs(pdf(1, "a.pdf")),
                () -> RealmUtils.saveGuidelinesToDatabase(null, Collections.singletonList(guideline), () -> { }),
                RealmUtils::getPdfs,
                RealmUtils::getGuidelines,
                () -> RealmUtils.updatePdf(pdf(2, "b.pdf")),
                () -> RealmUtils.updateOrInsertPdf(pdf(3, "c.pdf")),
                () -> RealmUtils.getPdf(1),
                () -> RealmUtils.getPdf(9),
                () -> RealmUtils.getPdf(null),
                () -> RealmUtils.getGuideline(1),
                () -> RealmUtils.getGuideline(9)
        };
        for (Runnable call : calls) {
            call.run();
            assertEquals(count, RealmUtils.getInstanceCount());
        }
    }

    private static void savePdfs(Pdf... pdfs) {
        // The callback does nothing, and the tests read the store straight after the call returns.
        RealmUtils.savePdfsToDatabase(null, Arrays.asList(pdfs), () -> { });
    }

    private static Pdf pdf(int id, String url) {
        // Builds a Pdf through Gson from an id and a url. The url goes into the JSON unescaped, so
        // test urls contain no quotes.
        return GSON.fromJson("{\"id\":" + id + ",\"url\":\"" + url + "\"}", Pdf.class);
    }
}
