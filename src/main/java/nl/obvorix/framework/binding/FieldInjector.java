package nl.obvorix.framework.binding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.obvorix.framework.util.ArrayUtils;
import nl.obvorix.framework.util.ListUtils;
import nl.obvorix.framework.util.TouchPoint;
import nl.obvorix.framework.util.log.Logger;

public class FieldInjector {
	/**
	 * Keyed by class; a null value means the class was scanned and has no bound fields.
	 */
	private Map fieldCache = new HashMap();
	private Map targetCache = new HashMap();

	public void injectFields(ResourceFinder vGetter, Object obj)
			throws IllegalArgumentException {
		if(obj == null) {
			throw new IllegalArgumentException("obj is null, aborting.");
		}
		
		if(vGetter == null) {
			throw new IllegalArgumentException("vGetter is null, aborting.");
		}
		
		// Field list depends on both the runtime class and its resolved target, but is cached by
		// class alone.
		List<TouchPoint> touchPoints = this.findAnnotatedFields(obj.getClass(), this.resolveTarget(obj.getClass()));
		
		if(ListUtils.isEmpty(touchPoints)) {
			return;
		}
		
        for (TouchPoint touchPoint : touchPoints) {
        	Field field = (Field) touchPoint.field;
        	
            try {
                // resId is stored as an Integer and unboxed here for the finder.
                Object view = vGetter.find(field.getType(), (Integer) touchPoint.resId);

                // A missing resource aborts the whole injection; fields after it stay unset.
                if(view == null) {
                	throw new IllegalStateException("Could not find resource with id:" + touchPoint.resId + " for field:" + field);
                }
                
                field.setAccessible(true);
                try {
                    field.set(obj, view);
                } catch(IllegalArgumentException e) {
                    // A type mismatch is logged and skipped so the remaining fields still bind.
                    Logger.error("Could not put " + view.getClass() + " in field: " +field.getName(), e);
                }
            } catch (IllegalAccessException e) {
                Logger.error("Unable to set mapping for: " + field.getName());
            } finally {
            	// Accessibility is reset even when setting failed.
            	field.setAccessible(false);
            }
        }
	}
	
	/**
	 * Without a BindingTarget annotation the class is its own target, so only its declared fields
	 * and its superclasses' up to its parent are scanned.
	 */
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
		List touchPoints;
		// Scanning stops before this class; with target Object the root is null and the whole
		// chain is scanned.
		Class root = target.getSuperclass();
		
        if (!fieldCache.containsKey(clazz)) {
	        touchPoints = new ArrayList();

	        Class c = clazz;
	        do {
	        	Field[] fields = c.getDeclaredFields();
	        	
	        	if(!ArrayUtils.isEmpty(fields)) {
		            for (Field field : fields) {
		                BindView annotation = field.getAnnotation(BindView.class);
		                
		                if (annotation != null) {
		                    Integer id = annotation.resId() != 0 ? annotation.resId() : annotation.id();
		                    touchPoints.add(new TouchPoint(field,id));
		                }
		            }
	        	}

	            c = c.getSuperclass();

	        } while(c != null && c != root);

	        // Storing null keeps later calls from rescanning classes with no bindings.
	        fieldCache.put(clazz,(touchPoints.size()==0) ? null : touchPoints);
	    }

		return (List)fieldCache.get(clazz);
	}
}
