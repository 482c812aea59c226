package nl.obvorix.framework.binding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field to be filled with the view or fragment whose id is resId (or id).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
	int resId() default 0;
	int id() default 0;
}
