/*
 * Declares the accessor pairs a Guideline proxy implements, one getter and one setter per
 * persisted field. Most fields are strings. id is a boxed Integer, topics is a list of plain
 * strings, several fields hold lists of GuidelineResource objects, and images is a single
 * GuidelineImages link.
 */
package io.realm;

import org.drarelio.nou.datakit.rest.response.Guideline;
import org.drarelio.nou.datakit.rest.response.GuidelineImages;
import org.drarelio.nou.datakit.rest.response.GuidelineResource;

public interface GuidelineRealmProxyInterface {
    public String realmGet$lastSearchDay();
    public void realmSet$lastSearchDay(String value);
    public String realmGet$lastSearchYear();
    public void realmSet$lastSearchYear(String value);
    public String realmGet$lastSearchMonth();
    public void realmSet$lastSearchMonth(String value);
    public String realmGet$guidelineMonth();
    public void realmSet$guidelineMonth(String value);
    public String realmGet$guidelineYear();
    public void realmSet$guidelineYear(String value);
    public String realmGet$journal();
    public void realmSet$journal(String value);
    /**
     * Boxed Integer, so the id can be null.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$shortTitle();
    public void realmSet$shortTitle(String value);
    public String realmGet$subtitle();
    public void realmSet$subtitle(String value);
    public String realmGet$producedbyNotes();
    public void realmSet$producedbyNotes(String value);
    public String realmGet$clinicalQuestions();
    public void realmSet$clinicalQuestions(String value);
    /**
     * A list of string values rather than of linked objects.
     */
    public RealmList<String> realmGet$topics();
    public void realmSet$topics(RealmList<String> value);
    public RealmList<GuidelineResource> realmGet$translations();
    public void realmSet$translations(RealmList<GuidelineResource> value);
    public RealmList<GuidelineResource> realmGet$supplements();
    public void realmSet$supplements(RealmList<GuidelineResource> value);
    public String realmGet$modifiedDate();
    public void realmSet$modifiedDate(String value);
    public String realmGet$funding();
    public void realmSet$funding(String value);
    public String realmGet$link();
    public void realmSet$link(String value);
    public String realmGet$population();
    public void realmSet$population(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$author();
    public void realmSet$author(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    /**
     * Holds Guideline objects of the same type, so guidelines can nest under one another.
     */
    public RealmList<Guideline> realmGet$subitems();
    public void realmSet$subitems(RealmList<Guideline> value);
    public String realmGet$exclusions();
    public void realmSet$exclusions(String value);
    public RealmList<GuidelineResource> realmGet$commentaries();
    public void realmSet$commentaries(RealmList<GuidelineResource> value);
    public RealmList<GuidelineResource> realmGet$resources();
    public void realmSet$resources(RealmList<GuidelineResource> value);
    public String realmGet$evidence();
    public void realmSet$evidence(String value);
    /**
     * A single link to one GuidelineImages object, whose proxy keeps the medium, small and large
     * strings in their own table.
     */
    public GuidelineImages realmGet$images();
    public void realmSet$images(GuidelineImages value);
    public String realmGet$pdfId();
    public void realmSet$pdfId(String value);
}
