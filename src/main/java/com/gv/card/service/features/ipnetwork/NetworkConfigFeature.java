/*
 * Keeps two views of each Ethernet interface's addressing in step: system-side dotted strings and
 * card-side integer arrays. init registers ownership of the system keys and ping parameters, then
 * interest in the card keys. When a network config write is requested, requested() splits its
 * three dotted strings into integer lists and sets them on the card keys. When a card IP, subnet
 * or gateway key changes, updated() joins the integers back into a dotted string on the matching
 * system key. Unit ids number interfaces from 1, while every key array is indexed from 0.
 */
package com.gv.card.service.features.ipnetwork;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.ipnetwork.common.IpNetworkConstants;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.log4j.Logger;

public class NetworkConfigFeature extends AbstractFeature
{
	private static final Logger	log = Logger.getLogger(NetworkConfigFeature.class);

	private static final String NETWORK_CONFIG_UNIT_OF_WORK = "NETWORK_CONFIG_UNIT_OF_WORK";
	private static final String STATUS_LINK_UNIT_OF_WORK = "STATUS_LINK_UNIT_OF_WORK";
	private static final String IP_ADDRESS_UNIT_OF_WORK = "IP_ADDRESS_UNIT_OF_WORK";
	private static final String SUBNET_MASK_UNIT_OF_WORK = "SUBNET_MASK_UNIT_OF_WORK";
	private static final String DEFAULT_GATEWAY_UNIT_OF_WORK = "DEFAULT_GATEWAY_UNIT_OF_WORK";
	private static final String MAC_ADDRESS_UNIT_OF_WORK = "MAC_ADDRESS_UNIT_OF_WORK";
	private static final String PING_UNIT_OF_WORK = "PING_UNIT_OF_WORK";

	/**
	 * Card-side keys supplied per interface; slot i serves interface i + 1, so each array needs at
	 * least NUMBER_OF_ETH_INTERFACE entries or init throws ArrayIndexOutOfBoundsException.
	 */
	private final Key[] IP_ADDRESS;
	private final Key[] SUBNET_MASK;
	private final Key[] DEFAULT_GATEWAY;
	private final Key[] MAC_ADDRESS;
	private final Key[] STATUS_LINK;
	private final Key[] PING;

	/**
	 * Status choices offered by the ping parameter that publishOwnerships creates for each
	 * interface.
	 */
	private static final MTStatus[] PING_STATUSES = new MTStatus[] { 
			new MTStatus("Internal Error", "Internal Error", "Internal Error", 3),
			new MTStatus("Ok", "Ok", "Ok", 1),
			new MTStatus("In progress...", "In progress...", "In progress...", 2),
			new MTStatus("Timeout", "Timeout", "Timeout", 3), };

	
	public NetworkConfigFeature(Function<StateObserver, StateHandler> stateHandler, Key[] ipAddressKey, Key[] subnetMaskKey, Key[] defaultGatewayKey, Key[] macAddressKey, Key[] statusLinkKey, Key[] pingKey)
	{
		super(stateHandler);
		
		IP_ADDRESS = ipAddressKey;
		SUBNET_MASK = subnetMaskKey;
		DEFAULT_GATEWAY = defaultGatewayKey;
		MAC_ADDRESS = macAddressKey;
		STATUS_LINK = statusLinkKey;
		PING = pingKey;
	}
	
	@Override
	public void init()
	{
		publishOwnerships();
		publishInterests();
	}

	@Override
	public String getInfo() 
	{
		return null;
	}
	
