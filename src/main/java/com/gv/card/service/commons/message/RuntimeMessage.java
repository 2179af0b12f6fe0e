package com.gv.card.service.commons.message;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A set of named parameter values that travels through the state tracker.
 */
public class RuntimeMessage
{
	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

	public void addParameter(String name, Object value)
	{
		parameters.put(name, value);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getArrayParameterAsList(String name)
	{
		return (List<T>) parameters.get(name);
	}

	/**
	 * The parameters in the order they were added, read-only.
	 */
	public Map<String, Object> getParameters()
	{
		return Collections.unmodifiableMap(parameters);
	}
}
