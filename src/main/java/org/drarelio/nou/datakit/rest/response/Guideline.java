/*
 * Holds a guideline as Gson reads it from the API and as Realm stores it, so one class serves
 * both. Nested lists are RealmList so that Realm can persist them along with the guideline.
 * Resources, commentaries, supplements and translations share the GuidelineResource type. subitems
 * nests further Guideline objects of the same shape.
 */
package org.drarelio.nou.datakit.rest.response;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A clinical practice guideline, as the API serves it and the local store keeps it; id is its
 * primary key, and pdfId names the guideline's {@link Pdf}.
 */
public class Guideline extends RealmObject {

    private Integer id;
    private String title;
    private String content;
    private String date;
    private String modifiedDate;
    private GuidelineImages images;
    private String shortTitle;
    private String subtitle;
    private String name;
    private String link;
    private String producedbyNotes;
    private String clinicalQuestions;
    private String exclusions;
    private String population;
    private String lastSearchDay;
    private String lastSearchMonth;
    private String lastSearchYear;
    private String evidence;
    private String funding;
    private String author;
    private String journal;
    private String guidelineMonth;
    private String guidelineYear;
    private RealmList<String> topics;
    /**
     * Kept as a string. GuidelinesFragment parses it with Integer.valueOf to find the Pdf, so a
     * set value must hold a decimal integer.
     */
    private String pdfId;
    private RealmList<GuidelineResource> resources;
    /**
     * Child guidelines, each a full Guideline with its own lists.
     */
    private RealmList<Guideline> subitems;
    private RealmList<GuidelineResource> commentaries;
    private RealmList<GuidelineResource> supplements;
    private RealmList<GuidelineResource> translations;

    /**
     * Boxed Integer. Callers that need an int unbox it, as GuidelinesFragment does with putInt.
     */
    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getGuidelineMonth() {
        return guidelineMonth;
    }

    public String getGuidelineYear() {
        return guidelineYear;
    }

    public String getPdfId() {
        return pdfId;
    }

    public RealmList<GuidelineResource> getResources() {
        return resources;
    }
}
