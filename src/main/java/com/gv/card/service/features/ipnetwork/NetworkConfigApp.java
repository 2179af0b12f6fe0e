package com.gv.card.service.features.ipnetwork;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.device.CardStandIn;
import com.gv.card.service.device.CardStandIn.CardToken;
import com.gv.card.service.features.ipnetwork.common.IpNetworkConstants;
import com.gv.card.service.features.ipnetwork.ui.NetworkPingerUI;
import com.gv.card.service.features.ipnetwork.ui.NetworkSettingsUI;
import com.gv.card.service.features.ipnetwork.ui.NetworkStatisticsUI;
import com.gv.card.service.features.ipnetwork.ui.NetworkStatusUI;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.gv.card.service.tracker.server.StateTracker;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the card, the feature and the panels on one state tracker, and shows the panels in a
 * window. The panels and the feature meet only through the tracker's keys.
 */
public class NetworkConfigApp implements StateObserver
{
	private final StateHandler stateHandler;
	private final MTGenericPanel host;

	public NetworkConfigApp(StateTracker tracker)
	{
		stateHandler = tracker.connect(this);
		// Each edit a panel sends becomes a message holding only that key and value; the command
		// argument is not used.
		host = new MTGenericPanel((name, command, value) -> {
			RuntimeMessage message = new RuntimeMessage();
			message.addParameter(name, value);
			stateHandler.set(message);
		});
		// The card connects its own handler to the same tracker, so the card, the feature and the
		// app are separate observers of one shared state.
		CardStandIn card = new CardStandIn(tracker::connect);
		// Each call builds one key per interface, index 0 for the first; the same arrays go to the
		// feature and the panels so both sides use identical names.
		Key[] macAddress = card.keys(CardToken.MAC_ADDRESS);
		Key[] linkStatus = card.keys(CardToken.LINK_STATUS);
		Key[] pingStatus = card.keys(CardToken.PING_STATUS);
		new NetworkConfigFeature(tracker::connect, card.keys(CardToken.IP_ADDRESS), card.keys(CardToken.SUBNET_MASK), card.keys(CardToken.DEFAULT_GATEWAY),
				macAddress, linkStatus, pingStatus).init();
		card.start();

		int interfaces = IpNetworkConstants.NUMBER_OF_ETH_INTERFACE;
		// The four panels start at columns 0, 7, 12 and 14 with widths 7, 5, 2 and 3, which
		// together fill the 17 columns; each interface takes one row.
		host.setLayout(new MTGridLayout(17, interfaces));
		for (int i = 0; i < interfaces; i++)
		{
			host.add(new NetworkSettingsUI(host, i, card.operationModeKey, card.enableKey), new MTGridLayoutConstraint(0, i, 7, 1));
			// Only link status, the three system address keys and the MAC address are given; every
			// null leaves that row out of the status panel.
			host.add(new NetworkStatusUI(host, i, linkStatus[i], null, IpNetworkConstants.SYSTEM_IP_ADDRESS[i], IpNetworkConstants.SYSTEM_SUBNET_MASK[i],
					IpNetworkConstants.SYSTEM_DEFAULT_GATEWAY[i], macAddress[i], null, null, null, null, null, null, null, null, null, null),
					new MTGridLayoutConstraint(7, i, 5, 1));
			// The ping address key is the one the card takes ownership of in start, so a ping sent
			// here goes to the card as a request.
			host.add(new NetworkPingerUI(host, card.keys(CardToken.PING_ADDRESS)[i], card.keys(CardToken.PING_MESSAGE)[i], pingStatus[i]), new MTGridLayoutConstraint(12, i, 2, 1));
		}
		// The statistics column starts at column 14 and spans every interface row, taking each
		// counter array whole.
		host.add(new NetworkStatisticsUI(host, interfaces, card.keys(CardToken.RX_PACKETS), card.keys(CardToken.RX_ERRORS), card.keys(CardToken.TX_PACKETS),
				card.keys(CardToken.TX_ERRORS)), new MTGridLayoutConstraint(14, 0, 3, interfaces));
		// The tracker hands the values already stored to a new interest, so the panels show them at once.
		stateHandler.addInterests(Collections.singleton(new UnitOfWork("PANELS", new ArrayList<String>(host.getBoundKeys()))));
	}

	public MTGenericPanel getHost()
	{
		return host;
	}

	@Override
	public void updated(StateChangeEvent workEvent)
	{
		// Every changed value is queued on its own onto the Swing event thread, because updates
		// can arrive from other threads, such as the card's ping thread; parameterChanged then
		// updates the panels bound to that key.
		workEvent.getState().getParameters().forEach((key, value) -> SwingUtilities.invokeLater(() -> host.parameterChanged(key, value)));
	}

	/**
	 * The app asks for ownership of no key, so it has nothing to answer.
	 */
	@Override
	public void requested(StateChangeEvent workEvent)
	{
	}

	public static void main(String[] args)
	{
		// The whole app is built on the event thread because its constructor creates Swing
		// components.
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("IP Network");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(new NetworkConfigApp(new StateTracker()).getHost());
			frame.pack();
			frame.setVisible(true);
		});
	}
}
