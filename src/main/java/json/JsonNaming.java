/*
 * A runtime-retained annotation for types and other annotations that names a Jackson
 * PropertyNamingStrategy class, defaulting to the base PropertyNamingStrategy class.
 */
package json;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface JsonNaming {
    public Class<? extends PropertyNamingStrategy> value() default PropertyNamingStrategy.class;
}
