package Framework.Annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation that shows the field as a combo box offering the given items
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ComboBox
{
	/** The items offered. */
	String[] value();
}
