package Framework.Annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation that shows the field as a column of a JTableList
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TableList
{
	/** Column width as a share of the even column width (1 = even share). */
	float size() default 1;

	/** False shows the cell as a disabled text field. */
	boolean enabled() default true;
}
