/*
 * Checks the annotation property codec by round trip: write encodes the listed keys of a
 * dictionary into a finished flat buffer table, and roundTrip reads that table back into a new
 * dictionary so the tests can compare values key by key. Other tests check absent and unknown
 * keys, and where the two free text integers land in the table. Two viewer tests check that a
 * parcelled reference to a note not in the document resolves to nothing, and that a note edit
 * refused at the licence check stays pending in the note's properties.
 */
package com.pspdfkit.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.RectF;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pspdfkit.R;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.events.Commands;
import com.pspdfkit.exceptions.PSPDFInvalidLicenseException;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.ui.PSPDFFragment;
import com.pspdfkit.ui.editor.PSPDFAnnotationEditor;

import org.drarelio.nou.TestPdfs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

/**
 * The annotation property codec, and the licence check in front of an annotation's changed properties.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationPropertiesTest {

    /**
     * Builds a table for the passed keys. The test with an empty dictionary still gets a value
     * back for key 14, so these keys, not the dictionary's contents, decide which fields are
     * written.
     */
    private static AnnotationTable write(AnnotationPropertyDictionary dictionary, Integer... keys) {
        UniqueLinkedList<Integer> ids = new UniqueLinkedList<>();
        ids.addAll(Arrays.asList(keys));
        FlatBufferBuilder builder = new FlatBufferBuilder();
        // finish must run before sizedByteArray, because getRootAsAnnotationTable reads the
        // table's position from the first four bytes of the finished buffer.
        builder.finish(AnnotationPropertyCodec.buildPropertyTable(ids, dictionary, builder));
        return AnnotationTable.getRootAsAnnotationTable(ByteBuffer.wrap(builder.sizedByteArray()));
    }

    /**
     * The result is a fresh dictionary, so it holds only what went through the table.
     */
    private static AnnotationPropertyDictionary roundTrip(AnnotationPropertyDictionary dictionary, Integer... keys) {
        AnnotationPropertyDictionary read = new AnnotationPropertyDictionary();
        AnnotationPropertyCodec.populateAnnotation(write(dictionary, keys), read);
        return read;
    }

    @Test
    public void codecRoundTripsTheSharedProperties() {
        AnnotationPropertyDictionary dictionary = new AnnotationPropertyDictionary();
        String[] texts = {"name", "subject", "creator", "Comment", "contents"};
        // Keys 2 to 6 take the five strings in order: texts[key - 2] gives key 2 "name" and key 6
        // "contents".
        for (int key = 2; key <= 6; key++) {
            dictionary.set(key, texts[key - 2]);
        }
        // This date is a whole number of seconds. The next one carries 456 extra milliseconds that
        // the table does not keep.
        dictionary.set(7, new Date(1_700_000_000_000L));
        dictionary.set(8, new Date(1_700_000_123_456L));
        // This overload takes no key, and the read below finds the rectangle under key 9. Its top
        // of 200 lies above its bottom of 100, and the test expects it back exactly as given.
        dictionary.set(new RectF(10, 200, 110, 100));
        dictionary.set(10, 1);
        dictionary.set(11, 2);
        // The cast makes the call use the set overload that takes an Object.
        dictionary.set(12, (Object) 90f);
        dictionary.set(13, 14);
        dictionary.set(14, (Object) BorderStyle.DASHED);
        dictionary.set(15, (Object) Arrays.asList(3, 1));

        // Every key from 2 to 15 is written, so each value set above goes through the table.
        AnnotationPropertyDictionary read = roundTrip(dictionary, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);

        for (int key = 2; key <= 6; key++) {
            assertEquals(texts[key - 2], read.getString(key));
        }
        assertEquals(new Date(1_700_000_000_000L), read.getDate(7));
        // Dates are stored in whole seconds.
        assertEquals(new Date(1_700_000_123_000L), read.getDate(8));
        assertEquals(new RectF(10, 200, 110, 100), read.get(9, RectF.class));
        assertEquals(Integer.valueOf(1), read.getInteger(10));
        assertEquals(Integer.valueOf(2), read.getInteger(11));
        // A delta of 0 demands the exact float back.
        assertEquals(90f, read.getFloat(12), 0f);
        assertEquals(Integer.valueOf(14), read.getInteger(13));
        assertEquals(BorderStyle.DASHED, read.get(14, BorderStyle.class));
        // The list is read back as a plain Object, and its order of 3 then 1 must survive.
        assertEquals(Arrays.asList(3, 1), read.get(15, Object.class));
    }

    @Test
    public void absentPropertiesReadAsEmptyAndUnknownKeysAreRefused() {
        // Only key 14 is written, and it is unset, so the reads show what an absent value turns
        // into.
        AnnotationPropertyDictionary read = roundTrip(new AnnotationPropertyDictionary(), 14);

        // An unset border style reads back as BorderStyle.NONE, not null.
        assertEquals(BorderStyle.NONE, read.get(14, BorderStyle.class));
        assertNull(read.getString(6));
        assertNull(read.get(9, RectF.class));
        assertFalse(read.has(15));
        try {
            // 7777 is not a key the codec knows, so building the table throws. fail() runs only if
            // it does not.
            roundTrip(new AnnotationPropertyDictionary(), 7777);
            fail();
        } catch (IllegalArgumentException expected) {
            // The message must name the refused key.
            assertTrue(expected.getMessage().contains("7777"));
        }
    }

    /** A free text's two integer values are each written to the field that they are read from. */
    @Test
    public void freeTextIntegersKeepTheirOwnFields() {
        AnnotationPropertyDictionary dictionary = new AnnotationPropertyDictionary();
        // Distinct values of 12 and 3 make a swap between the two fields show up.
        dictionary.set(1003, 12);
        dictionary.set(1004, 3);
        AnnotationTable table = write(dictionary, 1003, 1004);

        // Key 1003 must sit at vtable offset 32 and key 1004 at offset 34. getFieldOffset gives
        // the field's place within the table, and adding vtableOffset, which
        // getRootAsAnnotationTable sets to the table's start, gives its index in the buffer.
        assertEquals(12, table.buffer.getInt(table.getFieldOffset(32) + table.vtableOffset));
        assertEquals(3, table.buffer.getInt(table.getFieldOffset(34) + table.vtableOffset));
    }

    /** An editor's reference, restored after its note is gone from the document, resolves to no note. */
    @Test
    public void referenceToAMissingNoteResolvesEmpty() throws Exception {
        TestPdfs.runRxImmediately();
        PSPDFFragment fragment = TestPdfs.openViewer();
        Parcel parcel = Parcel.obtain();
        // The note is made here and never added to the document, so a reference to it has no note
        // to find there.
        new AnnotationReference(new NoteAnnotation(0, new RectF(72, 720, 96, 696), "Check dose", "Note")).writeToParcel(parcel, 0);
        // Rewinding to 0 lets createFromParcel read from where writeToParcel began.
        parcel.setDataPosition(0);

        // toBlocking().single() waits for the single value of resolveAnnotation, an optional that
        // must be empty.
        assertFalse(AnnotationReference.CREATOR.createFromParcel(parcel).resolveAnnotation(fragment.getDocument().getInternal()).toBlocking().single().isPresent());
    }

    /** A note's text changed in its editor is saved when the editor closes: refused, the change stays pending. */
    @Test
    public void changesAreRefusedAtTheLicenceCheckAndStayPending() throws Exception {
        TestPdfs.runRxImmediately();
        PSPDFFragment fragment = TestPdfs.openViewer();
        // This note is never added to the document. Posting ShowAnnotationEditor on the document
        // view's event bus is what opens its editor.
        NoteAnnotation note = new NoteAnnotation(0, new RectF(72, 720, 96, 696), "Check dose", "Note");
        ((DocumentView) ((ViewGroup) fragment.getView()).getChildAt(0)).getEventBus().post(new Commands.ShowAnnotationEditor(note, false));
        // The posted command opens the editor in the viewer fragment's parent fragment manager,
        // under PSPDFAnnotationEditor.FRAGMENT_EDITOR_TAG.
        NoteEditorFragment editor = (NoteEditorFragment) fragment.getParentFragmentManager().findFragmentByTag(PSPDFAnnotationEditor.FRAGMENT_EDITOR_TAG);
        ((EditText) editor.getDialog().findViewById(R.id.pspdf__note_annotation_editor_contents)).setText("changed text");

        // Dismissing the editor saves the changed text, and the save is where the licence check
        // throws.
        assertThrows(PSPDFInvalidLicenseException.class, editor::dismiss);
        // The refused text is still in the note's own properties, and isNotEmpty shows the change
        // was not cleared.
        assertEquals("changed text", note.properties.getString(6));
        assertTrue(note.properties.isNotEmpty());
    }
}
