package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.UnitOfWork;

import java.util.Set;

/**
 * One observer's connection to the state tracker.
 */
public interface StateHandler
{
	enum PushStrategyType
	{
		FORCE_SET
	}

	void requestOwnership(Set<UnitOfWork> units, PushStrategyType pushStrategy);

	void addInterests(Set<UnitOfWork> units);

	/**
	 * Stores the values, or, for a key another observer owns, asks that owner to set it.
	 */
	void set(RuntimeMessage message);
}
