package com.gv.card.service.features.common;

import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * A feature hosted by the card's service. It connects itself to the state tracker when it is
 * created and reaches the tracker through the handler it got back.
 */
public abstract class AbstractFeature implements StateObserver
{
	private final StateHandler stateHandler;

	protected AbstractFeature(Function<StateObserver, StateHandler> stateHandler)
	{
		this.stateHandler = stateHandler.apply(this);
	}

	public abstract void init();

	public abstract String getInfo();

	protected StateHandler getStateHandler()
	{
		return stateHandler;
	}
}
