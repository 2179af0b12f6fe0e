// In-process replacement for the state tracker server that the tracker.api.state.client classes talk to.
package com.gv.card.service.tracker.server;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the value of each key, who owns it and who follows it. A value set on a key that another
 * observer owns is a request to that owner; every other value is stored and pushed to the
 * observers that follow its key. New followers get the values already stored.
 */
public class StateTracker
{
	private record Owner(StateObserver observer, String unitId) {}

	private final Map<String, Object> values = new HashMap<>();
	private final Map<String, Owner> owners = new HashMap<>();
	private final Map<StateObserver, Set<UnitOfWork>> interests = new LinkedHashMap<>();

	public StateHandler connect(StateObserver observer)
	{
		return new StateHandler()
		{
			@Override
			public void requestOwnership(Set<UnitOfWork> units, PushStrategyType pushStrategy)
			{
				synchronized (StateTracker.this)
				{
					for (UnitOfWork unit : units)
						unit.getKeys().forEach(key -> owners.put(key, new Owner(observer, unit.getId())));
				}
			}

			@Override
			public void addInterests(Set<UnitOfWork> units)
			{
				synchronized (StateTracker.this)
				{
					interests.computeIfAbsent(observer, o -> new HashSet<>()).addAll(units);
					for (UnitOfWork unit : units)
						for (String key : unit.getKeys())
							if (values.containsKey(key))
								observer.updated(new StateChangeEvent(unit.getId(), message(key, values.get(key))));
				}
			}

			@Override
			public void set(RuntimeMessage message)
			{
				synchronized (StateTracker.this)
				{
					Map<Owner, RuntimeMessage> requests = new LinkedHashMap<>();
					message.getParameters().forEach((key, value) -> {
						Owner owner = owners.get(key);
						if (owner != null && owner.observer() != observer)
							requests.computeIfAbsent(owner, o -> new RuntimeMessage()).addParameter(key, value);
						else
							store(key, value);
					});
					requests.forEach((owner, request) -> owner.observer().requested(new StateChangeEvent(owner.unitId(), request)));
				}
			}
		};
	}

	private void store(String key, Object value)
	{
		values.put(key, value);
		interests.forEach((observer, units) -> {
			for (UnitOfWork unit : units)
				if (unit.getKeys().contains(key))
					observer.updated(new StateChangeEvent(unit.getId(), message(key, value)));
		});
	}

	private static RuntimeMessage message(String key, Object value)
	{
		RuntimeMessage message = new RuntimeMessage();
		message.addParameter(key, value);
		return message;
	}
}