	private void publishOwnerships()
	{
		final StateHandler stateHandler = getStateHandler();
		final RuntimeMessage message = new RuntimeMessage();
		
		for (int i = 0; i < IpNetworkConstants.NUMBER_OF_ETH_INTERFACE; i++)
		{
			// Each unit id is a base name plus the 1-based interface number, e.g.
			// NETWORK_CONFIG_UNIT_OF_WORK2 for i = 1; requested() rebuilds the same string to
			// recognise its events.
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork(NETWORK_CONFIG_UNIT_OF_WORK + Integer.toString(i + 1), Arrays.asList(IpNetworkConstants.SYSTEM_NETWORK_CONFIG[i].name()))), StateHandler.PushStrategyType.FORCE_SET);
			// The OWNED_ prefix keeps these ids apart from the interest ids that publishInterests
			// builds for the same address kinds.
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork("OWNED_IP_ADDRESS_UNIT_OF_WORK" + Integer.toString(i + 1), Arrays.asList(IpNetworkConstants.SYSTEM_IP_ADDRESS[i].name()))), StateHandler.PushStrategyType.FORCE_SET);
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork("OWNED_SUBNET_MASK_UNIT_OF_WORK" + Integer.toString(i + 1), Arrays.asList(IpNetworkConstants.SYSTEM_SUBNET_MASK[i].name()))), StateHandler.PushStrategyType.FORCE_SET);
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork("OWNED_DEFAULT_GATEWAY_UNIT_OF_WORK" + Integer.toString(i + 1), Arrays.asList(IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY[i].name()))), StateHandler.PushStrategyType.FORCE_SET);
			// The ping unit and its parameter are keyed by info() rather than name(), unlike the
			// other keys here.
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork("OWNED_PING_UNIT_OF_WORK" + Integer.toString(i + 1), Arrays.asList(PING[i].info()))), StateHandler.PushStrategyType.FORCE_SET);
			
			// One message gathers the ping parameters of every interface and is set once, after
			// the loop.
			message.addParameter(PING[i].info(), new MTParameter(new MTStatusInfo("", PING_STATUSES), 23, true, 1));
		}
		
		stateHandler.set(message);
	}
	
	private void publishInterests()
	{
		// A set lets a single addInterests call register all ten units, five per interface.
		Set<UnitOfWork> interests = new HashSet<UnitOfWork>();
		
		for (int i = 0; i < IpNetworkConstants.NUMBER_OF_ETH_INTERFACE; i++)
		{
			interests.add(new UnitOfWork(STATUS_LINK_UNIT_OF_WORK + Integer.toString(i + 1), Arrays.asList(STATUS_LINK[i].name())));
			interests.add(new UnitOfWork(IP_ADDRESS_UNIT_OF_WORK + Integer.toString(i + 1), Arrays.asList(IP_ADDRESS[i].name())));
			interests.add(new UnitOfWork(SUBNET_MASK_UNIT_OF_WORK + Integer.toString(i + 1), Arrays.asList(SUBNET_MASK[i].name())));
			interests.add(new UnitOfWork(DEFAULT_GATEWAY_UNIT_OF_WORK + Integer.toString(i + 1), Arrays.asList(DEFAULT_GATEWAY[i].name())));
			interests.add(new UnitOfWork(MAC_ADDRESS_UNIT_OF_WORK + Integer.toString(i + 1), Arrays.asList(MAC_ADDRESS[i].name())));
		}
		
		getStateHandler().addInterests(interests);
	}
	
	@Override
	public void updated(StateChangeEvent workEvent) 
	{
		final String id = workEvent.getId();
		final RuntimeMessage state = workEvent.getState();

		// Each id is checked against every interface's three address unit ids and matches at most
		// one, since the ids differ by base name or interface number; status link and MAC address
		// ids match none and cause no update.
		for (int i = 0; i < IpNetworkConstants.NUMBER_OF_ETH_INTERFACE; i++)
		{
			if(id.equals(IP_ADDRESS_UNIT_OF_WORK + Integer.toString(i + 1)))
				updateAddress(state, IP_ADDRESS[i], IpNetworkConstants.SYSTEM_IP_ADDRESS[i]);
			else if(id.equals(SUBNET_MASK_UNIT_OF_WORK + Integer.toString(i + 1)))
				updateAddress(state, SUBNET_MASK[i], IpNetworkConstants.SYSTEM_SUBNET_MASK[i]);
			else if(id.equals(DEFAULT_GATEWAY_UNIT_OF_WORK + Integer.toString(i + 1)))
				updateAddress(state, DEFAULT_GATEWAY[i], IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY[i]);
		}
	}
	
	private void updateAddress(RuntimeMessage state, Key cardKey, Key featureKey)
	{
		String address = state.getArrayParameterAsList(cardKey.name()).stream()
			.map(b -> b.toString())
			.collect(Collectors.joining("."));
		
		RuntimeMessage updates = new RuntimeMessage();
		updates.addParameter(featureKey.name(), address);
		getStateHandler().set(updates);
	}
	
	@Override
	public void requested(StateChangeEvent workEvent) 
	{
		final String id = workEvent.getId();
		final RuntimeMessage state = workEvent.getState();
		
		for (int i = 0; i < IpNetworkConstants.NUMBER_OF_ETH_INTERFACE; i++)
		{
			// Only the network config unit of interface i + 1 is handled here; any other id passes
			// through the loop with no effect.
			if(id.equals(NETWORK_CONFIG_UNIT_OF_WORK + Integer.toString(i + 1)))
			{
				RuntimeMessage updates = new RuntimeMessage();
				
				// Entries 0, 1 and 2 must be the IP address, subnet mask and default gateway. A
				// list shorter than three throws IndexOutOfBoundsException. An empty or unset entry,
				// such as no default gateway, becomes an empty list.
				List<String> networkConfig = state.getArrayParameterAsList(IpNetworkConstants.SYSTEM_NETWORK_CONFIG[i].name());
				
				List<Integer> ipAddress = Stream.of(Objects.toString(networkConfig.get(0), ""))
					.filter(entry -> !entry.isEmpty())
					.flatMap(entry -> Arrays.stream(entry.split("\\.")))
					.map(Integer::valueOf)
					.collect(Collectors.toList());
				
				// The subnet mask and default gateway are parsed exactly as the IP address above.
				List<Integer> subnetMask = Stream.of(Objects.toString(networkConfig.get(1), ""))
						.filter(entry -> !entry.isEmpty())
						.flatMap(entry -> Arrays.stream(entry.split("\\.")))
						.map(Integer::valueOf)
						.collect(Collectors.toList());

				List<Integer> defaultGateway = Stream.of(Objects.toString(networkConfig.get(2), ""))
						.filter(entry -> !entry.isEmpty())
						.flatMap(entry -> Arrays.stream(entry.split("\\.")))
						.map(Integer::valueOf)
						.collect(Collectors.toList());

				// All three lists go out in one message, so the card keys of an interface are set
				// together.
				updates.addParameter(IP_ADDRESS[i].name(), ipAddress);
				updates.addParameter(SUBNET_MASK[i].name(), subnetMask);
				updates.addParameter(DEFAULT_GATEWAY[i].name(), defaultGateway);
				getStateHandler().set(updates);
			}
		}
	}
}
