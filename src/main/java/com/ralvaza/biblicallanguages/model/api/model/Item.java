/*
 * Item is a base model whose instances round-trip through Gson JSON. The static builders parse
 * JSON, or an id wrapped in a small JSON object, into a requested class. buildFromEntity turns a
 * database entity into JSON and then into the item type, and toString and clone serialize with the
 * same Gson setup. Each call makes a fresh Gson from GsonFactory, so the exclusion rules below
 * decide which fields survive every conversion.
 */
package com.ralvaza.biblicallanguages.model.api.model;

import androidx.room.Ignore;

import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class Item<T> {

    /**
     * Serialized under the JSON key "t_synced"; getSyncedFormatted passes it to Time for display.
     */
    @SerializedName("t_synced")
    protected Integer synced;

    /**
     * Drives the Gson setup in toString and clone; its declared type Class is not on the
     * serializer's allowed list, so it never appears in the JSON.
     */
    private Class<T> mType;

    @SerializedName("id")
    protected Long id;


    /* --- CONSTRUCTORS --- */

    public Item(Class<T> type) {
        this.mType = type;
    }

    public Item(Class<T> type, Long id) {
        this.mType = type;
        this.id = id;
    }


    /**
     * Wraps the id in a JSON object literal, so id 7 gives "{id: 7}"; Gson's lenient parsing
     * accepts the unquoted key, and only the id field is set.
     */
    public static <T> T build(Long id, Class<T> type) {
        return build("{id: "+id+"}", type);
    }

    public static <T> T build(String data, Class<T> type) {
        return (T) buildFromString(data, type);
    }

    public static <T> T buildFromString(String data, Class<T> type) {
        Gson gson = GsonFactory.build(type, null);
        return (T) gson.fromJson(data, type);
    }

    /**
     * Create object from database entity
     */
    public static <T> T buildFromEntity(EntityBase entity, Class<T> type) {
        // The entity is serialized with rules built for its own class, so only its basic-typed
        // fields reach the JSON, and only keys that match the target's serialized names carry
        // over; a null entity or empty JSON yields null.
        Item buffer = null;

        if (entity != null) {

            // Convert entity to json
            Gson gson = GsonFactory.build(entity.getClass(), null);
            String data = gson.toJson(entity);

            // Convert json to object
            if (data != null && !data.isEmpty()) {
                gson = GsonFactory.build(type, null);
                buffer = (Item) gson.fromJson(data, type);
            }

        }

        return (T) buffer;
    }

    /* --- GETTERS AND SETTERS --- */

    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSynced() {
        return synced;
    }

    public String getSyncedFormatted() {
        return Time.getTimeFormatted(getSynced());
    }
    
    public void setSynced(Integer synced) {
        this.synced = synced;
    }

    /* --- OBJECT OVERRIDES --- */

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Item)) return false;
        final Item item = (Item) obj;
        // Compares ids only, not classes; two distinct items with null ids are never equal.
        return getId() != null && getId().equals(item.getId());
    }

    @Override
    public String toString() {
        return toString(null);
    }

    /**
     * Names are matched against Java field names, not serialized names: passing "synced" drops the
     * "t_synced" key.
     */
    public String toString(List<String> keysToExclude) {
        Gson gson = GsonFactory.build(mType, keysToExclude);
        return gson.toJson(this);
    }

    @Override
    public T clone() {
        // Deep copy by JSON round-trip, so fields the serializer skips are not copied.
        return Item.buildFromString(toString(), mType);
    }

    private static class GsonFactory {

        public static Gson build(final Class<?> type, final List<String> excludedFields) {
            GsonBuilder builder = new GsonBuilder();

            // Add serialization exclusions
            builder.addSerializationExclusionStrategy(new ExclusionStrategy() {
                // Fields marked Exclude or Room's Ignore, or named in excludedFields, are left out
                // when writing JSON.
                @Override
                public boolean shouldSkipField(FieldAttributes fieldAttributes) {

                    // Exclude fields with invalid annotations
                    for (Class annotation : Arrays.asList(Exclude.class, Ignore.class)) {
                        if (fieldAttributes.getAnnotation(annotation) != null) return true;
                    }

                    // Exclude any fields found in the excluded fields list
                    if (excludedFields != null && excludedFields.contains(fieldAttributes.getName())) return true;

                    return false;
                }
                // Gson checks this for each field's declared type and for the top-level object,
                // which is why the target type itself is allowed; Long passes, while a List field
                // is skipped.
                @Override
                public boolean shouldSkipClass(Class<?> aClass) {

                    // No skipping for primitives
                    if (aClass.isPrimitive()) return false;

                    // Allow only specific classes
                    if (type != null && aClass.equals(type)) return false;

                    // Skip every class not part of the built in types
                    return !Arrays.asList(Integer.class, Long.class, Float.class, Double.class, Boolean.class, String.class).contains(aClass);
                }
            });

            // Add deserialization exclusions
            builder.addDeserializationExclusionStrategy(new ExclusionStrategy() {
                // Reading applies only the annotation rule: the name list is ignored and every
                // class is accepted.
                @Override
                public boolean shouldSkipField(FieldAttributes fieldAttributes) {

                    // Exclude fields with invalid annotations
                    for (Class annotation : Arrays.asList(Exclude.class, Ignore.class)) {
                        if (fieldAttributes.getAnnotation(annotation) != null) return true;
                    }

                    return false;
                }
                @Override
                public boolean shouldSkipClass(Class<?> aClass) {
                    return false;
                }
            });

            return builder.create();
        }

    }

}
