/*
 * Checks that JsonHelper writes and reads a model through the keys given by its FieldNote
 * annotations, including a nested object with a list. It also checks that an empty note keeps the
 * Java field name, and that AdManager reads a generic BaseResponse whose payload type comes from a
 * TypeToken.
 */
package com.britelix.inmobi.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import java.util.Arrays;

import org.junit.Test;

import annotation.FieldNote;
import api.BaseResponse;
import model.Trade;

public class JsonHelperTest {

    /**
     * count is written under "n"; label has an empty note and so keeps the key "label".
     */
    static class Note {
        @FieldNote("n")
        public int count;
        @FieldNote("")
        public String label;
    }

    @Test
    public void modelIsWrittenAndReadBackThroughItsFieldNotes() {
        Trade trade = new Trade();
        trade.amount = "4.99";
        trade.priority = 2;
        trade.details = new Trade.Details();
        trade.details.tags = Arrays.asList("a", "b");

        String json = JsonHelper.getInstance().toJson(trade);
        // The round trip must bring back the plain fields and the nested Details with its list.
        Trade back = JsonHelper.getInstance().fromJson(json, Trade.class);

        assertEquals("4.99", back.amount);
        assertEquals(2, back.priority);
        assertEquals(Arrays.asList("a", "b"), back.details.tags);
    }

    @Test
    public void aNoteNamesTheKeyAndAnEmptyNoteKeepsTheFieldName() {
        Note note = new Note();
        note.count = 5;
        note.label = "x";
        String json = JsonHelper.getInstance().toJson(note);
        assertTrue(json, json.contains("\"n\":5") && json.contains("\"label\":\"x\""));
    }

    @Test
    public void genericResponseCarriesItsPayload() {
        // The anonymous TypeToken subclass keeps the type argument of BaseResponse<Note>, so the
        // payload is read as a Note; the cast is unchecked.
        BaseResponse<Note> response = (BaseResponse<Note>) AdManager.getInstance().fromJson(
                "{\"errorCode\":0,\"payload\":{\"n\":7}}", new TypeToken<BaseResponse<Note>>() {
                }.getType());
        assertEquals(0, response.errorCode);
        // The payload key "n" fills count through its note.
        assertEquals(7, response.payload.count);
    }
}
