/*
 * Map of task results that task code fills with put and callers read by string key.
 */
package nl.obvorix.framework.tasks;

import java.util.HashMap;

/**
 * get(Object) always throws; read values through get(String).
 */
public class TaskResults extends HashMap {
	@Override
	@Deprecated
	public Object get(Object key) {
		throw new UnsupportedOperationException("get(Object key) is not supported. Please use get(String key)");
	}

	public Object get(String key) {
		return super.get(key);
	}
}
