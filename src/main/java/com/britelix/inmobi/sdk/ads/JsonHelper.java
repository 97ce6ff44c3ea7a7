package com.britelix.inmobi.sdk.ads;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import annotation.FieldNote;

// JSON for the app's models: a field's wire name is its @FieldNote value; a field with an empty note, or none, keeps its own name.
public class JsonHelper {

    private static final JsonHelper instance = new JsonHelper();

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            FieldNote note = field.getAnnotation(FieldNote.class);
            return note == null || note.value().isEmpty() ? field.getName() : note.value();
        }
    }).create();

    public static JsonHelper getInstance() {
        return instance;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
