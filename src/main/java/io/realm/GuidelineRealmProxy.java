/*
 * Maps the Guideline model onto one row of a Realm table. Each realmGet$ and realmSet$ accessor
 * reads or writes a single column, using an index held in GuidelineColumnInfo and the Realm and
 * row held in a ProxyState. realm$injectObjectContext must fill that ProxyState before any
 * accessor runs. Static helpers declare the expected 30-property schema, build managed objects
 * from a JSONObject or a streaming JsonReader, copy unmanaged object graphs into a Realm, write
 * graphs straight into native tables, and make depth-limited unmanaged copies. Copy, insert and
 * detach recurse into linked GuidelineImages, GuidelineResource and nested Guideline objects, and
 * each call tree shares one identity map so every source object is handled once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.drarelio.nou.datakit.rest.response.Guideline;
import org.drarelio.nou.datakit.rest.response.GuidelineImages;
import org.drarelio.nou.datakit.rest.response.GuidelineResource;

/**
 * Each instance stands for one stored row. Every accessor, as well as hashCode and equals,
 * dereferences proxyState and columnInfo without a null check, so both must be set before any of
 * them is called. Two proxies with the same Realm path, table and row index count as the same
 * object.
 */
public class GuidelineRealmProxy extends Guideline
        implements RealmObjectProxy, GuidelineRealmProxyInterface {

    /**
     * Column lookup table for Guideline. It holds one long per persisted property, and each long
     * is the column index that addColumnDetails resolved by property name. The accessors and the
     * static insert paths pass these values to Row and Table. A property added to the schema
     * therefore needs a matching index field, a constructor line and a copy line here, or its
     * column cannot be reached.
     */
    static final class GuidelineColumnInfo extends ColumnInfo {
        long idIndex;
        long titleIndex;
        long contentIndex;
        long dateIndex;
        long modifiedDateIndex;
        long imagesIndex;
        long shortTitleIndex;
        long subtitleIndex;
        long nameIndex;
        long linkIndex;
        long producedbyNotesIndex;
        long clinicalQuestionsIndex;
        long exclusionsIndex;
        long populationIndex;
        long lastSearchDayIndex;
        long lastSearchMonthIndex;
        long lastSearchYearIndex;
        long evidenceIndex;
        long fundingIndex;
        long authorIndex;
        long journalIndex;
        long guidelineMonthIndex;
        long guidelineYearIndex;
        long topicsIndex;
        long pdfIdIndex;
        long resourcesIndex;
        long subitemsIndex;
        long commentariesIndex;
        long supplementsIndex;
        long translationsIndex;

        /**
         * Resolves every index from the schema by property name rather than by position. The order
         * of the lines here therefore does not have to match the order of columns in the stored
         * table.
         */
        GuidelineColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for 30 columns. This matches the 30 addColumnDetails calls below, the 30
            // properties declared in createExpectedObjectSchemaInfo and the 30 entries in
            // FIELD_NAMES.
            super(30);
            // Looks up the object schema by the same class name that getSimpleClassName returns
            // and that the schema builder registers. If the three names drifted apart, the lookup
            // would not find this class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Guideline");
            // Each property name must be spelled exactly as in createExpectedObjectSchemaInfo and
            // FIELD_NAMES. The index returned here is the value every accessor later passes to Row
            // and Table for that property.
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", objectSchemaInfo);
            this.contentIndex = addColumnDetails("content", objectSchemaInfo);
            this.dateIndex = addColumnDetails("date", objectSchemaInfo);
            this.modifiedDateIndex = addColumnDetails("modifiedDate", objectSchemaInfo);
            this.imagesIndex = addColumnDetails("images", objectSchemaInfo);
            this.shortTitleIndex = addColumnDetails("shortTitle", objectSchemaInfo);
            this.subtitleIndex = addColumnDetails("subtitle", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.linkIndex = addColumnDetails("link", objectSchemaInfo);
            this.producedbyNotesIndex = addColumnDetails("producedbyNotes", objectSchemaInfo);
            this.clinicalQuestionsIndex = addColumnDetails("clinicalQuestions", objectSchemaInfo);
            this.exclusionsIndex = addColumnDetails("exclusions", objectSchemaInfo);
            this.populationIndex = addColumnDetails("population", objectSchemaInfo);
            this.lastSearchDayIndex = addColumnDetails("lastSearchDay", objectSchemaInfo);
            this.lastSearchMonthIndex = addColumnDetails("lastSearchMonth", objectSchemaInfo);
            this.lastSearchYearIndex = addColumnDetails("lastSearchYear", objectSchemaInfo);
            this.evidenceIndex = addColumnDetails("evidence", objectSchemaInfo);
            this.fundingIndex = addColumnDetails("funding", objectSchemaInfo);
            this.authorIndex = addColumnDetails("author", objectSchemaInfo);
            this.journalIndex = addColumnDetails("journal", objectSchemaInfo);
            this.guidelineMonthIndex = addColumnDetails("guidelineMonth", objectSchemaInfo);
            this.guidelineYearIndex = addColumnDetails("guidelineYear", objectSchemaInfo);
            this.topicsIndex = addColumnDetails("topics", objectSchemaInfo);
            this.pdfIdIndex = addColumnDetails("pdfId", objectSchemaInfo);
            this.resourcesIndex = addColumnDetails("resources", objectSchemaInfo);
            this.subitemsIndex = addColumnDetails("subitems", objectSchemaInfo);
            this.commentariesIndex = addColumnDetails("commentaries", objectSchemaInfo);
            this.supplementsIndex = addColumnDetails("supplements", objectSchemaInfo);
            this.translationsIndex = addColumnDetails("translations", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The base constructor handles its own
         * state and the mutability flag, and then copy(src, this) transfers the 30
         * Guideline-specific indices, which the base class does not know about.
         */
        GuidelineColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new GuidelineColumnInfo with the requested mutability rather than this
            // instance. The caller then holds an independent set of indices.
            return new GuidelineColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast without a type check. Passing a ColumnInfo built for another
            // model class throws ClassCastException before any field is assigned.
            final GuidelineColumnInfo src = (GuidelineColumnInfo) rawSrc;
            final GuidelineColumnInfo dst = (GuidelineColumnInfo) rawDst;
            // Every index field must appear in this block. A field left out would keep its default
            // of 0 in the copy, and accessors working from that copy would then read and write
            // column 0 instead of their own column.
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.contentIndex = src.contentIndex;
            dst.dateIndex = src.dateIndex;
            dst.modifiedDateIndex = src.modifiedDateIndex;
            dst.imagesIndex = src.imagesIndex;
            dst.shortTitleIndex = src.shortTitleIndex;
            dst.subtitleIndex = src.subtitleIndex;
            dst.nameIndex = src.nameIndex;
            dst.linkIndex = src.linkIndex;
            dst.producedbyNotesIndex = src.producedbyNotesIndex;
            dst.clinicalQuestionsIndex = src.clinicalQuestionsIndex;
            dst.exclusionsIndex = src.exclusionsIndex;
            dst.populationIndex = src.populationIndex;
            dst.lastSearchDayIndex = src.lastSearchDayIndex;
            dst.lastSearchMonthIndex = src.lastSearchMonthIndex;
            dst.lastSearchYearIndex = src.lastSearchYearIndex;
            dst.evidenceIndex = src.evidenceIndex;
            dst.fundingIndex = src.fundingIndex;
            dst.authorIndex = src.authorIndex;
            dst.journalIndex = src.journalIndex;
            dst.guidelineMonthIndex = src.guidelineMonthIndex;
            dst.guidelineYearIndex = src.guidelineYearIndex;
            dst.topicsIndex = src.topicsIndex;
            dst.pdfIdIndex = src.pdfIdIndex;
            dst.resourcesIndex = src.resourcesIndex;
            dst.subitemsIndex = src.subitemsIndex;
            dst.commentariesIndex = src.commentariesIndex;
            dst.supplementsIndex = src.supplementsIndex;
            dst.translationsIndex = src.translationsIndex;
        }
    }

    /**
     * Built once when the class is loaded and returned to every caller of
     * getExpectedObjectSchemaInfo. It runs before the FIELD_NAMES static block, which comes later
     * in the class, but neither depends on the other.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext from the object context. Every accessor and
     * setter reads column positions from this field, so it has to be set before the first accessor
     * call.
     */
    private GuidelineColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. The null test there makes injection happen only
     * once per instance. The constructor and every accessor dereference this field without a
     * guard.
     */
    private ProxyState<Guideline> proxyState;
    /**
     * Wrapper around the row's topics value list. It is created on the first realmGet$topics call
     * and returned again on later calls. Nothing in this class resets it, so it stays bound to the
     * same row for the proxy's lifetime.
     */
    private RealmList<String> topicsRealmList;
    /**
     * The five object-list caches follow the same rule as topicsRealmList. Each is built on the
     * first matching realmGet$ call from the row's model list, then returned as the same RealmList
     * instance until the proxy is discarded.
     */
    private RealmList<GuidelineResource> resourcesRealmList;
    private RealmList<Guideline> subitemsRealmList;
    private RealmList<GuidelineResource> commentariesRealmList;
    private RealmList<GuidelineResource> supplementsRealmList;
    private RealmList<GuidelineResource> translationsRealmList;

    /**
     * proxyState has no field initializer, so realm$injectObjectContext must already have run when
     * this body executes, or this line throws NullPointerException. Marking construction finished
     * moves every setter from the default-value branch to the normal write branch. Setters called
     * before this point follow the acceptDefaultValue and excludeFields rules.
     */
    GuidelineRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns immediately when a ProxyState already exists. A repeated call therefore cannot
        // rebind an initialized proxy to a different row or column table.
        if (this.proxyState != null) {
            return;
        }

        // All five values come from the object context that BaseRealm exposes. That context must
        // already hold this object's Realm, row, column info and flags, because nothing here
        // checks them before storing them.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Cast to this model's ColumnInfo type. A context prepared for a different model class
        // would throw ClassCastException at this point.
        this.columnInfo = (GuidelineColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Guideline>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setters called while the proxy is still under construction
        // write anything. When it is false, such calls return without touching the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link and list fields that the construction-time setters for images, topics and
        // the five object lists must skip. Scalar setters never consult this list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The id column is nullable, so isNull is tested before getLong, which returns a primitive
     * long and cannot express a missing value. The stored long is narrowed to int. Values written
     * through realmSet$id always fit, but a long of 4294967297 would come back as 1, because
     * narrowing keeps only the low 32 bits.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        // Validates the Realm before touching the row, so a read through an unusable Realm fails
        // before any column access.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Has two write paths. While the proxy is under construction, the value is written only when
     * default values are accepted, through Table with a trailing true flag that marks it as a
     * default write. Afterwards the Realm is validated and the write goes through Row. A null
     * Integer clears the cell instead of being unboxed, which would throw NullPointerException.
     */
    public void realmSet$id(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are rejected, a value assigned during construction is dropped,
            // and the new row keeps whatever the table created it with. copy relies on this and
            // then assigns every field explicitly.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idIndex, row.getIndex(), true);
            } else {
                // value auto-unboxes to int and widens to long for the integer column. It is safe
                // because the null case was handled just above.
                row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Unlike the construction branch, the normal branch validates the Realm before it touches
        // the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
        }
    }

    /**
     * Unlike realmGet$id, there is no isNull test. Whatever getString reports for the title cell
     * is returned unchanged.
     */
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    /**
     * Uses the same two-path write as realmSet$id, for the title column. Construction-time writes
     * happen only when defaults are accepted and are flagged as defaults. Later writes validate
     * the Realm first. A null value becomes setNull, not an empty string.
     */
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleIndex, value);
        }
    }

    /**
     * Reads the content cell after validating the Realm. The cast to String only restates the type
     * that getString already returns.
     */
    @SuppressWarnings("cast")
    public String realmGet$content() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentIndex);
    }

    /**
     * Writes the content column. createOrUpdateUsingJsonObject calls this only when the JSON has a
     * content key. An absent key leaves the cell untouched, while an explicit JSON null clears it.
     */
    public void realmSet$content(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.contentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentIndex, value);
        }
    }

    /**
     * Returns the date text as stored. No conversion to a date type happens on read or write.
     */
    @SuppressWarnings("cast")
    public String realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateIndex);
    }

    /**
     * date is a plain string column, so the value is stored exactly as given. No parsing or format
     * check happens here or in either JSON reader.
     */
    public void realmSet$date(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dateIndex, value);
        }
    }

    /**
     * Returns the modifiedDate text as stored. Any ordering or comparison against date is left to
     * callers.
     */
    @SuppressWarnings("cast")
    public String realmGet$modifiedDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.modifiedDateIndex);
    }

    /**
     * Like date, modifiedDate is kept as text. copy, insert and insertOrUpdate all move it as an
     * opaque string.
     */
    public void realmSet$modifiedDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modifiedDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.modifiedDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modifiedDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.modifiedDateIndex, value);
        }
    }

    /**
     * A null link is reported as null. Otherwise the linked row index is read and the Realm is
     * asked for a GuidelineImages object at that row, with default values rejected and no excluded
     * fields.
     */
    @SuppressWarnings("cast")
    public GuidelineImages realmGet$images() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink is tested first because getLink needs a target row to report. An empty link
        // has none.
        if (proxyState.getRow$realm().isNullLink(columnInfo.imagesIndex)) {
            return null;
        }
        return (GuidelineImages) proxyState.getRealm$realm().get(GuidelineImages.class, proxyState.getRow$realm().getLink(columnInfo.imagesIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to a GuidelineImages row. During construction, the setter skips the write
     * when defaults are rejected or when images is in excludeFields, and it copies an unmanaged
     * value into the Realm before linking. After construction, it links only objects that
     * checkValidObject accepts, and it clears the link on null.
     */
    public void realmSet$images(GuidelineImages value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists images here when the JSON carries that key. The
            // construction-time value is then ignored, because the JSON value is set right after
            // creation.
            if (proxyState.getExcludeFields$realm().contains("images")) {
                return;
            }
            // A link has to point at a row. An unmanaged object is therefore first copied with
            // copyToRealm, and the managed result is what gets linked. The cast to Realm means
            // this branch needs a Realm instance, not another BaseRealm subtype.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.imagesIndex);
            } else {
                // checkValidObject rejects an object that this Realm cannot link to. Only then is
                // the target's row index read from its own proxy state.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.imagesIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // On this branch an unmanaged value is not copied first. It must already be managed, or
        // checkValidObject rejects it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.imagesIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.imagesIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns the shortTitle cell as read, after validating the Realm.
     */
    @SuppressWarnings("cast")
    public String realmGet$shortTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shortTitleIndex);
    }

    /**
     * shortTitle follows the usual scalar rules. insert skips this column when the value is null,
     * while insertOrUpdate writes an explicit null.
     */
    public void realmSet$shortTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shortTitleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.shortTitleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shortTitleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shortTitleIndex, value);
        }
    }

    /**
     * Returns the subtitle cell as read, after validating the Realm.
     */
    @SuppressWarnings("cast")
    public String realmGet$subtitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subtitleIndex);
    }

    /**
     * During construction with defaults accepted, a null subtitle is recorded through
     * Table.setNull with the default flag set. After construction it goes through Row.setNull.
     */
    public void realmSet$subtitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subtitleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subtitleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subtitleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.subtitleIndex, value);
        }
    }

    /**
     * Returns the name cell as read. No lookup by name exists in this class, because the column is
     * declared neither indexed nor a primary key.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * name is an ordinary nullable string column. Nothing here enforces uniqueness, so two rows
     * may share a name.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * Returns the link text. This is a string column, unrelated to the images object link.
     */
    @SuppressWarnings("cast")
    public String realmGet$link() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.linkIndex);
    }

    /**
     * link is written with setString, not setLink. Despite its name, it holds text and points at
     * no row.
     */
    public void realmSet$link(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.linkIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.linkIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.linkIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.linkIndex, value);
        }
    }

    /**
     * Returns the producedbyNotes cell as read.
     */
    @SuppressWarnings("cast")
    public String realmGet$producedbyNotes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.producedbyNotesIndex);
    }

    /**
     * Writes producedbyNotes. The property name appears verbatim in the schema builder,
     * FIELD_NAMES, the column lookup and both JSON readers, so renaming it requires all of them to
     * change together.
     */
    public void realmSet$producedbyNotes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.producedbyNotesIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.producedbyNotesIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.producedbyNotesIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.producedbyNotesIndex, value);
        }
    }

    /**
     * Returns the clinicalQuestions cell as read.
     */
    @SuppressWarnings("cast")
    public String realmGet$clinicalQuestions() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clinicalQuestionsIndex);
    }

    /**
     * Stores clinicalQuestions as a single string. Any structure inside the text is left to
     * callers.
     */
    public void realmSet$clinicalQuestions(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clinicalQuestionsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.clinicalQuestionsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clinicalQuestionsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clinicalQuestionsIndex, value);
        }
    }

    /**
     * Returns the exclusions cell as read.
     */
    @SuppressWarnings("cast")
    public String realmGet$exclusions() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.exclusionsIndex);
    }

    /**
     * Writes exclusions. After construction, a write through an unusable Realm fails at
     * checkIfValid before the row is touched.
     */
    public void realmSet$exclusions(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.exclusionsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.exclusionsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.exclusionsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.exclusionsIndex, value);
        }
    }

    /**
     * Returns the population cell as read.
     */
    @SuppressWarnings("cast")
    public String realmGet$population() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.populationIndex);
    }

    /**
     * Writes population. During construction, a call made while defaults are rejected returns
     * without writing.
     */
    public void realmSet$population(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.populationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.populationIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.populationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.populationIndex, value);
        }
    }

    /**
     * Returns the lastSearchDay text. It is not combined with the month and year columns.
     */
    @SuppressWarnings("cast")
    public String realmGet$lastSearchDay() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastSearchDayIndex);
    }

    /**
     * lastSearchDay, lastSearchMonth and lastSearchYear are three independent string columns.
     * Nothing here keeps them consistent, so a partial JSON update can change one and leave the
     * others as they were.
     */
    public void realmSet$lastSearchDay(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastSearchDayIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lastSearchDayIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastSearchDayIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastSearchDayIndex, value);
        }
    }

    /**
     * Returns the lastSearchMonth text as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$lastSearchMonth() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastSearchMonthIndex);
    }

    /**
     * Writes lastSearchMonth with the same null and default-value handling as the other string
     * setters.
     */
    public void realmSet$lastSearchMonth(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastSearchMonthIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lastSearchMonthIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastSearchMonthIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastSearchMonthIndex, value);
        }
    }

    /**
     * Returns the lastSearchYear text. A year is kept as a string, not a number.
     */
    @SuppressWarnings("cast")
    public String realmGet$lastSearchYear() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastSearchYearIndex);
    }

    /**
     * Writes lastSearchYear. Because the column is a string, a JSON number for this key would
     * reach here only after the JSON reader turns it into text.
     */
    public void realmSet$lastSearchYear(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastSearchYearIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lastSearchYearIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastSearchYearIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastSearchYearIndex, value);
        }
    }

    /**
     * Returns the evidence cell as read.
     */
    @SuppressWarnings("cast")
    public String realmGet$evidence() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.evidenceIndex);
    }

    /**
     * Writes evidence. JSON null and a Java null both end up as a null cell through setNull.
     */
    public void realmSet$evidence(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.evidenceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.evidenceIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.evidenceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.evidenceIndex, value);
        }
    }

    /**
     * Returns the funding cell as read.
     */
    @SuppressWarnings("cast")
    public String realmGet$funding() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fundingIndex);
    }

    /**
     * Writes funding using the two-path pattern shared by every scalar setter in this class.
     */
    public void realmSet$funding(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fundingIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.fundingIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fundingIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fundingIndex, value);
        }
    }

    /**
     * Returns the author text as one string. Multiple authors, if any, are not split.
     */
    @SuppressWarnings("cast")
    public String realmGet$author() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.authorIndex);
    }

    /**
     * Writes author. During construction, the value is flagged as a default so the row records it
     * as such.
     */
    public void realmSet$author(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.authorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.authorIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.authorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.authorIndex, value);
        }
    }

    /**
     * Returns the journal cell as read.
     */
    @SuppressWarnings("cast")
    public String realmGet$journal() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.journalIndex);
    }

    /**
     * Writes journal. After construction, the Realm is validated before Row.setString runs.
     */
    public void realmSet$journal(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.journalIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.journalIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.journalIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.journalIndex, value);
        }
    }

    /**
     * Returns the guidelineMonth text as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$guidelineMonth() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.guidelineMonthIndex);
    }

    /**
     * guidelineMonth and guidelineYear are separate string columns, independent of the lastSearch
     * columns and of date.
     */
    public void realmSet$guidelineMonth(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.guidelineMonthIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.guidelineMonthIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.guidelineMonthIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.guidelineMonthIndex, value);
        }
    }

    /**
     * Returns the guidelineYear text as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$guidelineYear() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.guidelineYearIndex);
    }

    /**
     * Writes guidelineYear with the usual null handling. A null value clears the cell rather than
     * storing an empty string.
     */
    public void realmSet$guidelineYear(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.guidelineYearIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.guidelineYearIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.guidelineYearIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.guidelineYearIndex, value);
        }
    }

    /**
     * Builds the wrapper over the row's STRING_LIST column on first use and caches it. Later calls
     * return that same RealmList, which reads the stored list through the OsList rather than
     * holding a snapshot.
     */
    public RealmList<String> realmGet$topics() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (topicsRealmList != null) {
            return topicsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.topicsIndex, RealmFieldType.STRING_LIST);
            topicsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return topicsRealmList;
        }
    }

    /**
     * Unlike the scalar setters, the construction branch has no return after its checks. When
     * defaults are accepted and topics is not excluded, it falls through to the normal write
     * below. The stored list is emptied and refilled in order, so it matches value element by
     * element, including null entries. A null value leaves the list empty.
     */
    public void realmSet$topics(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Set by createOrUpdateUsingJsonObject when the JSON has a topics key. The
            // construction-time list is then skipped, because that method fills topics from the
            // JSON.
            if (proxyState.getExcludeFields$realm().contains("topics")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.topicsIndex, RealmFieldType.STRING_LIST);
        // Clearing first means the new contents replace the old ones rather than merging with
        // them. A stored [a, b] set to [c] ends as [c], not [c, b].
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Null elements are stored with addNull. The topics value list was declared with nullable
        // elements in the schema.
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * Returns the pdfId text as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$pdfId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pdfIdIndex);
    }

    /**
     * Writes pdfId as a plain string column. No link to another object is made from it.
     */
    public void realmSet$pdfId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pdfIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.pdfIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pdfIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pdfIdIndex, value);
        }
    }

    /**
     * Caches a RealmList over the row's model list of GuidelineResource links. Elements are read
     * from the stored list through the OsList on each access.
     */
    public RealmList<GuidelineResource> realmGet$resources() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (resourcesRealmList != null) {
            return resourcesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resourcesIndex);
            resourcesRealmList = new RealmList<GuidelineResource>(GuidelineResource.class, osList, proxyState.getRealm$realm());
            return resourcesRealmList;
        }
    }

    /**
     * During construction, an unmanaged input list is rebuilt so that each unmanaged element is
     * first copied into the Realm with copyToRealm. Null and already managed elements pass through
     * unchanged. The list is then written by target row index, after checkValidObject accepts each
     * element. A null value empties the stored list.
     */
    public void realmSet$resources(RealmList<GuidelineResource> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("resources")) {
                return;
            }
            // Only the local variable is replaced by the rebuilt list. The caller's own list and
            // its unmanaged elements are left as they were.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<GuidelineResource> original = value;
                value = new RealmList<GuidelineResource>();
                for (GuidelineResource item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resourcesIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Example: the stored list holds rows [4, 7, 9] and value holds three objects at rows
            // [9, 4, 2]. setRow overwrites positions 0, 1 and 2, giving [9, 4, 2] without clearing
            // first. With two objects instead, the sizes differ, so the list is cleared and both
            // are appended.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A null value also lands here, because the size comparison is skipped for it. The
            // list is cleared and the method returns, leaving it empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * These links point back into the Guideline table itself, so a guideline can contain other
     * guidelines. Nothing here prevents a list from including its own row.
     */
    public RealmList<Guideline> realmGet$subitems() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (subitemsRealmList != null) {
            return subitemsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subitemsIndex);
            subitemsRealmList = new RealmList<Guideline>(Guideline.class, osList, proxyState.getRealm$realm());
            return subitemsRealmList;
        }
    }

    /**
     * Follows the same rules as realmSet$resources, applied to nested Guideline objects. During
     * construction, an unmanaged child is copied with copyToRealm before its row index is linked.
     */
    public void realmSet$subitems(RealmList<Guideline> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("subitems")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Guideline> original = value;
                value = new RealmList<Guideline>();
                for (Guideline item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // After construction, each child must already be managed. checkValidObject rejects one
        // that is not before any row index is read.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subitemsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Guideline linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Guideline linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Caches a RealmList over the row's commentaries links to GuidelineResource rows.
     */
    public RealmList<GuidelineResource> realmGet$commentaries() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (commentariesRealmList != null) {
            return commentariesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.commentariesIndex);
            commentariesRealmList = new RealmList<GuidelineResource>(GuidelineResource.class, osList, proxyState.getRealm$realm());
            return commentariesRealmList;
        }
    }

    /**
     * Writes commentaries with the same construction-time copying and the same equal-length
     * in-place update as resources. commentaries is checked against excludeFields separately from
     * the other lists.
     */
    public void realmSet$commentaries(RealmList<GuidelineResource> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("commentaries")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<GuidelineResource> original = value;
                value = new RealmList<GuidelineResource>();
                for (GuidelineResource item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.commentariesIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Caches a RealmList over the row's supplements links to GuidelineResource rows.
     */
    public RealmList<GuidelineResource> realmGet$supplements() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (supplementsRealmList != null) {
            return supplementsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.supplementsIndex);
            supplementsRealmList = new RealmList<GuidelineResource>(GuidelineResource.class, osList, proxyState.getRealm$realm());
            return supplementsRealmList;
        }
    }

    /**
     * Writes supplements with the same rules as resources. A null value clears the stored list. A
     * list of equal length is overwritten position by position.
     */
    public void realmSet$supplements(RealmList<GuidelineResource> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("supplements")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<GuidelineResource> original = value;
                value = new RealmList<GuidelineResource>();
                for (GuidelineResource item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.supplementsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Caches a RealmList over the row's translations links to GuidelineResource rows.
     */
    public RealmList<GuidelineResource> realmGet$translations() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (translationsRealmList != null) {
            return translationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.translationsIndex);
            translationsRealmList = new RealmList<GuidelineResource>(GuidelineResource.class, osList, proxyState.getRealm$realm());
            return translationsRealmList;
        }
    }

    /**
     * Writes translations with the same rules as resources. During construction, unmanaged items
     * are copied into the Realm one by one before linking.
     */
    public void realmSet$translations(RealmList<GuidelineResource> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("translations")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<GuidelineResource> original = value;
                value = new RealmList<GuidelineResource>();
                for (GuidelineResource item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.translationsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares the schema this proxy expects: 30 persisted properties in the same order as
     * FIELD_NAMES and GuidelineColumnInfo. Each scalar property carries three false flags, marking
     * it as not a primary key, not indexed and not required. Every scalar column therefore accepts
     * null, and the class has no primary key.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The declared persisted property count is 30, and it has to equal the number of add calls
        // that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Guideline", 30, 0);
        // id is the only integer column. The accessors expose it as a nullable Integer, which
        // matches the not-required flag.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("content", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("modifiedDate", RealmFieldType.STRING, false, false, false);
        // A single nullable link to a GuidelineImages row. The target class is named by its schema
        // name string.
        builder.addPersistedLinkProperty("images", RealmFieldType.OBJECT, "GuidelineImages");
        builder.addPersistedProperty("shortTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("subtitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("link", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("producedbyNotes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("clinicalQuestions", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("exclusions", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("population", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lastSearchDay", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lastSearchMonth", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lastSearchYear", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("evidence", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("funding", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("author", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("journal", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("guidelineMonth", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("guidelineYear", RealmFieldType.STRING, false, false, false);
        // topics is a list of strings stored inline, not a list of links. Its false flag allows
        // null elements, which the setters rely on when they call addNull.
        builder.addPersistedValueListProperty("topics", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("pdfId", RealmFieldType.STRING, false, false, false);
        // The five LIST properties hold ordered links. Four point to GuidelineResource, and
        // subitems points back to Guideline.
        builder.addPersistedLinkProperty("resources", RealmFieldType.LIST, "GuidelineResource");
        builder.addPersistedLinkProperty("subitems", RealmFieldType.LIST, "Guideline");
        builder.addPersistedLinkProperty("commentaries", RealmFieldType.LIST, "GuidelineResource");
        builder.addPersistedLinkProperty("supplements", RealmFieldType.LIST, "GuidelineResource");
        builder.addPersistedLinkProperty("translations", RealmFieldType.LIST, "GuidelineResource");
        return builder.build();
    }

    /**
     * Returns the single schema instance built at class load, not a fresh one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column indices resolved against the given schema. Callers need one per schema they
     * work with.
     */
    public static GuidelineColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GuidelineColumnInfo(schemaInfo);
    }

    /**
     * The name here must match the name used by the schema builder and by the GuidelineColumnInfo
     * lookup.
     */
    public static String getSimpleClassName() {
        return "Guideline";
    }

    /**
     * Property names in schema order, wrapped as unmodifiable so callers cannot add or remove
     * entries.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Capacity 30 matches the 30 names added below.
        List<String> field_names = new ArrayList<String>(30);
        field_names.add("id");
        field_names.add("title");
        field_names.add("content");
        field_names.add("date");
        field_names.add("modifiedDate");
        field_names.add("images");
        field_names.add("shortTitle");
        field_names.add("subtitle");
        field_names.add("name");
        field_names.add("link");
        field_names.add("producedbyNotes");
        field_names.add("clinicalQuestions");
        field_names.add("exclusions");
        field_names.add("population");
        field_names.add("lastSearchDay");
        field_names.add("lastSearchMonth");
        field_names.add("lastSearchYear");
        field_names.add("evidence");
        field_names.add("funding");
        field_names.add("author");
        field_names.add("journal");
        field_names.add("guidelineMonth");
        field_names.add("guidelineYear");
        field_names.add("topics");
        field_names.add("pdfId");
        field_names.add("resources");
        field_names.add("subitems");
        field_names.add("commentaries");
        field_names.add("supplements");
        field_names.add("translations");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * Returns the shared unmodifiable list, so every caller sees the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds a managed Guideline from a JSONObject. Each key present in the JSON is applied, and
     * absent keys leave the new object's values as created. For every scalar key there are three
     * cases: absent leaves the column alone, JSON null writes null, and any other value is
     * converted and written. Linked and listed objects are built recursively by their own proxies'
     * JSON methods with the same update flag.
     */
    @SuppressWarnings("cast")
    public static Guideline createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 7 covers the seven link and list keys that can be excluded: images, topics and
        // the five object lists.
        final List<String> excludeFields = new ArrayList<String>(7);
        if (json.has("images")) {
            excludeFields.add("images");
        }
        if (json.has("topics")) {
            excludeFields.add("topics");
        }
        if (json.has("resources")) {
            excludeFields.add("resources");
        }
        if (json.has("subitems")) {
            excludeFields.add("subitems");
        }
        if (json.has("commentaries")) {
            excludeFields.add("commentaries");
        }
        if (json.has("supplements")) {
            excludeFields.add("supplements");
        }
        if (json.has("translations")) {
            excludeFields.add("translations");
        }
        // The keys found in the JSON are listed in excludeFields. This stops the construction-time
        // setters for those link and list fields from writing values that the code below would
        // immediately replace.
        Guideline obj = realm.createObjectInternal(Guideline.class, true, excludeFields);

        // The cast to the accessor interface makes the realmSet$ calls below reach this proxy's
        // row writers.
        final GuidelineRealmProxyInterface objProxy = (GuidelineRealmProxyInterface) obj;
        // The has test comes before isNull because isNull also reports true for a missing key,
        // which would turn an absent id into an explicit null.
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                // getInt throws JSONException when the value cannot be read as a number, so a
                // malformed id ends the method at this point.
                objProxy.realmSet$id((int) json.getInt("id"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                objProxy.realmSet$content(null);
            } else {
                objProxy.realmSet$content((String) json.getString("content"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                objProxy.realmSet$date(null);
            } else {
                objProxy.realmSet$date((String) json.getString("date"));
            }
        }
        if (json.has("modifiedDate")) {
            if (json.isNull("modifiedDate")) {
                objProxy.realmSet$modifiedDate(null);
            } else {
                objProxy.realmSet$modifiedDate((String) json.getString("modifiedDate"));
            }
        }
        if (json.has("images")) {
            if (json.isNull("images")) {
                objProxy.realmSet$images(null);
            } else {
                // The nested object is built by the GuidelineImages proxy's JSON method with the
                // same update flag, and then linked through realmSet$images after construction has
                // finished.
                GuidelineImages imagesObj = GuidelineImagesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("images"), update);
                objProxy.realmSet$images(imagesObj);
            }
        }
        if (json.has("shortTitle")) {
            if (json.isNull("shortTitle")) {
                objProxy.realmSet$shortTitle(null);
            } else {
                objProxy.realmSet$shortTitle((String) json.getString("shortTitle"));
            }
        }
        if (json.has("subtitle")) {
            if (json.isNull("subtitle")) {
                objProxy.realmSet$subtitle(null);
            } else {
                objProxy.realmSet$subtitle((String) json.getString("subtitle"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("link")) {
            if (json.isNull("link")) {
                objProxy.realmSet$link(null);
            } else {
                objProxy.realmSet$link((String) json.getString("link"));
            }
        }
        if (json.has("producedbyNotes")) {
            if (json.isNull("producedbyNotes")) {
                objProxy.realmSet$producedbyNotes(null);
            } else {
                objProxy.realmSet$producedbyNotes((String) json.getString("producedbyNotes"));
            }
        }
        if (json.has("clinicalQuestions")) {
            if (json.isNull("clinicalQuestions")) {
                objProxy.realmSet$clinicalQuestions(null);
            } else {
                objProxy.realmSet$clinicalQuestions((String) json.getString("clinicalQuestions"));
            }
        }
        if (json.has("exclusions")) {
            if (json.isNull("exclusions")) {
                objProxy.realmSet$exclusions(null);
            } else {
                objProxy.realmSet$exclusions((String) json.getString("exclusions"));
            }
        }
        if (json.has("population")) {
            if (json.isNull("population")) {
                objProxy.realmSet$population(null);
            } else {
                objProxy.realmSet$population((String) json.getString("population"));
            }
        }
        if (json.has("lastSearchDay")) {
            if (json.isNull("lastSearchDay")) {
                objProxy.realmSet$lastSearchDay(null);
            } else {
                objProxy.realmSet$lastSearchDay((String) json.getString("lastSearchDay"));
            }
        }
        if (json.has("lastSearchMonth")) {
            if (json.isNull("lastSearchMonth")) {
                objProxy.realmSet$lastSearchMonth(null);
            } else {
                objProxy.realmSet$lastSearchMonth((String) json.getString("lastSearchMonth"));
            }
        }
        if (json.has("lastSearchYear")) {
            if (json.isNull("lastSearchYear")) {
                objProxy.realmSet$lastSearchYear(null);
            } else {
                objProxy.realmSet$lastSearchYear((String) json.getString("lastSearchYear"));
            }
        }
        if (json.has("evidence")) {
            if (json.isNull("evidence")) {
                objProxy.realmSet$evidence(null);
            } else {
                objProxy.realmSet$evidence((String) json.getString("evidence"));
            }
        }
        if (json.has("funding")) {
            if (json.isNull("funding")) {
                objProxy.realmSet$funding(null);
            } else {
                objProxy.realmSet$funding((String) json.getString("funding"));
            }
        }
        if (json.has("author")) {
            if (json.isNull("author")) {
                objProxy.realmSet$author(null);
            } else {
                objProxy.realmSet$author((String) json.getString("author"));
            }
        }
        if (json.has("journal")) {
            if (json.isNull("journal")) {
                objProxy.realmSet$journal(null);
            } else {
                objProxy.realmSet$journal((String) json.getString("journal"));
            }
        }
        if (json.has("guidelineMonth")) {
            if (json.isNull("guidelineMonth")) {
                objProxy.realmSet$guidelineMonth(null);
            } else {
                objProxy.realmSet$guidelineMonth((String) json.getString("guidelineMonth"));
            }
        }
        if (json.has("guidelineYear")) {
            if (json.isNull("guidelineYear")) {
                objProxy.realmSet$guidelineYear(null);
            } else {
                objProxy.realmSet$guidelineYear((String) json.getString("guidelineYear"));
            }
        }
        // No has or isNull test guards this call. The helper receives the live topics list, the
        // JSON and the key name.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$topics(), json, "topics");
        if (json.has("pdfId")) {
            if (json.isNull("pdfId")) {
                objProxy.realmSet$pdfId(null);
            } else {
                objProxy.realmSet$pdfId((String) json.getString("pdfId"));
            }
        }
        if (json.has("resources")) {
            if (json.isNull("resources")) {
                objProxy.realmSet$resources(null);
            } else {
                // A present array replaces the list. Existing links are cleared, then each element
                // is built by the GuidelineResource proxy's JSON method and appended in array
                // order. Example: an array of two objects leaves exactly two links, whatever the
                // list held before.
                objProxy.realmGet$resources().clear();
                JSONArray array = json.getJSONArray("resources");
                for (int i = 0; i < array.length(); i++) {
                    GuidelineResource item = GuidelineResourceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$resources().add(item);
                }
            }
        }
        if (json.has("subitems")) {
            if (json.isNull("subitems")) {
                objProxy.realmSet$subitems(null);
            } else {
                objProxy.realmGet$subitems().clear();
                JSONArray array = json.getJSONArray("subitems");
                for (int i = 0; i < array.length(); i++) {
                    // Nested guidelines recurse into this same method. The depth of subitems
                    // nesting in the JSON therefore sets the depth of the call stack.
                    Guideline item = GuidelineRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$subitems().add(item);
                }
            }
        }
        if (json.has("commentaries")) {
            if (json.isNull("commentaries")) {
                objProxy.realmSet$commentaries(null);
            } else {
                objProxy.realmGet$commentaries().clear();
                JSONArray array = json.getJSONArray("commentaries");
                for (int i = 0; i < array.length(); i++) {
                    // commentaries elements are built through the GuidelineResource JSON method
                    // and appended one at a time, in array order.
                    GuidelineResource item = GuidelineResourceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$commentaries().add(item);
                }
            }
        }
        if (json.has("supplements")) {
            if (json.isNull("supplements")) {
                objProxy.realmSet$supplements(null);
            } else {
                objProxy.realmGet$supplements().clear();
                JSONArray array = json.getJSONArray("supplements");
                for (int i = 0; i < array.length(); i++) {
                    // supplements elements are built and appended in the same way as resources. An
                    // explicit JSON null empties the list through realmSet$supplements.
                    GuidelineResource item = GuidelineResourceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$supplements().add(item);
                }
            }
        }
        if (json.has("translations")) {
            if (json.isNull("translations")) {
                objProxy.realmSet$translations(null);
            } else {
                objProxy.realmGet$translations().clear();
                JSONArray array = json.getJSONArray("translations");
                for (int i = 0; i < array.length(); i++) {
                    // translations elements are built and appended in the same way as resources.
                    // The list is cleared first, so stale links from construction do not survive.
                    GuidelineResource item = GuidelineResourceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$translations().add(item);
                }
            }
        }
        // The returned object is managed, because createObjectInternal made it inside the Realm at
        // the start.
        return obj;
    }

    /**
     * Reads one JSON object token by token into a plain, unmanaged Guideline, then passes it to
     * copyToRealm as the last step. Keys may arrive in any order. The value of an unknown key is
     * skipped. A repeated key is applied again, so its last occurrence wins.
     */
    @SuppressWarnings("cast")
    public static Guideline createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain Guideline rather than a proxy. The realmSet$ calls below use the model's own
        // accessors, not this class's row writers.
        Guideline obj = new Guideline();
        final GuidelineRealmProxyInterface objProxy = (GuidelineRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object. beginObject here and endObject
        // after the loop bracket that object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null must be consumed with skipValue before the next iteration. Otherwise
                // nextName would find the null token still pending and fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    // nextInt rejects values that cannot be read as an int, so a fractional or
                    // non-numeric id ends the read with an exception.
                    objProxy.realmSet$id((int) reader.nextInt());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                } else {
                    objProxy.realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$content(null);
                } else {
                    objProxy.realmSet$content((String) reader.nextString());
                }
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$date(null);
                } else {
                    objProxy.realmSet$date((String) reader.nextString());
                }
            } else if (name.equals("modifiedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$modifiedDate(null);
                } else {
                    objProxy.realmSet$modifiedDate((String) reader.nextString());
                }
            } else if (name.equals("images")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$images(null);
                } else {
                    // The GuidelineImages helper reads the nested object from the same reader. It
                    // must leave the reader just past that object so this loop can read the next
                    // name.
                    GuidelineImages imagesObj = GuidelineImagesRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$images(imagesObj);
                }
            } else if (name.equals("shortTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$shortTitle(null);
                } else {
                    objProxy.realmSet$shortTitle((String) reader.nextString());
                }
            } else if (name.equals("subtitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$subtitle(null);
                } else {
                    objProxy.realmSet$subtitle((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("link")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$link(null);
                } else {
                    objProxy.realmSet$link((String) reader.nextString());
                }
            } else if (name.equals("producedbyNotes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$producedbyNotes(null);
                } else {
                    objProxy.realmSet$producedbyNotes((String) reader.nextString());
                }
            } else if (name.equals("clinicalQuestions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$clinicalQuestions(null);
                } else {
                    objProxy.realmSet$clinicalQuestions((String) reader.nextString());
                }
            } else if (name.equals("exclusions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$exclusions(null);
                } else {
                    objProxy.realmSet$exclusions((String) reader.nextString());
                }
            } else if (name.equals("population")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$population(null);
                } else {
                    objProxy.realmSet$population((String) reader.nextString());
                }
            } else if (name.equals("lastSearchDay")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastSearchDay(null);
                } else {
                    objProxy.realmSet$lastSearchDay((String) reader.nextString());
                }
            } else if (name.equals("lastSearchMonth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastSearchMonth(null);
                } else {
                    objProxy.realmSet$lastSearchMonth((String) reader.nextString());
                }
            } else if (name.equals("lastSearchYear")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastSearchYear(null);
                } else {
                    objProxy.realmSet$lastSearchYear((String) reader.nextString());
                }
            } else if (name.equals("evidence")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$evidence(null);
                } else {
                    objProxy.realmSet$evidence((String) reader.nextString());
                }
            } else if (name.equals("funding")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$funding(null);
                } else {
                    objProxy.realmSet$funding((String) reader.nextString());
                }
            } else if (name.equals("author")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$author(null);
                } else {
                    objProxy.realmSet$author((String) reader.nextString());
                }
            } else if (name.equals("journal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$journal(null);
                } else {
                    objProxy.realmSet$journal((String) reader.nextString());
                }
            } else if (name.equals("guidelineMonth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$guidelineMonth(null);
                } else {
                    objProxy.realmSet$guidelineMonth((String) reader.nextString());
                }
            } else if (name.equals("guidelineYear")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$guidelineYear(null);
                } else {
                    objProxy.realmSet$guidelineYear((String) reader.nextString());
                }
            } else if (name.equals("topics")) {
                // topics is read by a ProxyUtils helper from the current token. There is no null
                // test here, unlike the other keys.
                objProxy.realmSet$topics(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("pdfId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pdfId(null);
                } else {
                    objProxy.realmSet$pdfId((String) reader.nextString());
                }
            } else if (name.equals("resources")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$resources(null);
                } else {
                    // A fresh empty list is installed first, then filled through the getter as
                    // each array element is read. This keeps only the elements of this array, even
                    // if an earlier copy of the key was seen.
                    objProxy.realmSet$resources(new RealmList<GuidelineResource>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GuidelineResource item = GuidelineResourceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$resources().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("subitems")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$subitems(null);
                } else {
                    objProxy.realmSet$subitems(new RealmList<Guideline>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Nested guidelines recurse here. Each nested call ends with its own
                        // copyToRealm, so every child is already managed when it is added to this
                        // unmanaged parent's list.
                        Guideline item = GuidelineRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$subitems().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("commentaries")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$commentaries(null);
                } else {
                    objProxy.realmSet$commentaries(new RealmList<GuidelineResource>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GuidelineResource item = GuidelineResourceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$commentaries().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("supplements")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$supplements(null);
                } else {
                    objProxy.realmSet$supplements(new RealmList<GuidelineResource>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GuidelineResource item = GuidelineResourceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$supplements().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("translations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$translations(null);
                } else {
                    objProxy.realmSet$translations(new RealmList<GuidelineResource>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GuidelineResource item = GuidelineResourceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$translations().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Skips the whole value of an unrecognised key, including any nested object or
                // array, so extra keys in the input do not cause a failure.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Copying at the end places this object and everything it links to in the Realm. Children
        // created by nested calls are already managed by this point.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object unchanged when it already belongs to a Realm at the same path. It rejects
     * an object managed by a Realm on another thread. Otherwise it returns the copy already
     * recorded in cache, or makes a new one with copy. An object managed by a Realm at a different
     * path on the same thread is copied like an unmanaged one.
     */
    public static Guideline copyOrUpdate(Realm realm, Guideline object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so even an object at the same path
                // is refused with IllegalArgumentException when its Realm runs on another thread.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the managed copy made for it in this call tree. An
        // object reached twice is therefore linked twice, not copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Guideline) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Makes a new managed row and fills it field by field from the source. Linked objects are
     * handled through the copyOrUpdate methods of their own proxies. The update flag is only
     * passed along; no existing row is looked up or replaced here.
     */
    public static Guideline copy(Realm realm, Guideline newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Guideline) cachedRealmObject;
        }

        // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
        Guideline realmObject = realm.createObjectInternal(Guideline.class, false, Collections.<String>emptyList());
        // The new object is cached before any field is copied, so a cycle finds it. For a
        // guideline A whose subitems contain A, the loop gets a cache hit for A and links the new
        // copy to itself instead of recursing forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        final GuidelineRealmProxyInterface realmObjectSource = (GuidelineRealmProxyInterface) newObject;
        final GuidelineRealmProxyInterface realmObjectCopy = (GuidelineRealmProxyInterface) realmObject;

        // These setters run after construction has finished, so every value is written. Together
        // with the rejected defaults, this means the copy holds exactly the source's values.
        realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectCopy.realmSet$content(realmObjectSource.realmGet$content());
        realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
        realmObjectCopy.realmSet$modifiedDate(realmObjectSource.realmGet$modifiedDate());

        // A linked images object is reused from the cache when present. Otherwise it goes through
        // copyOrUpdate of its own proxy. A null source link clears the copy's link.
        GuidelineImages imagesObj = realmObjectSource.realmGet$images();
        if (imagesObj == null) {
            realmObjectCopy.realmSet$images(null);
        } else {
            GuidelineImages cacheimages = (GuidelineImages) cache.get(imagesObj);
            if (cacheimages != null) {
                realmObjectCopy.realmSet$images(cacheimages);
            } else {
                realmObjectCopy.realmSet$images(GuidelineImagesRealmProxy.copyOrUpdate(realm, imagesObj, update, cache));
            }
        }

        realmObjectCopy.realmSet$shortTitle(realmObjectSource.realmGet$shortTitle());
        realmObjectCopy.realmSet$subtitle(realmObjectSource.realmGet$subtitle());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$link(realmObjectSource.realmGet$link());
        realmObjectCopy.realmSet$producedbyNotes(realmObjectSource.realmGet$producedbyNotes());
        realmObjectCopy.realmSet$clinicalQuestions(realmObjectSource.realmGet$clinicalQuestions());
        realmObjectCopy.realmSet$exclusions(realmObjectSource.realmGet$exclusions());
        realmObjectCopy.realmSet$population(realmObjectSource.realmGet$population());
        realmObjectCopy.realmSet$lastSearchDay(realmObjectSource.realmGet$lastSearchDay());
        realmObjectCopy.realmSet$lastSearchMonth(realmObjectSource.realmGet$lastSearchMonth());
        realmObjectCopy.realmSet$lastSearchYear(realmObjectSource.realmGet$lastSearchYear());
        realmObjectCopy.realmSet$evidence(realmObjectSource.realmGet$evidence());
        realmObjectCopy.realmSet$funding(realmObjectSource.realmGet$funding());
        realmObjectCopy.realmSet$author(realmObjectSource.realmGet$author());
        realmObjectCopy.realmSet$journal(realmObjectSource.realmGet$journal());
        realmObjectCopy.realmSet$guidelineMonth(realmObjectSource.realmGet$guidelineMonth());
        realmObjectCopy.realmSet$guidelineYear(realmObjectSource.realmGet$guidelineYear());
        // The source's topics list goes straight to the setter, which clears the copy's list and
        // appends every source string, nulls included.
        realmObjectCopy.realmSet$topics(realmObjectSource.realmGet$topics());
        realmObjectCopy.realmSet$pdfId(realmObjectSource.realmGet$pdfId());

        // A null source list leaves the copy's list as created. Otherwise the copy's list is
        // cleared and refilled in source order, and each element is either taken from the cache or
        // copied.
        RealmList<GuidelineResource> resourcesList = realmObjectSource.realmGet$resources();
        if (resourcesList != null) {
            RealmList<GuidelineResource> resourcesRealmList = realmObjectCopy.realmGet$resources();
            resourcesRealmList.clear();
            for (int i = 0; i < resourcesList.size(); i++) {
                GuidelineResource resourcesItem = resourcesList.get(i);
                GuidelineResource cacheresources = (GuidelineResource) cache.get(resourcesItem);
                if (cacheresources != null) {
                    resourcesRealmList.add(cacheresources);
                } else {
                    resourcesRealmList.add(GuidelineResourceRealmProxy.copyOrUpdate(realm, resourcesItem, update, cache));
                }
            }
        }

        RealmList<Guideline> subitemsList = realmObjectSource.realmGet$subitems();
        if (subitemsList != null) {
            RealmList<Guideline> subitemsRealmList = realmObjectCopy.realmGet$subitems();
            subitemsRealmList.clear();
            for (int i = 0; i < subitemsList.size(); i++) {
                Guideline subitemsItem = subitemsList.get(i);
                Guideline cachesubitems = (Guideline) cache.get(subitemsItem);
                if (cachesubitems != null) {
                    subitemsRealmList.add(cachesubitems);
                } else {
                    // Nested guidelines go back through this class's copyOrUpdate with the same
                    // cache. That shared cache is what ends recursion when subitems form a cycle.
                    subitemsRealmList.add(GuidelineRealmProxy.copyOrUpdate(realm, subitemsItem, update, cache));
                }
            }
        }

        RealmList<GuidelineResource> commentariesList = realmObjectSource.realmGet$commentaries();
        if (commentariesList != null) {
            RealmList<GuidelineResource> commentariesRealmList = realmObjectCopy.realmGet$commentaries();
            commentariesRealmList.clear();
            for (int i = 0; i < commentariesList.size(); i++) {
                GuidelineResource commentariesItem = commentariesList.get(i);
                GuidelineResource cachecommentaries = (GuidelineResource) cache.get(commentariesItem);
                if (cachecommentaries != null) {
                    commentariesRealmList.add(cachecommentaries);
                } else {
                    commentariesRealmList.add(GuidelineResourceRealmProxy.copyOrUpdate(realm, commentariesItem, update, cache));
                }
            }
        }

        RealmList<GuidelineResource> supplementsList = realmObjectSource.realmGet$supplements();
        if (supplementsList != null) {
            RealmList<GuidelineResource> supplementsRealmList = realmObjectCopy.realmGet$supplements();
            supplementsRealmList.clear();
            for (int i = 0; i < supplementsList.size(); i++) {
                GuidelineResource supplementsItem = supplementsList.get(i);
                GuidelineResource cachesupplements = (GuidelineResource) cache.get(supplementsItem);
                if (cachesupplements != null) {
                    supplementsRealmList.add(cachesupplements);
                } else {
                    supplementsRealmList.add(GuidelineResourceRealmProxy.copyOrUpdate(realm, supplementsItem, update, cache));
                }
            }
        }

        RealmList<GuidelineResource> translationsList = realmObjectSource.realmGet$translations();
        if (translationsList != null) {
            RealmList<GuidelineResource> translationsRealmList = realmObjectCopy.realmGet$translations();
            translationsRealmList.clear();
            for (int i = 0; i < translationsList.size(); i++) {
                GuidelineResource translationsItem = translationsList.get(i);
                GuidelineResource cachetranslations = (GuidelineResource) cache.get(translationsItem);
                if (cachetranslations != null) {
                    translationsRealmList.add(cachetranslations);
                } else {
                    translationsRealmList.add(GuidelineResourceRealmProxy.copyOrUpdate(realm, translationsItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Writes one object graph directly through native table calls and returns the new row index,
     * without building proxies for the rows it creates. Only non-null scalar values are written; a
     * null leaves the newly created cell as it is. Links and list elements are resolved through
     * the cache, or by inserting the target first.
     */
    public static long insert(Realm realm, Guideline object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm at the same path is not written again. Its current
        // row index is returned.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Guideline.class);
        long tableNativePtr = table.getNativePtr();
        // Column indices come from this Realm's schema rather than from any proxy, because the
        // object being inserted may be unmanaged and have no columnInfo of its own.
        GuidelineColumnInfo columnInfo = (GuidelineColumnInfo) realm.getSchema().getColumnInfo(Guideline.class);
        long rowIndex = OsObject.createRow(table);
        // The row is recorded before any link is written. A cycle that leads back to this object
        // then reuses the row instead of inserting it again.
        cache.put(object, rowIndex);
        Integer primitiveObjectid = ((GuidelineRealmProxyInterface) object).realmGet$id();
        if (primitiveObjectid != null) {
            // The trailing false marks these as ordinary writes, not default values. The same flag
            // is used for every native setter in this method.
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, primitiveObjectid.longValue(), false);
        }
        String primitiveObjecttitle = ((GuidelineRealmProxyInterface) object).realmGet$title();
        if (primitiveObjecttitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, primitiveObjecttitle, false);
        }
        String primitiveObjectcontent = ((GuidelineRealmProxyInterface) object).realmGet$content();
        if (primitiveObjectcontent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, primitiveObjectcontent, false);
        }
        String primitiveObjectdate = ((GuidelineRealmProxyInterface) object).realmGet$date();
        if (primitiveObjectdate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, primitiveObjectdate, false);
        }
        String primitiveObjectmodifiedDate = ((GuidelineRealmProxyInterface) object).realmGet$modifiedDate();
        if (primitiveObjectmodifiedDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, primitiveObjectmodifiedDate, false);
        }

        GuidelineImages imagesObj = ((GuidelineRealmProxyInterface) object).realmGet$images();
        if (imagesObj != null) {
            // A cached row index means the images object was already inserted earlier in this call
            // tree. Otherwise it is inserted now, and its row index becomes the link target.
            Long cacheimages = cache.get(imagesObj);
            if (cacheimages == null) {
                cacheimages = GuidelineImagesRealmProxy.insert(realm, imagesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imagesIndex, rowIndex, cacheimages, false);
        }
        String primitiveObjectshortTitle = ((GuidelineRealmProxyInterface) object).realmGet$shortTitle();
        if (primitiveObjectshortTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortTitleIndex, rowIndex, primitiveObjectshortTitle, false);
        }
        String primitiveObjectsubtitle = ((GuidelineRealmProxyInterface) object).realmGet$subtitle();
        if (primitiveObjectsubtitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subtitleIndex, rowIndex, primitiveObjectsubtitle, false);
        }
        String primitiveObjectname = ((GuidelineRealmProxyInterface) object).realmGet$name();
        if (primitiveObjectname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, primitiveObjectname, false);
        }
        String primitiveObjectlink = ((GuidelineRealmProxyInterface) object).realmGet$link();
        if (primitiveObjectlink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkIndex, rowIndex, primitiveObjectlink, false);
        }
        String primitiveObjectproducedbyNotes = ((GuidelineRealmProxyInterface) object).realmGet$producedbyNotes();
        if (primitiveObjectproducedbyNotes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.producedbyNotesIndex, rowIndex, primitiveObjectproducedbyNotes, false);
        }
        String primitiveObjectclinicalQuestions = ((GuidelineRealmProxyInterface) object).realmGet$clinicalQuestions();
        if (primitiveObjectclinicalQuestions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clinicalQuestionsIndex, rowIndex, primitiveObjectclinicalQuestions, false);
        }
        String primitiveObjectexclusions = ((GuidelineRealmProxyInterface) object).realmGet$exclusions();
        if (primitiveObjectexclusions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exclusionsIndex, rowIndex, primitiveObjectexclusions, false);
        }
        String primitiveObjectpopulation = ((GuidelineRealmProxyInterface) object).realmGet$population();
        if (primitiveObjectpopulation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.populationIndex, rowIndex, primitiveObjectpopulation, false);
        }
        String primitiveObjectlastSearchDay = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchDay();
        if (primitiveObjectlastSearchDay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastSearchDayIndex, rowIndex, primitiveObjectlastSearchDay, false);
        }
        String primitiveObjectlastSearchMonth = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchMonth();
        if (primitiveObjectlastSearchMonth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastSearchMonthIndex, rowIndex, primitiveObjectlastSearchMonth, false);
        }
        String primitiveObjectlastSearchYear = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchYear();
        if (primitiveObjectlastSearchYear != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastSearchYearIndex, rowIndex, primitiveObjectlastSearchYear, false);
        }
        String primitiveObjectevidence = ((GuidelineRealmProxyInterface) object).realmGet$evidence();
        if (primitiveObjectevidence != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.evidenceIndex, rowIndex, primitiveObjectevidence, false);
        }
        String primitiveObjectfunding = ((GuidelineRealmProxyInterface) object).realmGet$funding();
        if (primitiveObjectfunding != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fundingIndex, rowIndex, primitiveObjectfunding, false);
        }
        String primitiveObjectauthor = ((GuidelineRealmProxyInterface) object).realmGet$author();
        if (primitiveObjectauthor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorIndex, rowIndex, primitiveObjectauthor, false);
        }
        String primitiveObjectjournal = ((GuidelineRealmProxyInterface) object).realmGet$journal();
        if (primitiveObjectjournal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.journalIndex, rowIndex, primitiveObjectjournal, false);
        }
        String primitiveObjectguidelineMonth = ((GuidelineRealmProxyInterface) object).realmGet$guidelineMonth();
        if (primitiveObjectguidelineMonth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.guidelineMonthIndex, rowIndex, primitiveObjectguidelineMonth, false);
        }
        String primitiveObjectguidelineYear = ((GuidelineRealmProxyInterface) object).realmGet$guidelineYear();
        if (primitiveObjectguidelineYear != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.guidelineYearIndex, rowIndex, primitiveObjectguidelineYear, false);
        }
        RealmList<String> topicsList = ((GuidelineRealmProxyInterface) object).realmGet$topics();
        if (topicsList != null) {
            // The OsList wraps the new row's topics column. Elements are appended in source order,
            // and null entries are kept through addNull.
            OsList topicsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.topicsIndex);
            for (String topicsItem : topicsList) {
                if (topicsItem == null) {
                    topicsOsList.addNull();
                } else {
                    topicsOsList.addString(topicsItem);
                }
            }
        }

        String primitiveObjectpdfId = ((GuidelineRealmProxyInterface) object).realmGet$pdfId();
        if (primitiveObjectpdfId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pdfIdIndex, rowIndex, primitiveObjectpdfId, false);
        }

        RealmList<GuidelineResource> resourcesList = ((GuidelineRealmProxyInterface) object).realmGet$resources();
        if (resourcesList != null) {
            // Each element is looked up in the cache first and inserted only if missing. The same
            // resource reached through two lists becomes one row with two links to it.
            OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesIndex);
            for (GuidelineResource resourcesItem : resourcesList) {
                Long cacheItemIndexresources = cache.get(resourcesItem);
                if (cacheItemIndexresources == null) {
                    cacheItemIndexresources = GuidelineResourceRealmProxy.insert(realm, resourcesItem, cache);
                }
                resourcesOsList.addRow(cacheItemIndexresources);
            }
        }

        RealmList<Guideline> subitemsList = ((GuidelineRealmProxyInterface) object).realmGet$subitems();
        if (subitemsList != null) {
            OsList subitemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subitemsIndex);
            for (Guideline subitemsItem : subitemsList) {
                Long cacheItemIndexsubitems = cache.get(subitemsItem);
                if (cacheItemIndexsubitems == null) {
                    // Nested guidelines recurse through this method. A child is inserted before
                    // its row index is appended to the parent's subitems list.
                    cacheItemIndexsubitems = GuidelineRealmProxy.insert(realm, subitemsItem, cache);
                }
                subitemsOsList.addRow(cacheItemIndexsubitems);
            }
        }

        RealmList<GuidelineResource> commentariesList = ((GuidelineRealmProxyInterface) object).realmGet$commentaries();
        if (commentariesList != null) {
            OsList commentariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.commentariesIndex);
            for (GuidelineResource commentariesItem : commentariesList) {
                Long cacheItemIndexcommentaries = cache.get(commentariesItem);
                if (cacheItemIndexcommentaries == null) {
                    cacheItemIndexcommentaries = GuidelineResourceRealmProxy.insert(realm, commentariesItem, cache);
                }
                commentariesOsList.addRow(cacheItemIndexcommentaries);
            }
        }

        RealmList<GuidelineResource> supplementsList = ((GuidelineRealmProxyInterface) object).realmGet$supplements();
        if (supplementsList != null) {
            OsList supplementsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supplementsIndex);
            for (GuidelineResource supplementsItem : supplementsList) {
                Long cacheItemIndexsupplements = cache.get(supplementsItem);
                if (cacheItemIndexsupplements == null) {
                    cacheItemIndexsupplements = GuidelineResourceRealmProxy.insert(realm, supplementsItem, cache);
                }
                supplementsOsList.addRow(cacheItemIndexsupplements);
            }
        }

        RealmList<GuidelineResource> translationsList = ((GuidelineRealmProxyInterface) object).realmGet$translations();
        if (translationsList != null) {
            OsList translationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.translationsIndex);
            for (GuidelineResource translationsItem : translationsList) {
                Long cacheItemIndextranslations = cache.get(translationsItem);
                if (cacheItemIndextranslations == null) {
                    cacheItemIndextranslations = GuidelineResourceRealmProxy.insert(realm, translationsItem, cache);
                }
                translationsOsList.addRow(cacheItemIndextranslations);
            }
        }

        return rowIndex;
    }

    /**
     * Applies the single-object insert rules to each object from the iterator. The table, native
     * pointer and column indices are fetched once for the whole batch. Objects already in the
     * cache are skipped. Managed objects from a Realm at the same path are only recorded with
     * their row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Guideline.class);
        long tableNativePtr = table.getNativePtr();
        GuidelineColumnInfo columnInfo = (GuidelineColumnInfo) realm.getSchema().getColumnInfo(Guideline.class);
        Guideline object = null;
        while (objects.hasNext()) {
            object = (Guideline) objects.next();
            // The containsKey test makes a repeated object in the iterator a no-op. The same holds
            // for an object already inserted as a nested link of an earlier one.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object at the same path is recorded with its existing row index.
                    // Later links to it within this batch point at that row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Integer primitiveObjectid = ((GuidelineRealmProxyInterface) object).realmGet$id();
                if (primitiveObjectid != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, primitiveObjectid.longValue(), false);
                }
                String primitiveObjecttitle = ((GuidelineRealmProxyInterface) object).realmGet$title();
                if (primitiveObjecttitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, primitiveObjecttitle, false);
                }
                String primitiveObjectcontent = ((GuidelineRealmProxyInterface) object).realmGet$content();
                if (primitiveObjectcontent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, primitiveObjectcontent, false);
                }
                String primitiveObjectdate = ((GuidelineRealmProxyInterface) object).realmGet$date();
                if (primitiveObjectdate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, primitiveObjectdate, false);
                }
                String primitiveObjectmodifiedDate = ((GuidelineRealmProxyInterface) object).realmGet$modifiedDate();
                if (primitiveObjectmodifiedDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, primitiveObjectmodifiedDate, false);
                }

                GuidelineImages imagesObj = ((GuidelineRealmProxyInterface) object).realmGet$images();
                if (imagesObj != null) {
                    Long cacheimages = cache.get(imagesObj);
                    if (cacheimages == null) {
                        cacheimages = GuidelineImagesRealmProxy.insert(realm, imagesObj, cache);
                    }
                    // Writes the images link through the Table object. The single-object version
                    // calls nativeSetLink instead; both take the column, the row and the target
                    // row index.
                    table.setLink(columnInfo.imagesIndex, rowIndex, cacheimages, false);
                }
                String primitiveObjectshortTitle = ((GuidelineRealmProxyInterface) object).realmGet$shortTitle();
                if (primitiveObjectshortTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortTitleIndex, rowIndex, primitiveObjectshortTitle, false);
                }
                String primitiveObjectsubtitle = ((GuidelineRealmProxyInterface) object).realmGet$subtitle();
                if (primitiveObjectsubtitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subtitleIndex, rowIndex, primitiveObjectsubtitle, false);
                }
                String primitiveObjectname = ((GuidelineRealmProxyInterface) object).realmGet$name();
                if (primitiveObjectname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, primitiveObjectname, false);
                }
                String primitiveObjectlink = ((GuidelineRealmProxyInterface) object).realmGet$link();
                if (primitiveObjectlink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.linkIndex, rowIndex, primitiveObjectlink, false);
                }
                String primitiveObjectproducedbyNotes = ((GuidelineRealmProxyInterface) object).realmGet$producedbyNotes();
                if (primitiveObjectproducedbyNotes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.producedbyNotesIndex, rowIndex, primitiveObjectproducedbyNotes, false);
                }
                String primitiveObjectclinicalQuestions = ((GuidelineRealmProxyInterface) object).realmGet$clinicalQuestions();
                if (primitiveObjectclinicalQuestions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.clinicalQuestionsIndex, rowIndex, primitiveObjectclinicalQuestions, false);
                }
                String primitiveObjectexclusions = ((GuidelineRealmProxyInterface) object).realmGet$exclusions();
                if (primitiveObjectexclusions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.exclusionsIndex, rowIndex, primitiveObjectexclusions, false);
                }
                String primitiveObjectpopulation = ((GuidelineRealmProxyInterface) object).realmGet$population();
                if (primitiveObjectpopulation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.populationIndex, rowIndex, primitiveObjectpopulation, false);
                }
                String primitiveObjectlastSearchDay = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchDay();
                if (primitiveObjectlastSearchDay != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastSearchDayIndex, rowIndex, primitiveObjectlastSearchDay, false);
                }
                String primitiveObjectlastSearchMonth = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchMonth();
                if (primitiveObjectlastSearchMonth != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastSearchMonthIndex, rowIndex, primitiveObjectlastSearchMonth, false);
                }
                String primitiveObjectlastSearchYear = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchYear();
                if (primitiveObjectlastSearchYear != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastSearchYearIndex, rowIndex, primitiveObjectlastSearchYear, false);
                }
                String primitiveObjectevidence = ((GuidelineRealmProxyInterface) object).realmGet$evidence();
                if (primitiveObjectevidence != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.evidenceIndex, rowIndex, primitiveObjectevidence, false);
                }
                String primitiveObjectfunding = ((GuidelineRealmProxyInterface) object).realmGet$funding();
                if (primitiveObjectfunding != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fundingIndex, rowIndex, primitiveObjectfunding, false);
                }
                String primitiveObjectauthor = ((GuidelineRealmProxyInterface) object).realmGet$author();
                if (primitiveObjectauthor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.authorIndex, rowIndex, primitiveObjectauthor, false);
                }
                String primitiveObjectjournal = ((GuidelineRealmProxyInterface) object).realmGet$journal();
                if (primitiveObjectjournal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.journalIndex, rowIndex, primitiveObjectjournal, false);
                }
                String primitiveObjectguidelineMonth = ((GuidelineRealmProxyInterface) object).realmGet$guidelineMonth();
                if (primitiveObjectguidelineMonth != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.guidelineMonthIndex, rowIndex, primitiveObjectguidelineMonth, false);
                }
                String primitiveObjectguidelineYear = ((GuidelineRealmProxyInterface) object).realmGet$guidelineYear();
                if (primitiveObjectguidelineYear != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.guidelineYearIndex, rowIndex, primitiveObjectguidelineYear, false);
                }
                RealmList<String> topicsList = ((GuidelineRealmProxyInterface) object).realmGet$topics();
                if (topicsList != null) {
                    OsList topicsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.topicsIndex);
                    for (String topicsItem : topicsList) {
                        if (topicsItem == null) {
                            topicsOsList.addNull();
                        } else {
                            topicsOsList.addString(topicsItem);
                        }
                    }
                }

                String primitiveObjectpdfId = ((GuidelineRealmProxyInterface) object).realmGet$pdfId();
                if (primitiveObjectpdfId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pdfIdIndex, rowIndex, primitiveObjectpdfId, false);
                }

                RealmList<GuidelineResource> resourcesList = ((GuidelineRealmProxyInterface) object).realmGet$resources();
                if (resourcesList != null) {
                    OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesIndex);
                    for (GuidelineResource resourcesItem : resourcesList) {
                        Long cacheItemIndexresources = cache.get(resourcesItem);
                        if (cacheItemIndexresources == null) {
                            cacheItemIndexresources = GuidelineResourceRealmProxy.insert(realm, resourcesItem, cache);
                        }
                        resourcesOsList.addRow(cacheItemIndexresources);
                    }
                }

                RealmList<Guideline> subitemsList = ((GuidelineRealmProxyInterface) object).realmGet$subitems();
                if (subitemsList != null) {
                    OsList subitemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subitemsIndex);
                    for (Guideline subitemsItem : subitemsList) {
                        Long cacheItemIndexsubitems = cache.get(subitemsItem);
                        if (cacheItemIndexsubitems == null) {
                            // Nested guidelines inside a batch use the single-object insert with
                            // the same cache. Their rows are then skipped if they appear later in
                            // the iterator.
                            cacheItemIndexsubitems = GuidelineRealmProxy.insert(realm, subitemsItem, cache);
                        }
                        subitemsOsList.addRow(cacheItemIndexsubitems);
                    }
                }

                RealmList<GuidelineResource> commentariesList = ((GuidelineRealmProxyInterface) object).realmGet$commentaries();
                if (commentariesList != null) {
                    OsList commentariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.commentariesIndex);
                    for (GuidelineResource commentariesItem : commentariesList) {
                        Long cacheItemIndexcommentaries = cache.get(commentariesItem);
                        if (cacheItemIndexcommentaries == null) {
                            cacheItemIndexcommentaries = GuidelineResourceRealmProxy.insert(realm, commentariesItem, cache);
                        }
                        commentariesOsList.addRow(cacheItemIndexcommentaries);
                    }
                }

                RealmList<GuidelineResource> supplementsList = ((GuidelineRealmProxyInterface) object).realmGet$supplements();
                if (supplementsList != null) {
                    OsList supplementsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supplementsIndex);
                    for (GuidelineResource supplementsItem : supplementsList) {
                        Long cacheItemIndexsupplements = cache.get(supplementsItem);
                        if (cacheItemIndexsupplements == null) {
                            cacheItemIndexsupplements = GuidelineResourceRealmProxy.insert(realm, supplementsItem, cache);
                        }
                        supplementsOsList.addRow(cacheItemIndexsupplements);
                    }
                }

                RealmList<GuidelineResource> translationsList = ((GuidelineRealmProxyInterface) object).realmGet$translations();
                if (translationsList != null) {
                    OsList translationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.translationsIndex);
                    for (GuidelineResource translationsItem : translationsList) {
                        Long cacheItemIndextranslations = cache.get(translationsItem);
                        if (cacheItemIndextranslations == null) {
                            cacheItemIndextranslations = GuidelineResourceRealmProxy.insert(realm, translationsItem, cache);
                        }
                        translationsOsList.addRow(cacheItemIndextranslations);
                    }
                }

            }
        }
    }

    /**
     * Works like insert, with these differences: every scalar column is written even when the
     * source value is null, the images link is explicitly cleared when absent, and each list is
     * rewritten to equal the source. Nested objects go through insertOrUpdate of their own
     * proxies. As in insert, a new row is created for every unmanaged object, and no existing row
     * is looked up.
     */
    public static long insertOrUpdate(Realm realm, Guideline object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Guideline.class);
        long tableNativePtr = table.getNativePtr();
        GuidelineColumnInfo columnInfo = (GuidelineColumnInfo) realm.getSchema().getColumnInfo(Guideline.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Integer primitiveObjectid = ((GuidelineRealmProxyInterface) object).realmGet$id();
        if (primitiveObjectid != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, primitiveObjectid.longValue(), false);
        } else {
            // Null is written explicitly here, where insert would skip the column.
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String primitiveObjecttitle = ((GuidelineRealmProxyInterface) object).realmGet$title();
        if (primitiveObjecttitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, primitiveObjecttitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String primitiveObjectcontent = ((GuidelineRealmProxyInterface) object).realmGet$content();
        if (primitiveObjectcontent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, primitiveObjectcontent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
        }
        String primitiveObjectdate = ((GuidelineRealmProxyInterface) object).realmGet$date();
        if (primitiveObjectdate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, primitiveObjectdate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
        }
        String primitiveObjectmodifiedDate = ((GuidelineRealmProxyInterface) object).realmGet$modifiedDate();
        if (primitiveObjectmodifiedDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, primitiveObjectmodifiedDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, false);
        }

        GuidelineImages imagesObj = ((GuidelineRealmProxyInterface) object).realmGet$images();
        if (imagesObj != null) {
            Long cacheimages = cache.get(imagesObj);
            if (cacheimages == null) {
                cacheimages = GuidelineImagesRealmProxy.insertOrUpdate(realm, imagesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imagesIndex, rowIndex, cacheimages, false);
        } else {
            // An absent images object clears the link instead of leaving it untouched.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imagesIndex, rowIndex);
        }
        String primitiveObjectshortTitle = ((GuidelineRealmProxyInterface) object).realmGet$shortTitle();
        if (primitiveObjectshortTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortTitleIndex, rowIndex, primitiveObjectshortTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shortTitleIndex, rowIndex, false);
        }
        String primitiveObjectsubtitle = ((GuidelineRealmProxyInterface) object).realmGet$subtitle();
        if (primitiveObjectsubtitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subtitleIndex, rowIndex, primitiveObjectsubtitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subtitleIndex, rowIndex, false);
        }
        String primitiveObjectname = ((GuidelineRealmProxyInterface) object).realmGet$name();
        if (primitiveObjectname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, primitiveObjectname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String primitiveObjectlink = ((GuidelineRealmProxyInterface) object).realmGet$link();
        if (primitiveObjectlink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkIndex, rowIndex, primitiveObjectlink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.linkIndex, rowIndex, false);
        }
        String primitiveObjectproducedbyNotes = ((GuidelineRealmProxyInterface) object).realmGet$producedbyNotes();
        if (primitiveObjectproducedbyNotes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.producedbyNotesIndex, rowIndex, primitiveObjectproducedbyNotes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.producedbyNotesIndex, rowIndex, false);
        }
        String primitiveObjectclinicalQuestions = ((GuidelineRealmProxyInterface) object).realmGet$clinicalQuestions();
        if (primitiveObjectclinicalQuestions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clinicalQuestionsIndex, rowIndex, primitiveObjectclinicalQuestions, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clinicalQuestionsIndex, rowIndex, false);
        }
        String primitiveObjectexclusions = ((GuidelineRealmProxyInterface) object).realmGet$exclusions();
        if (primitiveObjectexclusions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exclusionsIndex, rowIndex, primitiveObjectexclusions, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.exclusionsIndex, rowIndex, false);
        }
        String primitiveObjectpopulation = ((GuidelineRealmProxyInterface) object).realmGet$population();
        if (primitiveObjectpopulation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.populationIndex, rowIndex, primitiveObjectpopulation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.populationIndex, rowIndex, false);
        }
        String primitiveObjectlastSearchDay = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchDay();
        if (primitiveObjectlastSearchDay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastSearchDayIndex, rowIndex, primitiveObjectlastSearchDay, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastSearchDayIndex, rowIndex, false);
        }
        String primitiveObjectlastSearchMonth = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchMonth();
        if (primitiveObjectlastSearchMonth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastSearchMonthIndex, rowIndex, primitiveObjectlastSearchMonth, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastSearchMonthIndex, rowIndex, false);
        }
        String primitiveObjectlastSearchYear = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchYear();
        if (primitiveObjectlastSearchYear != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastSearchYearIndex, rowIndex, primitiveObjectlastSearchYear, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastSearchYearIndex, rowIndex, false);
        }
        String primitiveObjectevidence = ((GuidelineRealmProxyInterface) object).realmGet$evidence();
        if (primitiveObjectevidence != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.evidenceIndex, rowIndex, primitiveObjectevidence, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.evidenceIndex, rowIndex, false);
        }
        String primitiveObjectfunding = ((GuidelineRealmProxyInterface) object).realmGet$funding();
        if (primitiveObjectfunding != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fundingIndex, rowIndex, primitiveObjectfunding, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fundingIndex, rowIndex, false);
        }
        String primitiveObjectauthor = ((GuidelineRealmProxyInterface) object).realmGet$author();
        if (primitiveObjectauthor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorIndex, rowIndex, primitiveObjectauthor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.authorIndex, rowIndex, false);
        }
        String primitiveObjectjournal = ((GuidelineRealmProxyInterface) object).realmGet$journal();
        if (primitiveObjectjournal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.journalIndex, rowIndex, primitiveObjectjournal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.journalIndex, rowIndex, false);
        }
        String primitiveObjectguidelineMonth = ((GuidelineRealmProxyInterface) object).realmGet$guidelineMonth();
        if (primitiveObjectguidelineMonth != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.guidelineMonthIndex, rowIndex, primitiveObjectguidelineMonth, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.guidelineMonthIndex, rowIndex, false);
        }
        String primitiveObjectguidelineYear = ((GuidelineRealmProxyInterface) object).realmGet$guidelineYear();
        if (primitiveObjectguidelineYear != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.guidelineYearIndex, rowIndex, primitiveObjectguidelineYear, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.guidelineYearIndex, rowIndex, false);
        }
        OsList topicsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.topicsIndex);
        // topics is cleared before appending, so the stored list equals the source list. A null
        // source list leaves it empty.
        topicsOsList.removeAll();
        RealmList<String> topicsList = ((GuidelineRealmProxyInterface) object).realmGet$topics();
        if (topicsList != null) {
            for (String topicsItem : topicsList) {
                if (topicsItem == null) {
                    topicsOsList.addNull();
                } else {
                    topicsOsList.addString(topicsItem);
                }
            }
        }

        String primitiveObjectpdfId = ((GuidelineRealmProxyInterface) object).realmGet$pdfId();
        if (primitiveObjectpdfId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pdfIdIndex, rowIndex, primitiveObjectpdfId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pdfIdIndex, rowIndex, false);
        }

        OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesIndex);
        RealmList<GuidelineResource> resourcesList = ((GuidelineRealmProxyInterface) object).realmGet$resources();
        // Example: a source list of three resources against a stored list of size 0 takes the else
        // branch, which clears the list and appends three rows. An empty source list matches size
        // 0, and the in-place loop runs zero times.
        if (resourcesList != null && resourcesList.size() == resourcesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = resourcesList.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource resourcesItem = resourcesList.get(i);
                Long cacheItemIndexresources = cache.get(resourcesItem);
                if (cacheItemIndexresources == null) {
                    cacheItemIndexresources = GuidelineResourceRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                }
                resourcesOsList.setRow(i, cacheItemIndexresources);
            }
        } else {
            // A null source list also reaches this branch, and the stored list is left empty after
            // removeAll.
            resourcesOsList.removeAll();
            if (resourcesList != null) {
                for (GuidelineResource resourcesItem : resourcesList) {
                    Long cacheItemIndexresources = cache.get(resourcesItem);
                    if (cacheItemIndexresources == null) {
                        cacheItemIndexresources = GuidelineResourceRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                    }
                    resourcesOsList.addRow(cacheItemIndexresources);
                }
            }
        }

        OsList subitemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subitemsIndex);
        RealmList<Guideline> subitemsList = ((GuidelineRealmProxyInterface) object).realmGet$subitems();
        if (subitemsList != null && subitemsList.size() == subitemsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = subitemsList.size();
            for (int i = 0; i < objects; i++) {
                Guideline subitemsItem = subitemsList.get(i);
                Long cacheItemIndexsubitems = cache.get(subitemsItem);
                if (cacheItemIndexsubitems == null) {
                    // Nested guidelines recurse through insertOrUpdate with the shared cache. A
                    // child already written in this call tree is linked by its recorded row index.
                    cacheItemIndexsubitems = GuidelineRealmProxy.insertOrUpdate(realm, subitemsItem, cache);
                }
                subitemsOsList.setRow(i, cacheItemIndexsubitems);
            }
        } else {
            subitemsOsList.removeAll();
            if (subitemsList != null) {
                for (Guideline subitemsItem : subitemsList) {
                    Long cacheItemIndexsubitems = cache.get(subitemsItem);
                    if (cacheItemIndexsubitems == null) {
                        cacheItemIndexsubitems = GuidelineRealmProxy.insertOrUpdate(realm, subitemsItem, cache);
                    }
                    subitemsOsList.addRow(cacheItemIndexsubitems);
                }
            }
        }

        OsList commentariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.commentariesIndex);
        RealmList<GuidelineResource> commentariesList = ((GuidelineRealmProxyInterface) object).realmGet$commentaries();
        if (commentariesList != null && commentariesList.size() == commentariesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = commentariesList.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource commentariesItem = commentariesList.get(i);
                Long cacheItemIndexcommentaries = cache.get(commentariesItem);
                if (cacheItemIndexcommentaries == null) {
                    cacheItemIndexcommentaries = GuidelineResourceRealmProxy.insertOrUpdate(realm, commentariesItem, cache);
                }
                commentariesOsList.setRow(i, cacheItemIndexcommentaries);
            }
        } else {
            commentariesOsList.removeAll();
            if (commentariesList != null) {
                for (GuidelineResource commentariesItem : commentariesList) {
                    Long cacheItemIndexcommentaries = cache.get(commentariesItem);
                    if (cacheItemIndexcommentaries == null) {
                        cacheItemIndexcommentaries = GuidelineResourceRealmProxy.insertOrUpdate(realm, commentariesItem, cache);
                    }
                    commentariesOsList.addRow(cacheItemIndexcommentaries);
                }
            }
        }

        OsList supplementsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supplementsIndex);
        RealmList<GuidelineResource> supplementsList = ((GuidelineRealmProxyInterface) object).realmGet$supplements();
        if (supplementsList != null && supplementsList.size() == supplementsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = supplementsList.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource supplementsItem = supplementsList.get(i);
                Long cacheItemIndexsupplements = cache.get(supplementsItem);
                if (cacheItemIndexsupplements == null) {
                    cacheItemIndexsupplements = GuidelineResourceRealmProxy.insertOrUpdate(realm, supplementsItem, cache);
                }
                supplementsOsList.setRow(i, cacheItemIndexsupplements);
            }
        } else {
            supplementsOsList.removeAll();
            if (supplementsList != null) {
                for (GuidelineResource supplementsItem : supplementsList) {
                    Long cacheItemIndexsupplements = cache.get(supplementsItem);
                    if (cacheItemIndexsupplements == null) {
                        cacheItemIndexsupplements = GuidelineResourceRealmProxy.insertOrUpdate(realm, supplementsItem, cache);
                    }
                    supplementsOsList.addRow(cacheItemIndexsupplements);
                }
            }
        }

        OsList translationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.translationsIndex);
        RealmList<GuidelineResource> translationsList = ((GuidelineRealmProxyInterface) object).realmGet$translations();
        if (translationsList != null && translationsList.size() == translationsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = translationsList.size();
            for (int i = 0; i < objects; i++) {
                GuidelineResource translationsItem = translationsList.get(i);
                Long cacheItemIndextranslations = cache.get(translationsItem);
                if (cacheItemIndextranslations == null) {
                    cacheItemIndextranslations = GuidelineResourceRealmProxy.insertOrUpdate(realm, translationsItem, cache);
                }
                translationsOsList.setRow(i, cacheItemIndextranslations);
            }
        } else {
            translationsOsList.removeAll();
            if (translationsList != null) {
                for (GuidelineResource translationsItem : translationsList) {
                    Long cacheItemIndextranslations = cache.get(translationsItem);
                    if (cacheItemIndextranslations == null) {
                        cacheItemIndextranslations = GuidelineResourceRealmProxy.insertOrUpdate(realm, translationsItem, cache);
                    }
                    translationsOsList.addRow(cacheItemIndextranslations);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same per-object rules as the single-object version.
     * The table, native pointer and column indices are looked up once for the whole iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Guideline.class);
        long tableNativePtr = table.getNativePtr();
        GuidelineColumnInfo columnInfo = (GuidelineColumnInfo) realm.getSchema().getColumnInfo(Guideline.class);
        Guideline object = null;
        while (objects.hasNext()) {
            object = (Guideline) objects.next();
            // Objects already in the cache, whether they repeat in the iterator or were reached
            // earlier as nested links, are not written a second time.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Integer primitiveObjectid = ((GuidelineRealmProxyInterface) object).realmGet$id();
                if (primitiveObjectid != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, primitiveObjectid.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                String primitiveObjecttitle = ((GuidelineRealmProxyInterface) object).realmGet$title();
                if (primitiveObjecttitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, primitiveObjecttitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String primitiveObjectcontent = ((GuidelineRealmProxyInterface) object).realmGet$content();
                if (primitiveObjectcontent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, primitiveObjectcontent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
                }
                String primitiveObjectdate = ((GuidelineRealmProxyInterface) object).realmGet$date();
                if (primitiveObjectdate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, primitiveObjectdate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
                }
                String primitiveObjectmodifiedDate = ((GuidelineRealmProxyInterface) object).realmGet$modifiedDate();
                if (primitiveObjectmodifiedDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, primitiveObjectmodifiedDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, false);
                }

                GuidelineImages imagesObj = ((GuidelineRealmProxyInterface) object).realmGet$images();
                if (imagesObj != null) {
                    Long cacheimages = cache.get(imagesObj);
                    if (cacheimages == null) {
                        cacheimages = GuidelineImagesRealmProxy.insertOrUpdate(realm, imagesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.imagesIndex, rowIndex, cacheimages, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.imagesIndex, rowIndex);
                }
                String primitiveObjectshortTitle = ((GuidelineRealmProxyInterface) object).realmGet$shortTitle();
                if (primitiveObjectshortTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortTitleIndex, rowIndex, primitiveObjectshortTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shortTitleIndex, rowIndex, false);
                }
                String primitiveObjectsubtitle = ((GuidelineRealmProxyInterface) object).realmGet$subtitle();
                if (primitiveObjectsubtitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subtitleIndex, rowIndex, primitiveObjectsubtitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.subtitleIndex, rowIndex, false);
                }
                String primitiveObjectname = ((GuidelineRealmProxyInterface) object).realmGet$name();
                if (primitiveObjectname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, primitiveObjectname, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String primitiveObjectlink = ((GuidelineRealmProxyInterface) object).realmGet$link();
                if (primitiveObjectlink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.linkIndex, rowIndex, primitiveObjectlink, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.linkIndex, rowIndex, false);
                }
                String primitiveObjectproducedbyNotes = ((GuidelineRealmProxyInterface) object).realmGet$producedbyNotes();
                if (primitiveObjectproducedbyNotes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.producedbyNotesIndex, rowIndex, primitiveObjectproducedbyNotes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.producedbyNotesIndex, rowIndex, false);
                }
                String primitiveObjectclinicalQuestions = ((GuidelineRealmProxyInterface) object).realmGet$clinicalQuestions();
                if (primitiveObjectclinicalQuestions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.clinicalQuestionsIndex, rowIndex, primitiveObjectclinicalQuestions, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.clinicalQuestionsIndex, rowIndex, false);
                }
                String primitiveObjectexclusions = ((GuidelineRealmProxyInterface) object).realmGet$exclusions();
                if (primitiveObjectexclusions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.exclusionsIndex, rowIndex, primitiveObjectexclusions, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.exclusionsIndex, rowIndex, false);
                }
                String primitiveObjectpopulation = ((GuidelineRealmProxyInterface) object).realmGet$population();
                if (primitiveObjectpopulation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.populationIndex, rowIndex, primitiveObjectpopulation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.populationIndex, rowIndex, false);
                }
                String primitiveObjectlastSearchDay = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchDay();
                if (primitiveObjectlastSearchDay != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastSearchDayIndex, rowIndex, primitiveObjectlastSearchDay, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastSearchDayIndex, rowIndex, false);
                }
                String primitiveObjectlastSearchMonth = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchMonth();
                if (primitiveObjectlastSearchMonth != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastSearchMonthIndex, rowIndex, primitiveObjectlastSearchMonth, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastSearchMonthIndex, rowIndex, false);
                }
                String primitiveObjectlastSearchYear = ((GuidelineRealmProxyInterface) object).realmGet$lastSearchYear();
                if (primitiveObjectlastSearchYear != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastSearchYearIndex, rowIndex, primitiveObjectlastSearchYear, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastSearchYearIndex, rowIndex, false);
                }
                String primitiveObjectevidence = ((GuidelineRealmProxyInterface) object).realmGet$evidence();
                if (primitiveObjectevidence != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.evidenceIndex, rowIndex, primitiveObjectevidence, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.evidenceIndex, rowIndex, false);
                }
                String primitiveObjectfunding = ((GuidelineRealmProxyInterface) object).realmGet$funding();
                if (primitiveObjectfunding != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fundingIndex, rowIndex, primitiveObjectfunding, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fundingIndex, rowIndex, false);
                }
                String primitiveObjectauthor = ((GuidelineRealmProxyInterface) object).realmGet$author();
                if (primitiveObjectauthor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.authorIndex, rowIndex, primitiveObjectauthor, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.authorIndex, rowIndex, false);
                }
                String primitiveObjectjournal = ((GuidelineRealmProxyInterface) object).realmGet$journal();
                if (primitiveObjectjournal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.journalIndex, rowIndex, primitiveObjectjournal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.journalIndex, rowIndex, false);
                }
                String primitiveObjectguidelineMonth = ((GuidelineRealmProxyInterface) object).realmGet$guidelineMonth();
                if (primitiveObjectguidelineMonth != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.guidelineMonthIndex, rowIndex, primitiveObjectguidelineMonth, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.guidelineMonthIndex, rowIndex, false);
                }
                String primitiveObjectguidelineYear = ((GuidelineRealmProxyInterface) object).realmGet$guidelineYear();
                if (primitiveObjectguidelineYear != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.guidelineYearIndex, rowIndex, primitiveObjectguidelineYear, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.guidelineYearIndex, rowIndex, false);
                }
                // As in the single-object form, topics is emptied before it is refilled, so the
                // stored list mirrors the source.
                OsList topicsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.topicsIndex);
                topicsOsList.removeAll();
                RealmList<String> topicsList = ((GuidelineRealmProxyInterface) object).realmGet$topics();
                if (topicsList != null) {
                    for (String topicsItem : topicsList) {
                        if (topicsItem == null) {
                            topicsOsList.addNull();
                        } else {
                            topicsOsList.addString(topicsItem);
                        }
                    }
                }

                String primitiveObjectpdfId = ((GuidelineRealmProxyInterface) object).realmGet$pdfId();
                if (primitiveObjectpdfId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pdfIdIndex, rowIndex, primitiveObjectpdfId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pdfIdIndex, rowIndex, false);
                }

                OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesIndex);
                RealmList<GuidelineResource> resourcesList = ((GuidelineRealmProxyInterface) object).realmGet$resources();
                // The element counter here is named objectsCount because objects already names the
                // iterator parameter in this method.
                if (resourcesList != null && resourcesList.size() == resourcesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = resourcesList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        GuidelineResource resourcesItem = resourcesList.get(i);
                        Long cacheItemIndexresources = cache.get(resourcesItem);
                        if (cacheItemIndexresources == null) {
                            cacheItemIndexresources = GuidelineResourceRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                        }
                        resourcesOsList.setRow(i, cacheItemIndexresources);
                    }
                } else {
                    resourcesOsList.removeAll();
                    if (resourcesList != null) {
                        for (GuidelineResource resourcesItem : resourcesList) {
                            Long cacheItemIndexresources = cache.get(resourcesItem);
                            if (cacheItemIndexresources == null) {
                                cacheItemIndexresources = GuidelineResourceRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                            }
                            resourcesOsList.addRow(cacheItemIndexresources);
                        }
                    }
                }

                OsList subitemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subitemsIndex);
                RealmList<Guideline> subitemsList = ((GuidelineRealmProxyInterface) object).realmGet$subitems();
                if (subitemsList != null && subitemsList.size() == subitemsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = subitemsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        Guideline subitemsItem = subitemsList.get(i);
                        Long cacheItemIndexsubitems = cache.get(subitemsItem);
                        if (cacheItemIndexsubitems == null) {
                            cacheItemIndexsubitems = GuidelineRealmProxy.insertOrUpdate(realm, subitemsItem, cache);
                        }
                        subitemsOsList.setRow(i, cacheItemIndexsubitems);
                    }
                } else {
                    subitemsOsList.removeAll();
                    if (subitemsList != null) {
                        for (Guideline subitemsItem : subitemsList) {
                            Long cacheItemIndexsubitems = cache.get(subitemsItem);
                            if (cacheItemIndexsubitems == null) {
                                cacheItemIndexsubitems = GuidelineRealmProxy.insertOrUpdate(realm, subitemsItem, cache);
                            }
                            subitemsOsList.addRow(cacheItemIndexsubitems);
                        }
                    }
                }

                OsList commentariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.commentariesIndex);
                RealmList<GuidelineResource> commentariesList = ((GuidelineRealmProxyInterface) object).realmGet$commentaries();
                if (commentariesList != null && commentariesList.size() == commentariesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = commentariesList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        GuidelineResource commentariesItem = commentariesList.get(i);
                        Long cacheItemIndexcommentaries = cache.get(commentariesItem);
                        if (cacheItemIndexcommentaries == null) {
                            cacheItemIndexcommentaries = GuidelineResourceRealmProxy.insertOrUpdate(realm, commentariesItem, cache);
                        }
                        commentariesOsList.setRow(i, cacheItemIndexcommentaries);
                    }
                } else {
                    commentariesOsList.removeAll();
                    if (commentariesList != null) {
                        for (GuidelineResource commentariesItem : commentariesList) {
                            Long cacheItemIndexcommentaries = cache.get(commentariesItem);
                            if (cacheItemIndexcommentaries == null) {
                                cacheItemIndexcommentaries = GuidelineResourceRealmProxy.insertOrUpdate(realm, commentariesItem, cache);
                            }
                            commentariesOsList.addRow(cacheItemIndexcommentaries);
                        }
                    }
                }

                OsList supplementsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supplementsIndex);
                RealmList<GuidelineResource> supplementsList = ((GuidelineRealmProxyInterface) object).realmGet$supplements();
                if (supplementsList != null && supplementsList.size() == supplementsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = supplementsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        GuidelineResource supplementsItem = supplementsList.get(i);
                        Long cacheItemIndexsupplements = cache.get(supplementsItem);
                        if (cacheItemIndexsupplements == null) {
                            cacheItemIndexsupplements = GuidelineResourceRealmProxy.insertOrUpdate(realm, supplementsItem, cache);
                        }
                        supplementsOsList.setRow(i, cacheItemIndexsupplements);
                    }
                } else {
                    supplementsOsList.removeAll();
                    if (supplementsList != null) {
                        for (GuidelineResource supplementsItem : supplementsList) {
                            Long cacheItemIndexsupplements = cache.get(supplementsItem);
                            if (cacheItemIndexsupplements == null) {
                                cacheItemIndexsupplements = GuidelineResourceRealmProxy.insertOrUpdate(realm, supplementsItem, cache);
                            }
                            supplementsOsList.addRow(cacheItemIndexsupplements);
                        }
                    }
                }

                OsList translationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.translationsIndex);
                RealmList<GuidelineResource> translationsList = ((GuidelineRealmProxyInterface) object).realmGet$translations();
                if (translationsList != null && translationsList.size() == translationsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = translationsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        GuidelineResource translationsItem = translationsList.get(i);
                        Long cacheItemIndextranslations = cache.get(translationsItem);
                        if (cacheItemIndextranslations == null) {
                            cacheItemIndextranslations = GuidelineResourceRealmProxy.insertOrUpdate(realm, translationsItem, cache);
                        }
                        translationsOsList.setRow(i, cacheItemIndextranslations);
                    }
                } else {
                    translationsOsList.removeAll();
                    if (translationsList != null) {
                        for (GuidelineResource translationsItem : translationsList) {
                            Long cacheItemIndextranslations = cache.get(translationsItem);
                            if (cacheItemIndextranslations == null) {
                                cacheItemIndextranslations = GuidelineResourceRealmProxy.insertOrUpdate(realm, translationsItem, cache);
                            }
                            translationsOsList.addRow(cacheItemIndextranslations);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed guideline and follows links only down to maxDepth. The
     * cache is keyed by the managed source. It stores each copy together with the shallowest depth
     * at which it was filled, so shared or cyclic references resolve to one unmanaged object.
     */
    public static Guideline createDetachedCopy(Guideline realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null reference, the result is null. This is how nested links
        // beyond the limit end up as null fields in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Guideline unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Guideline();
            // The copy is cached before it is filled, so a cycle through subitems returns this
            // same unmanaged object rather than recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: with maxDepth 2, object X is first reached at depth 2 and gets null
                // lists. If X is later reached at depth 1, 1 is below the cached 2, so the same
                // object is refilled and its lists are now copied one level deeper.
                return (Guideline)cachedObject.object;
            }
            unmanagedObject = (Guideline)cachedObject.object;
            // Lowering minDepth records that this copy now holds data from the shallower visit, so
            // later visits at that depth or deeper reuse it as it is.
            cachedObject.minDepth = currentDepth;
        }
        final GuidelineRealmProxyInterface unmanagedCopy = (GuidelineRealmProxyInterface) unmanagedObject;
        final GuidelineRealmProxyInterface realmSource = (GuidelineRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$content(realmSource.realmGet$content());
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$modifiedDate(realmSource.realmGet$modifiedDate());

        // Deep copy of images
        unmanagedCopy.realmSet$images(GuidelineImagesRealmProxy.createDetachedCopy(realmSource.realmGet$images(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$shortTitle(realmSource.realmGet$shortTitle());
        unmanagedCopy.realmSet$subtitle(realmSource.realmGet$subtitle());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$link(realmSource.realmGet$link());
        unmanagedCopy.realmSet$producedbyNotes(realmSource.realmGet$producedbyNotes());
        unmanagedCopy.realmSet$clinicalQuestions(realmSource.realmGet$clinicalQuestions());
        unmanagedCopy.realmSet$exclusions(realmSource.realmGet$exclusions());
        unmanagedCopy.realmSet$population(realmSource.realmGet$population());
        unmanagedCopy.realmSet$lastSearchDay(realmSource.realmGet$lastSearchDay());
        unmanagedCopy.realmSet$lastSearchMonth(realmSource.realmGet$lastSearchMonth());
        unmanagedCopy.realmSet$lastSearchYear(realmSource.realmGet$lastSearchYear());
        unmanagedCopy.realmSet$evidence(realmSource.realmGet$evidence());
        unmanagedCopy.realmSet$funding(realmSource.realmGet$funding());
        unmanagedCopy.realmSet$author(realmSource.realmGet$author());
        unmanagedCopy.realmSet$journal(realmSource.realmGet$journal());
        unmanagedCopy.realmSet$guidelineMonth(realmSource.realmGet$guidelineMonth());
        unmanagedCopy.realmSet$guidelineYear(realmSource.realmGet$guidelineYear());
        // topics is copied in full at every depth. Its strings hold no links, so maxDepth does not
        // limit them.
        unmanagedCopy.realmSet$topics(new RealmList<String>());
        unmanagedCopy.realmGet$topics().addAll(realmSource.realmGet$topics());
        unmanagedCopy.realmSet$pdfId(realmSource.realmGet$pdfId());

        // Deep copy of resources
        if (currentDepth == maxDepth) {
            // At the depth limit, the lists are set to null rather than to an empty list.
            unmanagedCopy.realmSet$resources(null);
        } else {
            RealmList<GuidelineResource> managedresourcesList = realmSource.realmGet$resources();
            RealmList<GuidelineResource> unmanagedresourcesList = new RealmList<GuidelineResource>();
            unmanagedCopy.realmSet$resources(unmanagedresourcesList);
            // Children are copied one level deeper, so their own lists become null once nextDepth
            // reaches maxDepth.
            int nextDepth = currentDepth + 1;
            int size = managedresourcesList.size();
            for (int i = 0; i < size; i++) {
                GuidelineResource item = GuidelineResourceRealmProxy.createDetachedCopy(managedresourcesList.get(i), nextDepth, maxDepth, cache);
                unmanagedresourcesList.add(item);
            }
        }

        // Deep copy of subitems
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$subitems(null);
        } else {
            RealmList<Guideline> managedsubitemsList = realmSource.realmGet$subitems();
            RealmList<Guideline> unmanagedsubitemsList = new RealmList<Guideline>();
            unmanagedCopy.realmSet$subitems(unmanagedsubitemsList);
            int nextDepth = currentDepth + 1;
            int size = managedsubitemsList.size();
            for (int i = 0; i < size; i++) {
                // Nested guidelines recurse into this method at nextDepth with the shared cache,
                // so a subitem pointing back to an ancestor reuses the ancestor's copy.
                Guideline item = GuidelineRealmProxy.createDetachedCopy(managedsubitemsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsubitemsList.add(item);
            }
        }

        // Deep copy of commentaries
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$commentaries(null);
        } else {
            RealmList<GuidelineResource> managedcommentariesList = realmSource.realmGet$commentaries();
            RealmList<GuidelineResource> unmanagedcommentariesList = new RealmList<GuidelineResource>();
            unmanagedCopy.realmSet$commentaries(unmanagedcommentariesList);
            int nextDepth = currentDepth + 1;
            int size = managedcommentariesList.size();
            for (int i = 0; i < size; i++) {
                GuidelineResource item = GuidelineResourceRealmProxy.createDetachedCopy(managedcommentariesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcommentariesList.add(item);
            }
        }

        // Deep copy of supplements
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$supplements(null);
        } else {
            RealmList<GuidelineResource> managedsupplementsList = realmSource.realmGet$supplements();
            RealmList<GuidelineResource> unmanagedsupplementsList = new RealmList<GuidelineResource>();
            unmanagedCopy.realmSet$supplements(unmanagedsupplementsList);
            int nextDepth = currentDepth + 1;
            int size = managedsupplementsList.size();
            for (int i = 0; i < size; i++) {
                GuidelineResource item = GuidelineResourceRealmProxy.createDetachedCopy(managedsupplementsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsupplementsList.add(item);
            }
        }

        // Deep copy of translations
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$translations(null);
        } else {
            RealmList<GuidelineResource> managedtranslationsList = realmSource.realmGet$translations();
            RealmList<GuidelineResource> unmanagedtranslationsList = new RealmList<GuidelineResource>();
            unmanagedCopy.realmSet$translations(unmanagedtranslationsList);
            int nextDepth = currentDepth + 1;
            int size = managedtranslationsList.size();
            for (int i = 0; i < size; i++) {
                GuidelineResource item = GuidelineResourceRealmProxy.createDetachedCopy(managedtranslationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedtranslationsList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Gives other code the proxy's Realm and row. copyOrUpdate, insert and the list setters
        // read a linked object's row index through this accessor.
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index with the usual 17 and 31 multipliers, so
     * two proxies for the same row in the same file hash alike. Field values are not part of the
     * hash, so editing the object leaves its hash unchanged.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XOR of its two halves. Row 5 gives 5, and
        // row 4294967296 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain Guideline never equals a proxy, even when their
        // field values match.
        if (o == null || getClass() != o.getClass()) return false;

        GuidelineRealmProxy aGuideline = (GuidelineRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aGuideline.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely. Two proxies with null paths count as equal on this step.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGuideline.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equality ends with the row index. Two proxies fetched separately for one row in the same
        // Realm and table are equal.
        if (proxyState.getRow$realm().getIndex() != aGuideline.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
