// Plain stand-in for the IP network card (a device): its keys, the values it reports and its ping.
package com.gv.card.service.device;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.ipnetwork.common.IpNetworkConstants;
import com.gv.card.service.features.ipnetwork.common.IpNetworkFilters;
import com.gv.card.service.features.ipnetwork.common.IpNetworkIndexes;
import com.gv.card.service.features.ipnetwork.common.IpNetworkTokens;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Reports the card's values for each interface when it starts, and answers a request on an
 * interface's ping address key by checking whether that address answers.
 */
public class CardStandIn implements StateObserver
{
	public enum CardToken implements Token
	{
		IP_ADDRESS, SUBNET_MASK, DEFAULT_GATEWAY, MAC_ADDRESS, LINK_STATUS,
		RX_PACKETS, RX_ERRORS, TX_PACKETS, TX_ERRORS, PING_ADDRESS, PING_MESSAGE, PING_STATUS;

		@Override
		public String tokenName()
		{
			return name();
		}

		@Override
		public boolean equalsName(String name)
		{
			return name().equals(name);
		}
	}

	private static final Filter CARD = () -> "IpNetworkCard";
	private static final String PING_UNIT_OF_WORK = "CARD_PING_UNIT_OF_WORK";
	private static final int PING_TIMEOUT_MS = 2000;

	/** The operation mode and enable flag of the second interface, and the modes it offers. */
	public final Key operationModeKey = KeyWorker.filter(IpNetworkFilters.NETWORK, null).index(IpNetworkIndexes.ETH_INTERFACE_CONFIG, 2).token(IpNetworkTokens.OPERATION_MODE);
	public final Key enableKey = KeyWorker.filter(IpNetworkFilters.NETWORK, null).index(IpNetworkIndexes.ETH_INTERFACE_CONFIG, 2).token(IpNetworkTokens.ETH_ENABLE);
	private static final String[] OPERATION_MODES = { "Independent", "Redundant" };

	private final StateHandler stateHandler;

	public CardStandIn(Function<StateObserver, StateHandler> stateHandler)
	{
		this.stateHandler = stateHandler.apply(this);
	}

	/**
	 * The card's key for this token on each interface.
	 */
	public Key[] keys(CardToken token)
	{
		Key[] keys = new Key[IpNetworkConstants.NUMBER_OF_ETH_INTERFACE];
		for (int i = 0; i < keys.length; i++)
			keys[i] = KeyWorker.filter(CARD, null).index(IpNetworkIndexes.ETH_INTERFACE_CONFIG, i + 1).token(token);
		return keys;
	}

	public void start()
	{
		RuntimeMessage values = new RuntimeMessage();
		for (int i = 0; i < IpNetworkConstants.NUMBER_OF_ETH_INTERFACE; i++)
		{
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork(PING_UNIT_OF_WORK + (i + 1), Arrays.asList(keys(CardToken.PING_ADDRESS)[i].name()))), StateHandler.PushStrategyType.FORCE_SET);
			values.addParameter(keys(CardToken.IP_ADDRESS)[i].name(), Arrays.asList(192, 0, 2, 10 + i));
			values.addParameter(keys(CardToken.SUBNET_MASK)[i].name(), Arrays.asList(255, 255, 255, 0));
			values.addParameter(keys(CardToken.DEFAULT_GATEWAY)[i].name(), Arrays.asList(192, 0, 2, 1));
			values.addParameter(keys(CardToken.MAC_ADDRESS)[i].name(), String.format("00:00:5E:00:53:%02X", i + 1));
			values.addParameter(keys(CardToken.LINK_STATUS)[i].name(), "Up");
			for (CardToken counter : new CardToken[] { CardToken.RX_PACKETS, CardToken.RX_ERRORS, CardToken.TX_PACKETS, CardToken.TX_ERRORS })
				values.addParameter(keys(counter)[i].name(), 0L);
		}
		values.addParameter(operationModeKey.info(), OPERATION_MODES);
		values.addParameter(operationModeKey.name(), OPERATION_MODES[0]);
		values.addParameter(enableKey.name(), Boolean.TRUE);
		stateHandler.set(values);
	}

	@Override
	public void updated(StateChangeEvent workEvent)
	{
	}

	@Override
	public void requested(StateChangeEvent workEvent)
	{
		for (int i = 0; i < IpNetworkConstants.NUMBER_OF_ETH_INTERFACE; i++)
		{
			if (!workEvent.getId().equals(PING_UNIT_OF_WORK + (i + 1)))
				continue;
			List<Object> address = workEvent.getState().getArrayParameterAsList(keys(CardToken.PING_ADDRESS)[i].name());
			String host = address.stream().map(Object::toString).collect(Collectors.joining("."));
			int index = i;
			reportPing(index, "In progress...");
			new Thread(() -> {
				String result;
				try
				{
					result = InetAddress.getByName(host).isReachable(PING_TIMEOUT_MS) ? "Ok" : "Timeout";
				}
				catch (IOException e)
				{
					result = "Internal Error";
				}
				reportPing(index, result);
			}, "ping " + host).start();
		}
	}

	private void reportPing(int index, String result)
	{
		RuntimeMessage message = new RuntimeMessage();
		message.addParameter(keys(CardToken.PING_MESSAGE)[index].name(), result);
		message.addParameter(keys(CardToken.PING_STATUS)[index].name(), result);
		stateHandler.set(message);
	}
}
