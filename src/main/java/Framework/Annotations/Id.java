package Framework.Annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation that determines that the field is a primary key
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Id
{
}
