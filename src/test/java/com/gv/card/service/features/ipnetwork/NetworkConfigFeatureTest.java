package com.gv.card.service.features.ipnetwork;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.device.CardStandIn;
import com.gv.card.service.device.CardStandIn.CardToken;
import com.gv.card.service.features.ipnetwork.common.IpNetworkConstants;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.gv.card.service.tracker.server.StateTracker;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NetworkConfigFeatureTest
{
	/**
	 * JUnit creates a new instance for each test method, so every test gets its own tracker, card
	 * and seen map.
	 */
	private final StateTracker tracker = new StateTracker();
	private final CardStandIn card = new CardStandIn(tracker::connect);
	/**
	 * Later updates overwrite earlier ones, so seen holds the last value of each followed key.
	 */
	private final Map<String, Object> seen = new HashMap<String, Object>();
	/**
	 * Sets through this handler act as an outside client's requests to the feature.
	 */
	private StateHandler test;

	@BeforeEach
	void startTheFeature()
	{
		// The card is not started here; only the test that calls card.start() sees the card's
		// reported values.
		new NetworkConfigFeature(tracker::connect, card.keys(CardToken.IP_ADDRESS), card.keys(CardToken.SUBNET_MASK), card.keys(CardToken.DEFAULT_GATEWAY),
				card.keys(CardToken.MAC_ADDRESS), card.keys(CardToken.LINK_STATUS), card.keys(CardToken.PING_STATUS)).init();
		test = tracker.connect(new StateObserver()
		{
			@Override
			public void updated(StateChangeEvent workEvent)
			{
				// Taking every parameter of each event keeps the assertions independent of how the
				// tracker groups values into events.
				seen.putAll(workEvent.getState().getParameters());
			}

			@Override
			public void requested(StateChangeEvent workEvent)
			{
			}
		});
	}

	/**
	 * Flattens any number of key arrays into names; with no arguments it follows only the ping
	 * status info keys.
	 */
	private void follow(Key[]... keys)
	{
		List<String> names = Stream.of(keys).flatMap(Stream::of).map(Key::name).collect(Collectors.toList());
		// Each info name is the card's ping status key name plus the info suffix, which is where
		// init publishes the status table.
		names.addAll(Stream.of(card.keys(CardToken.PING_STATUS)).map(Key::info).collect(Collectors.toList()));
		test.addInterests(Collections.singleton(new UnitOfWork("TEST", names)));
	}

	@Test
	void initPublishesThePingStatusTableOnEachInterfacesPingInfo()
	{
		// init ran before this subscription, so the table is read from the values the tracker
		// hands to a new interest.
		follow();
		for (Key ping : card.keys(CardToken.PING_STATUS))
		{
			// The published value is an MTParameter whose info is an MTStatusInfo; its status
			// array is checked by message text and by numeric level.
			MTStatus[] statuses = ((MTStatusInfo) ((MTParameter) seen.get(ping.info())).info).status;
			assertEquals(Arrays.asList("Internal Error", "Ok", "In progress...", "Timeout"), Stream.of(statuses).map(status -> status.message).collect(Collectors.toList()));
			assertEquals(Arrays.asList(3, 1, 2, 3), Stream.of(statuses).map(status -> status.status).collect(Collectors.toList()));
		}
	}

	@Test
	void theCardsAddressesBecomeTheSystemKeysAsDottedStrings()
	{
		// Following before start lets the card's first report reach seen.
		follow(IpNetworkConstants.SYSTEM_IP_ADDRESS, IpNetworkConstants.SYSTEM_SUBNET_MASK, IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY);
		card.start();
		assertEquals("192.0.2.10", seen.get(IpNetworkConstants.SYSTEM_IP_ADDRESS[0].name()));
		assertEquals("192.0.2.11", seen.get(IpNetworkConstants.SYSTEM_IP_ADDRESS[1].name()));
		assertEquals("255.255.255.0", seen.get(IpNetworkConstants.SYSTEM_SUBNET_MASK[1].name()));
		assertEquals("192.0.2.1", seen.get(IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY[1].name()));
	}

	@Test
	void aNetworkConfigRequestSetsTheCardsKeysAsIntegersAndThenTheSystemKeys()
	{
		follow(card.keys(CardToken.IP_ADDRESS), card.keys(CardToken.SUBNET_MASK), card.keys(CardToken.DEFAULT_GATEWAY),
				IpNetworkConstants.SYSTEM_IP_ADDRESS, IpNetworkConstants.SYSTEM_SUBNET_MASK, IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY);
		RuntimeMessage request = new RuntimeMessage();
		// A network config value is three dotted strings in the order address, mask, gateway, here
		// for interface index 1.
		request.addParameter(IpNetworkConstants.SYSTEM_NETWORK_CONFIG[1].name(), Arrays.asList("192.0.2.55", "255.255.0.0", "192.0.2.254"));
		test.set(request);

		// Each string arrives on the card's key as four integers, and the system keys then carry
		// the same strings back.
		assertEquals(Arrays.asList(192, 0, 2, 55), seen.get(card.keys(CardToken.IP_ADDRESS)[1].name()));
		assertEquals(Arrays.asList(255, 255, 0, 0), seen.get(card.keys(CardToken.SUBNET_MASK)[1].name()));
		assertEquals(Arrays.asList(192, 0, 2, 254), seen.get(card.keys(CardToken.DEFAULT_GATEWAY)[1].name()));
		assertEquals("192.0.2.55", seen.get(IpNetworkConstants.SYSTEM_IP_ADDRESS[1].name()));
		assertEquals("255.255.0.0", seen.get(IpNetworkConstants.SYSTEM_SUBNET_MASK[1].name()));
		assertEquals("192.0.2.254", seen.get(IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY[1].name()));
		// Only index 1 was configured and the card never started, so nothing was ever set on index
		// 0's system address.
		assertEquals(null, seen.get(IpNetworkConstants.SYSTEM_IP_ADDRESS[0].name()));
	}

	@Test
	void aRequestWithoutAGatewayStillSetsTheAddressAndClearsTheGateway()
	{
		follow(card.keys(CardToken.IP_ADDRESS), card.keys(CardToken.DEFAULT_GATEWAY), IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY);
		RuntimeMessage request = new RuntimeMessage();
		// An empty gateway string is sent alongside a valid address and mask.
		request.addParameter(IpNetworkConstants.SYSTEM_NETWORK_CONFIG[0].name(), Arrays.asList("192.0.2.55", "255.255.0.0", ""));
		test.set(request);

		assertEquals(Arrays.asList(192, 0, 2, 55), seen.get(card.keys(CardToken.IP_ADDRESS)[0].name()));
		// The empty gateway becomes an empty integer list on the card key and an empty string on
		// the system key, while the address is still set.
		assertEquals(Collections.emptyList(), seen.get(card.keys(CardToken.DEFAULT_GATEWAY)[0].name()));
		assertEquals("", seen.get(IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY[0].name()));
	}
}
