package Framework.Annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation that shows the field as a column of a JLookup result list and makes it searchable
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Lookup
{
	/** Column width as a share of the even column width (1 = even share). */
	float size() default 1;
}
