package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.tracker.api.state.StateChangeEvent;

/**
 * Receives the changes of the keys it follows and the requests on the keys it owns.
 */
public interface StateObserver
{
	void updated(StateChangeEvent workEvent);

	void requested(StateChangeEvent workEvent);
}
