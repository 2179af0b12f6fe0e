/*
 * Builds a read-only statistics table showing received and transmitted packet and error counts for
 * a set of Ethernet interfaces. The constructor stores four parallel arrays of keys, then
 * initComponents lays out a fixed-height grid with one pair of columns per interface. Each counter
 * cell is created through the owner panel's insertItem using a key's name and info, and is then
 * set to non-editable and centered.
 */
package com.gv.card.service.features.ipnetwork.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTText;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * Bordered panel titled "ETH Statistics" whose columns depend on how many interfaces it is given.
 */
public class NetworkStatisticsUI extends MTGenericPanel.InsetBorderedPanel {
	private static final long serialVersionUID = 1L;
	private MTGenericPanelInterface owner;
	private int interfaceCount;
	
	/**
	 * Indexed by interface number minus one, so each array needs at least interfaceCount entries
	 * or building the grid throws ArrayIndexOutOfBoundsException.
	 */
	private final Key[] RX_PACKETS;
	private final Key[] RX_ERRORS;
	private final Key[] TX_PACKETS;
	private final Key[] TX_ERRORS;
	
	public NetworkStatisticsUI(MTGenericPanelInterface owner, int interfaceCount, Key[] rxPacketsKey, Key[] rxErrorsKey, Key[] txPacketsKey, Key[] txErrorsKey) {
		super(15, 10, 5, 10, "ETH Statistics");
		this.owner = owner;
		this.interfaceCount = interfaceCount;
		
		this.RX_PACKETS = rxPacketsKey;
		this.RX_ERRORS = rxErrorsKey;
		this.TX_PACKETS = txPacketsKey;
		this.TX_ERRORS = txErrorsKey;
		
		initComponents();
	}
	
	private void initComponents() {
		// Four rows (interface header, Rx/Tx header, packets, errors) and one leading label column
		// plus two per interface; for interfaceCount 2 that is 5 columns.
		setLayout(new MTGridLayout(4, (2 * interfaceCount) + 1));

		add(new JLabel("Packets: "), new MTGridLayoutConstraint(2, 0, 1, 1));
		add(new JLabel("Errors: "), new MTGridLayoutConstraint(3, 0, 1, 1));
		
		// Interface i owns columns 2i-1 (Rx) and 2i (Tx), so for i = 2 these are columns 3 and 4,
		// leaving column 0 for the row titles.
		for(int i = 1; i <= interfaceCount; i++) {
			JLabel ethInterfaceLabel = new JLabel("ETH " + i);
			ethInterfaceLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			ethInterfaceLabel.setHorizontalAlignment(JLabel.CENTER);
			// The header spans 2 cells so that it sits over both the Rx and Tx columns of this
			// interface.
			add(ethInterfaceLabel, new MTGridLayoutConstraint(0, 2 * i - 1, 1, 2));			
			
			JLabel rxLabel = new JLabel("Rx");
			rxLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			rxLabel.setHorizontalAlignment(JLabel.CENTER);
			add(rxLabel, new MTGridLayoutConstraint(1, 2 * i - 1, 1, 1));
			
			// The row and column passed to insertItem match the grid layout: packets go in row 2
			// and errors in row 3, under the Rx column here.
			MTText rxPacketsLabel = ((MTText) owner.insertItem(this, RX_PACKETS[i-1].name(), RX_PACKETS[i-1].info(), 2, 2*i - 1, 1, 1, 9));
			rxPacketsLabel.setCellsForComponents(0, 1);
			rxPacketsLabel.setEditable(false);
			rxPacketsLabel.setHPosition(SwingConstants.CENTER);			
			
			MTText rxErrorsLabel = ((MTText) owner.insertItem(this, RX_ERRORS[i-1].name(), RX_ERRORS[i-1].info(), 3, 2*i - 1, 1, 1, 9));
			rxErrorsLabel.setCellsForComponents(0, 1);
			rxErrorsLabel.setEditable(false);
			rxErrorsLabel.setHPosition(SwingConstants.CENTER);			
						
			JLabel txLabel = new JLabel("Tx");
			txLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			txLabel.setHorizontalAlignment(JLabel.CENTER);
			add(txLabel, new MTGridLayoutConstraint(1, 2 * i, 1, 1));
			
			// The Tx counters use the same rows as Rx but the column 2i, one to the right.
			MTText txPacketsLabel = ((MTText) owner.insertItem(this, TX_PACKETS[i-1].name(), TX_PACKETS[i-1].info(), 2, 2*i, 1, 1, 9));
			txPacketsLabel.setCellsForComponents(0, 1);
			txPacketsLabel.setEditable(false);
			txPacketsLabel.setHPosition(SwingConstants.CENTER);			
			
			MTText txErrorsLabel = ((MTText) owner.insertItem(this, TX_ERRORS[i-1].name(), TX_ERRORS[i-1].info(), 3, 2*i, 1, 1, 9));
			txErrorsLabel.setCellsForComponents(0, 1);
			txErrorsLabel.setEditable(false);
			txErrorsLabel.setHPosition(SwingConstants.CENTER);			
		}
	}
}
