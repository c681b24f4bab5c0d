package org.drarelio.nou.datakit.rest.response;

import io.realm.RealmObject;

/**
 * An item listed with a guideline (a resource, commentary, supplement or translation); nothing
 * reads its contents yet.
 */
public class GuidelineResource extends RealmObject {
}
