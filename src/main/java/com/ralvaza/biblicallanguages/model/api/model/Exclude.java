package com.ralvaza.biblicallanguages.model.api.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })

/**
 * This annotation tells the item class to exclude a field from both serialization and deserialization
 */
public @interface Exclude {
}
