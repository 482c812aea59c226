/*
 * Sets each @BindView field of an object to what a ResourceFinder returns for the field's type and
 * id. For each class it resolves a stop class through @BindingTarget, or uses the class itself. It
 * then scans declared fields from the class up through that stop class and caches the (field, id)
 * pairs. Both caches are keyed by class and filled on first use, which prepare can trigger early.
 * A null from the finder stops the injection with IllegalStateException, while a value that does
 * not fit its field is logged and skipped.
 */
package nl.obvorix.framework.binding;

import android.util.Pair;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.obvorix.framework.util.ArrayUtils;
import nl.obvorix.framework.util.ListUtils;
import nl.obvorix.framework.util.log.Logger;

public class FieldInjector {
	/**
	 * Class to a list of (Field, Integer id) pairs, or to null when the class has no bound fields,
	 * so the scan is not repeated.
	 */
	private Map fieldCache = new HashMap();
	/**
	 * Class to the class its field scan stops after.
	 */
	private Map targetCache = new HashMap();

	public void injectFields(ResourceFinder finder, Object obj)
			throws IllegalArgumentException {
		if(obj == null) {
			throw new IllegalArgumentException("obj is null, aborting.");
		}
		
		if(finder == null) {
			throw new IllegalArgumentException("finder is null, aborting.");
		}
		
		List<Pair> bindings = this.findAnnotatedFields(obj.getClass(), this.resolveTarget(obj.getClass()));
		
		if(ListUtils.isEmpty(bindings)) {
			return;
		}
		
        for (Pair binding : bindings) {
        	Field field = (Field) binding.first;
        	
            try {
                Object view = finder.find(field.getType(), (Integer) binding.second);

                // Throwing here leaves fields already set in place and skips the remaining fields.
                if(view == null) {
                	throw new IllegalStateException("Could not find resource with id:" + binding.second + " for field:" + field);
                }
                
                field.setAccessible(true);
                try {
                    field.set(obj, view);
                } catch(IllegalArgumentException e) {
                    Logger.error("Could not put " + view.getClass() + " in field: " +field.getName(), e);
                }
            } catch (IllegalAccessException e) {
                Logger.error("Unable to set mapping for: " + field.getName());
            } finally {
            	field.setAccessible(false);
            }
        }
	}
	
	private Class resolveTarget(Class clazz) {
		Class target = (Class)targetCache.get(clazz);

		if(target == null) {
			BindingTarget targetAnnotation = (BindingTarget)clazz.getAnnotation(BindingTarget.class);
			
			if(targetAnnotation != null) {
				target = targetAnnotation.target();	
				targetCache.put(clazz, target);
			} else {
				targetCache.put(clazz, clazz);
				target = clazz;
			}
		}
		
		return target;
	}
	
	public void prepare(Class clazz) {
		findAnnotatedFields(clazz, resolveTarget(clazz));
	}
	
	// Walks up the hierarchy until the target's superclass; classes without bound fields are cached as null.
	private List findAnnotatedFields(Class clazz, Class target) {
		List bindings;
		// The loop stops at root, so target is the last class scanned. For example, if B extends A
		// and B carries @BindingTarget(target = A), B and then A are scanned. Without the
		// annotation only B's own fields are scanned. If target is not an ancestor, the scan runs
		// up to Object and ends at null.
		Class root = target.getSuperclass();
		
        if (!fieldCache.containsKey(clazz)) {
	        bindings = new ArrayList();

	        Class c = clazz;
	        do {
	        	Field[] fields = c.getDeclaredFields();
	        	
	        	if(!ArrayUtils.isEmpty(fields)) {
		            for (Field field : fields) {
		                BindView annotation = field.getAnnotation(BindView.class);
		                
		                if (annotation != null) {
		                    // A non-zero resId wins. With resId 0 and id 5 the id is 5, and with
		                    // both left at 0 the id is 0.
		                    Integer id = annotation.resId() != 0 ? annotation.resId() : annotation.id();
		                    bindings.add(new Pair(field,id));
		                }
		            }
	        	}

	            c = c.getSuperclass();

	        } while(c != null && c != root);

	        fieldCache.put(clazz,(bindings.size()==0) ? null : bindings);
	    }

		return (List)fieldCache.get(clazz);
	}
}
