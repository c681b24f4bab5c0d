/*
 * Backs the GuidelineImages model with a row in a Realm table that has three nullable string
 * columns: medium, small and large. GuidelineImagesColumnInfo finds the column indexes in the
 * schema. Each proxy instance reads and writes its row through proxyState, which
 * realm$injectObjectContext fills from the current thread's object context. The static helpers
 * bring plain objects into a Realm in several ways: from a JSONObject or a JsonReader, by copying
 * through copyOrUpdate and copy, or by writing straight to the native table with insert and
 * insertOrUpdate. Each of these keeps a per-call cache so an object met twice maps to one row, and
 * createDetachedCopy goes the other way, building an unmanaged GuidelineImages from a managed one.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.drarelio.nou.datakit.rest.response.GuidelineImages;

@SuppressWarnings("all")
public class GuidelineImagesRealmProxy extends GuidelineImages
    implements RealmObjectProxy, GuidelineImagesRealmProxyInterface {

    /**
     * Holds the column index of each of the three fields as found in one schema. Every accessor
     * and native write below uses these indexes, so they must come from the same schema as the
     * table being written.
     */
    static final class GuidelineImagesColumnInfo extends ColumnInfo {
        long mediumIndex;
        long smallIndex;
        long largeIndex;

        GuidelineImagesColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for three column entries, one per field registered below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("GuidelineImages");
            // addColumnDetails looks each property up by name in the GuidelineImages object schema
            // and returns its column index.
            this.mediumIndex = addColumnDetails("medium", objectSchemaInfo);
            this.smallIndex = addColumnDetails("small", objectSchemaInfo);
            this.largeIndex = addColumnDetails("large", objectSchemaInfo);
        }

        /**
         * Builds a mutable or frozen copy of another info, as the flag says; copy(src, this) then
         * fills the three subclass index fields.
         */
        GuidelineImagesColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new GuidelineImagesColumnInfo(this, mutable);
        }

        /**
         * Casts both sides to this type and copies the index fields across; a ClassCastException
         * is thrown if either side is another model's info.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final GuidelineImagesColumnInfo src = (GuidelineImagesColumnInfo) rawSrc;
            final GuidelineImagesColumnInfo dst = (GuidelineImagesColumnInfo) rawDst;
            dst.mediumIndex = src.mediumIndex;
            dst.smallIndex = src.smallIndex;
            dst.largeIndex = src.largeIndex;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them.
     */
    private GuidelineImagesColumnInfo columnInfo;
    private ProxyState<GuidelineImages> proxyState;
    /**
     * Field names in schema order, wrapped read-only so callers of getFieldNames cannot change the
     * list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("medium");
        fieldNames.add("small");
        fieldNames.add("large");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction as finished, after which the setters stop writing defaults and write to
     * the row normally. proxyState must already be set by realm$injectObjectContext when this line
     * runs.
     */
    GuidelineImagesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields from the context
     * stored for the current thread. The early return means a repeated call keeps the state set by
     * the first one.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (GuidelineImagesColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<GuidelineImages>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the Realm is still usable, then reads the medium cell of this object's row,
     * which may be null.
     */
    @SuppressWarnings("cast")
    public String realmGet$medium() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mediumIndex);
    }

    /**
     * During construction a value is written only when the context accepts defaults, and it goes
     * through the table with the default flag set to true. After construction the Realm is checked
     * and the row cell is set, with null stored through setNull because the column is nullable.
     */
    public void realmSet$medium(String value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here drops values assigned during construction when defaults are not
            // accepted, so they do not overwrite the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mediumIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mediumIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mediumIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mediumIndex, value);
        }
    }

    /**
     * Same read path as realmGet$medium, on the small column.
     */
    @SuppressWarnings("cast")
    public String realmGet$small() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.smallIndex);
    }

    /**
     * Mirrors realmSet$medium on the small column: default writes during construction, checked row
     * writes afterwards.
     */
    public void realmSet$small(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.smallIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.smallIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.smallIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.smallIndex, value);
        }
    }

    /**
     * Same read path as realmGet$medium, on the large column.
     */
    @SuppressWarnings("cast")
    public String realmGet$large() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.largeIndex);
    }

    /**
     * Mirrors realmSet$medium on the large column, including the early return when defaults are
     * not accepted.
     */
    public void realmSet$large(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.largeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.largeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.largeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.largeIndex, value);
        }
    }

    /**
     * Describes the table this proxy expects: three string properties, none of them a primary key,
     * indexed or required, so every column may hold null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("GuidelineImages", 3, 0);
        builder.addPersistedProperty("medium", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("small", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("large", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call returns a new info object bound to the column indexes of the schema passed in.
     */
    public static GuidelineImagesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GuidelineImagesColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "GuidelineImages";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object and fills it from the JSON. A key absent from the JSON leaves
     * its field at the default, a JSON null stores null, and any other value is read with
     * getString.
     */
    @SuppressWarnings("cast")
    public static GuidelineImages createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The true argument lets the constructor's field defaults be written, and the empty list
        // means no fields are excluded.
        final GuidelineImages obj = realm.createObjectInternal(GuidelineImages.class, true, Collections.<String> emptyList());
        final GuidelineImagesRealmProxyInterface objProxy = (GuidelineImagesRealmProxyInterface) obj;
        if (json.has("medium")) {
            if (json.isNull("medium")) {
                objProxy.realmSet$medium(null);
            } else {
                objProxy.realmSet$medium((String) json.getString("medium"));
            }
        }
        if (json.has("small")) {
            if (json.isNull("small")) {
                objProxy.realmSet$small(null);
            } else {
                objProxy.realmSet$small((String) json.getString("small"));
            }
        }
        if (json.has("large")) {
            if (json.isNull("large")) {
                objProxy.realmSet$large(null);
            } else {
                objProxy.realmSet$large((String) json.getString("large"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a new unmanaged GuidelineImages, then copies it into the Realm
     * with copyToRealm and returns the managed result.
     */
    @SuppressWarnings("cast")
    public static GuidelineImages createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final GuidelineImages obj = new GuidelineImages();
        final GuidelineImagesRealmProxyInterface objProxy = (GuidelineImagesRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("medium")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$medium((String) reader.nextString());
                } else {
                    // The null token must be consumed so the reader moves on to the next name;
                    // otherwise the next nextName call would fail.
                    reader.skipValue();
                    objProxy.realmSet$medium(null);
                }
            } else if (name.equals("small")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$small((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$small(null);
                }
            } else if (name.equals("large")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$large((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$large(null);
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object itself if a Realm at the same path already manages it. Otherwise it
     * reuses a copy already made in this operation when the cache has one, or else creates a new
     * managed copy.
     */
    public static GuidelineImages copyOrUpdate(Realm realm, GuidelineImages object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects from another thread are refused, while objects from another
                // Realm file on the same thread fall through and are copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmModel realmObject = (RealmObjectProxy) cache.get(object);
        if (realmObject != null) {
            return (GuidelineImages) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row with defaults not accepted and copies the three strings from the source
     * into it.
     */
    public static GuidelineImages copy(Realm realm, GuidelineImages newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = (RealmObjectProxy) cache.get(newObject);
        if (realmObject != null) {
            return (GuidelineImages) realmObject;
        } else {
            GuidelineImages realmObject1 = realm.createObjectInternal(GuidelineImages.class,false,  Collections.emptyList());
            // The new object is cached before its fields are filled, so a later lookup for the
            // same source in this operation returns this row instead of making another.
            cache.put(newObject, (RealmObjectProxy) realmObject1);
            GuidelineImagesRealmProxyInterface realmObjectSource = (GuidelineImagesRealmProxyInterface) newObject;
            GuidelineImagesRealmProxyInterface realmObjectCopy = (GuidelineImagesRealmProxyInterface) realmObject1;

            realmObjectCopy.realmSet$medium(realmObjectSource.realmGet$medium());
            realmObjectCopy.realmSet$small(realmObjectSource.realmGet$small());
            realmObjectCopy.realmSet$large(realmObjectSource.realmGet$large());
            return realmObject1;
        }
    }

    /**
     * Writes one object straight to the native table and returns its row index. An object already
     * managed by a Realm at the same path is not written again; its existing index is returned
     * instead.
     */
    public static long insert(Realm realm, GuidelineImages object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(GuidelineImages.class);
        long tableNativePtr = table.getNativePtr();
        GuidelineImagesColumnInfo columnInfo = (GuidelineImagesColumnInfo) realm.getSchema().getColumnInfo(GuidelineImages.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        GuidelineImagesRealmProxyInterface objProxy = (GuidelineImagesRealmProxyInterface) object;

        // Null fields are skipped rather than written, so the new row keeps whatever that column
        // holds after createRow.
        String realmGet$medium = objProxy.realmGet$medium();
        if (realmGet$medium != null) {
            // The last argument, false, marks this as a real value rather than a default.
            Table.nativeSetString(tableNativePtr, columnInfo.mediumIndex, rowIndex, realmGet$medium, false);
        }

        String realmGet$small = objProxy.realmGet$small();
        if (realmGet$small != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallIndex, rowIndex, realmGet$small, false);
        }

        String realmGet$large = objProxy.realmGet$large();
        if (realmGet$large != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.largeIndex, rowIndex, realmGet$large, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, native pointer and column info are fetched once for the
     * whole iteration, and objects already in the cache are skipped, so a repeated object yields
     * one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GuidelineImages.class);
        long tableNativePtr = table.getNativePtr();
        GuidelineImagesColumnInfo columnInfo = (GuidelineImagesColumnInfo) realm.getSchema().getColumnInfo(GuidelineImages.class);
        GuidelineImages object = null;
        while (objects.hasNext()) {
            object = (GuidelineImages) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same Realm is recorded with its existing row
                    // index, so later lookups find it without a new row being made.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                GuidelineImagesRealmProxyInterface objProxy = (GuidelineImagesRealmProxyInterface) object;

                String realmGet$medium = objProxy.realmGet$medium();
                if (realmGet$medium != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediumIndex, rowIndex, realmGet$medium, false);
                }

                String realmGet$small = objProxy.realmGet$small();
                if (realmGet$small != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallIndex, rowIndex, realmGet$small, false);
                }

                String realmGet$large = objProxy.realmGet$large();
                if (realmGet$large != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.largeIndex, rowIndex, realmGet$large, false);
                }
            }
        }
    }

    /**
     * Like insert, but every field is written, including null ones through nativeSetNull, and the
     * row is still newly made by createRow.
     */
    public static long insertOrUpdate(Realm realm, GuidelineImages object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(GuidelineImages.class);
        long tableNativePtr = table.getNativePtr();
        GuidelineImagesColumnInfo columnInfo = (GuidelineImagesColumnInfo) realm.getSchema().getColumnInfo(GuidelineImages.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        GuidelineImagesRealmProxyInterface objProxy = (GuidelineImagesRealmProxyInterface) object;

        String realmGet$medium = objProxy.realmGet$medium();
        if (realmGet$medium != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediumIndex, rowIndex, realmGet$medium, false);
        } else {
            // Writes null explicitly where insert would skip the field.
            Table.nativeSetNull(tableNativePtr, columnInfo.mediumIndex, rowIndex, false);
        }

        String realmGet$small = objProxy.realmGet$small();
        if (realmGet$small != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallIndex, rowIndex, realmGet$small, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smallIndex, rowIndex, false);
        }

        String realmGet$large = objProxy.realmGet$large();
        if (realmGet$large != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.largeIndex, rowIndex, realmGet$large, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.largeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache and same-Realm rules as the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GuidelineImages.class);
        long tableNativePtr = table.getNativePtr();
        GuidelineImagesColumnInfo columnInfo = (GuidelineImagesColumnInfo) realm.getSchema().getColumnInfo(GuidelineImages.class);
        GuidelineImages object = null;
        while (objects.hasNext()) {
            object = (GuidelineImages) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                GuidelineImagesRealmProxyInterface objProxy = (GuidelineImagesRealmProxyInterface) object;

                String realmGet$medium = objProxy.realmGet$medium();
                if (realmGet$medium != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediumIndex, rowIndex, realmGet$medium, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mediumIndex, rowIndex, false);
                }

                String realmGet$small = objProxy.realmGet$small();
                if (realmGet$small != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallIndex, rowIndex, realmGet$small, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.smallIndex, rowIndex, false);
                }

                String realmGet$large = objProxy.realmGet$large();
                if (realmGet$large != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.largeIndex, rowIndex, realmGet$large, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.largeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth and uses the cache to share one copy across repeat
     * visits. Example: an object first reached at depth 2 is cached with minDepth 2. Reached again
     * at depth 1, the same copy is refilled and minDepth drops to 1. Reached at depth 3, the
     * cached copy is returned as is.
     */
    public static GuidelineImages createDetachedCopy(GuidelineImages realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GuidelineImages unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new GuidelineImages();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (GuidelineImages) cachedObject.object;
            }
            unmanagedObject = (GuidelineImages) cachedObject.object;
            // Lowering minDepth records the shallowest depth seen, so a later visit at that depth
            // or deeper returns the copy without refilling it.
            cachedObject.minDepth = currentDepth;
        }
        GuidelineImagesRealmProxyInterface unmanagedCopy = (GuidelineImagesRealmProxyInterface) unmanagedObject;
        GuidelineImagesRealmProxyInterface realmSource = (GuidelineImagesRealmProxyInterface) realmObject;

        unmanagedCopy.realmSet$medium(realmSource.realmGet$medium());

        unmanagedCopy.realmSet$small(realmSource.realmGet$small());

        unmanagedCopy.realmSet$large(realmSource.realmGet$large());

        return unmanagedObject;
    }

    /**
     * Returns a fixed marker for a deleted or closed object. Otherwise it returns a string such as
     * GuidelineImages = proxy[{medium:m.png},{small:null},{large:l.png}], with null fields written
     * as null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GuidelineImages = proxy[");
        stringBuilder.append("{medium:");
        stringBuilder.append(realmGet$medium() != null ? realmGet$medium() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{small:");
        stringBuilder.append(realmGet$small() != null ? realmGet$small() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{large:");
        stringBuilder.append(realmGet$large() != null ? realmGet$large() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, so proxies for the same row agree. Starting
     * from 17, each part is folded in as 31 * result + part. The row index becomes an int by XOR
     * of its high and low halves, so index 5 contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm file, whatever the Java instance; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, a plain unmanaged GuidelineImages is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        GuidelineImagesRealmProxy aGuidelineImages = (GuidelineImagesRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aGuidelineImages.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGuidelineImages.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aGuidelineImages.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
