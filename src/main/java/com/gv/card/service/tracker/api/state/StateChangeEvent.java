package com.gv.card.service.tracker.api.state;

import com.gv.card.service.commons.message.RuntimeMessage;

/**
 * The values of one unit of work that changed, or that were requested of its owner.
 */
public class StateChangeEvent
{
	private final String id;
	private final RuntimeMessage state;

	public StateChangeEvent(String id, RuntimeMessage state)
	{
		this.id = id;
		this.state = state;
	}

	public String getId()
	{
		return id;
	}

	public RuntimeMessage getState()
	{
		return state;
	}
}
