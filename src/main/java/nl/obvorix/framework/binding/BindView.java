package nl.obvorix.framework.binding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field to be filled with the view or fragment whose id is resId.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
	int resId();
}
