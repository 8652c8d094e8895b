package Framework.Annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation that determines that the field must not be null or an empty string
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull
{
}
