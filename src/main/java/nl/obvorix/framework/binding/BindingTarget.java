/*
 * Names the class whose superclass ends FieldInjector's upward field scan.
 */
package nl.obvorix.framework.binding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BindingTarget {
	Class target();
}
