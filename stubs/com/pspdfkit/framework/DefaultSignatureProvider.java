// Stand-in for the PDF SDK's default signature store (not in the first commit): the signatures kept in the app's shared preferences.
package com.pspdfkit.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Each signature is kept as JSON: its id, ink colour, line width and lines of x, y pairs. */
public final class DefaultSignatureProvider implements SignatureStore {
    private static final String KEY = "signatures";
    private final SharedPreferences preferences;

    public DefaultSignatureProvider(Context context) {
        preferences = context.getSharedPreferences("pspdf__signatures", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void addSignature(Signature signature) {
        List<Signature> signatures = getSignatures();
        signatures.add(signature);
        setSignatures(signatures);
    }

    @Override
    public synchronized void setSignatures(List<Signature> signatures) {
        try {
            JSONArray stored = new JSONArray();
            for (Signature signature : signatures) {
                JSONArray lines = new JSONArray();
                for (List<PointF> line : signature.getLines()) {
                    JSONArray points = new JSONArray();
                    for (PointF point : line) {
                        points.put(point.x).put(point.y);
                    }
                    lines.put(points);
                }
                stored.put(new JSONObject().put("id", signature.getId()).put("inkColor", signature.getInkColor())
                        .put("lineWidth", signature.getLineWidthPdf()).put("lines", lines));
            }
            preferences.edit().putString(KEY, stored.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public synchronized List<Signature> getSignatures() {
        List<Signature> signatures = new ArrayList<>();
        try {
            JSONArray stored = new JSONArray(preferences.getString(KEY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                JSONObject signature = stored.getJSONObject(i);
                JSONArray lines = signature.getJSONArray("lines");
                List<List<PointF>> points = new ArrayList<>();
                for (int j = 0; j < lines.length(); j++) {
                    JSONArray line = lines.getJSONArray(j);
                    List<PointF> linePoints = new ArrayList<>();
                    for (int k = 0; k + 1 < line.length(); k += 2) {
                        linePoints.add(new PointF((float) line.getDouble(k), (float) line.getDouble(k + 1)));
                    }
                    points.add(linePoints);
                }
                signatures.add(Signature.create(signature.getLong("id"), signature.getInt("inkColor"),
                        (float) signature.getDouble("lineWidth"), points));
            }
        } catch (JSONException e) {
            // A store that can't be read holds no signatures.
        }
        return signatures;
    }
}
