/*
 * Builds a "Network" status panel that shows one labelled row per piece of interface or
 * transceiver information, such as link state, addressing, and optical readings. The constructor
 * only stores the keys, and any key may be null to leave its row out. getRowCount sizes the grid
 * from the non-null keys before initComponents fills it. Both methods test the same fields, so a
 * field added to one has to be added to the other, in display order, for the rows to line up.
 */
package com.gv.card.service.features.ipnetwork.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.beans.PropertyVetoException;

/**
 * Three-column grid panel whose height shrinks to the keys actually supplied.
 */
public class NetworkStatusUI extends MTGenericPanel.InsetBorderedPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each key may be null; a null key produces no row and no grid space.
	 */
	private Key statusLinkKey;
	private Key speedKey;
	private Key ipAddressKey;
	private Key subnetMaskKey;
	private Key gatewayKey;
	private Key macAddressKey;
	private Key typeKey;
	private Key vendorKey;
	private Key partNbrKey;
	private Key serialNbrKey;
	private Key dateCodeKey;
	private Key temperatureKey;
	private Key voltageKey;
	private Key rxPwrKey;
	private Key txPwrKey;
	private Key txWavelengthKey;

	
	private MTGenericPanelInterface owner;
	
	/**
	 * All keys are stored before initComponents runs, because both the row count and the row
	 * contents are read from these fields.
	 */
	public NetworkStatusUI(MTGenericPanelInterface owner, int interfaceIndex, Key statusLinkKey, Key speedKey, Key ipAddressKey, Key subnetMaskKey, Key gatewayKey, Key macAddressKey, 
							Key typeKey, Key vendorKey, Key partNbrKey, Key serialNbrKey, Key dateCodeKey, Key temperatureKey, Key voltageKey, Key rxPwrKey, Key txPwrKey, Key txWavelengthKey) {
		super(15, 10, 5, 10, "Network");
		this.owner = owner;
		this.statusLinkKey = statusLinkKey;
		this.speedKey = speedKey;
		this.ipAddressKey = ipAddressKey;
		this.subnetMaskKey = subnetMaskKey;
		this.gatewayKey = gatewayKey;
		this.macAddressKey = macAddressKey;
		this.typeKey = typeKey;
		this.vendorKey = vendorKey;
		this.partNbrKey = partNbrKey;
		this.serialNbrKey = serialNbrKey;
		this.dateCodeKey = dateCodeKey;
		this.temperatureKey = temperatureKey;
		this.voltageKey = voltageKey;
		this.rxPwrKey = rxPwrKey;
		this.txPwrKey = txPwrKey;
		this.txWavelengthKey = txWavelengthKey;
		
		// A PropertyVetoException from setting a description is discarded here, so the panel is
		// still constructed, keeping whatever rows were inserted before the exception.
		try {
			initComponents();
		} catch (PropertyVetoException e) {
		}
	}
	
	/**
	 * Returns 1 for a present key and 0 for null, letting getRowCount add up the optional rows.
	 */
	private int addToCount(Key theKey) {
		return (theKey == null) ? 0 : 1;
	}
	
	private int getRowCount() {
		// Starts at 1, so the grid always has one more row than there are non-null keys; with only
		// link, speed and IP address given, the count is 4.
		int rowCount = 1;
		
		rowCount += addToCount(statusLinkKey);
		rowCount += addToCount(speedKey);
		rowCount += addToCount(ipAddressKey);
		rowCount += addToCount(subnetMaskKey);
		rowCount += addToCount(gatewayKey);
		rowCount += addToCount(macAddressKey);
		rowCount += addToCount(typeKey);
		rowCount += addToCount(vendorKey);
		rowCount += addToCount(partNbrKey);
		rowCount += addToCount(serialNbrKey);
		rowCount += addToCount(dateCodeKey);
		rowCount += addToCount(temperatureKey);
		rowCount += addToCount(voltageKey);
		rowCount += addToCount(rxPwrKey);
		rowCount += addToCount(txPwrKey);
		rowCount += addToCount(txWavelengthKey);
		
		return rowCount;
	}
	
	private void initComponents() throws PropertyVetoException {
		// The row count must be known before any insertItem call, because the layout is created
		// here with a fixed size.
		setLayout(new MTGridLayout(getRowCount(), 3));
		
		// Next free row. It advances only when a key is present, so the rows are packed without
		// gaps; if speedKey is null, IP address moves up to row 1.
		int pos = 0;
		if(statusLinkKey != null) {
			// The link indicator is the one image-status row, and it passes 2 and 0 as the last
			// two insertItem arguments where every label row passes 3 and 10.
			MTOneImageStatus linkIsUpStatus = ((MTOneImageStatus) owner.insertItem(this, statusLinkKey.name(), statusLinkKey.info(), pos++, 0, 1, 2, 0));
			linkIsUpStatus.setDescription("Link: ");
		}
		
		if(speedKey != null) {
			// Every text row from here down is an MTLabel inserted at column 0, and its
			// description text is set to serve as the row caption.
			MTLabel speedStatus = ((MTLabel) owner.insertItem(this, speedKey.name(), speedKey.info(), pos++, 0, 1, 3, 10));
			speedStatus.setDescription("Speed: ");
		}
		
		if(ipAddressKey != null) {
			MTLabel ipAddressStatus = ((MTLabel) owner.insertItem(this, ipAddressKey.name(), ipAddressKey.info(), pos++, 0, 1, 3, 10));
			ipAddressStatus.setDescription("IP Address: ");
		}
		
		if(subnetMaskKey != null) {
			MTLabel subnetMaskStatus = ((MTLabel) owner.insertItem(this, subnetMaskKey.name(), subnetMaskKey.info(), pos++, 0, 1, 3, 10));
			subnetMaskStatus.setDescription("Subnet Mask: ");
		}
		
		if(gatewayKey != null) {
			MTLabel gatewayStatus = ((MTLabel) owner.insertItem(this, gatewayKey.name(), gatewayKey.info(), pos++, 0, 1, 3, 10));
			gatewayStatus.setDescription("Gateway: ");
		}
		
		if(macAddressKey != null) {
			MTLabel macAddressStatus = ((MTLabel) owner.insertItem(this, macAddressKey.name(), macAddressKey.info(), pos++, 0, 1, 3, 10));
			macAddressStatus.setDescription("MAC Address: ");
		}
				
		if(typeKey != null) {
			MTLabel typeStatus = ((MTLabel) owner.insertItem(this, typeKey.name(), typeKey.info(), pos++, 0, 1, 3, 10));
			typeStatus.setDescription("Type: ");
		}

		if(vendorKey != null) {
			MTLabel vendorStatus = ((MTLabel) owner.insertItem(this, vendorKey.name(), vendorKey.info(), pos++, 0, 1, 3, 10));
			vendorStatus.setDescription("Vendor: ");
		}
		
		if(partNbrKey != null) {
			MTLabel partNbrStatus = ((MTLabel) owner.insertItem(this, partNbrKey.name(), partNbrKey.info(), pos++, 0, 1, 3, 10));
			partNbrStatus.setDescription("Part Nbr: ");
		}
		
		if(serialNbrKey != null) {
			MTLabel serialNbrStatus = ((MTLabel) owner.insertItem(this, serialNbrKey.name(), serialNbrKey.info(), pos++, 0, 1, 3, 10));
			serialNbrStatus.setDescription("Serial Nbr: ");
		}

		if(dateCodeKey != null) {
			MTLabel dateCodeStatus = ((MTLabel) owner.insertItem(this, dateCodeKey.name(), dateCodeKey.info(), pos++, 0, 1, 3, 10));
			dateCodeStatus.setDescription("Date Code: ");
		}

		if(temperatureKey != null) {
			MTLabel temperatureStatus = ((MTLabel) owner.insertItem(this, temperatureKey.name(), temperatureKey.info(), pos++, 0, 1, 3, 10));
			temperatureStatus.setDescription("Temp (C): ");
		}

		if(voltageKey != null) {
			MTLabel voltageStatus = ((MTLabel) owner.insertItem(this, voltageKey.name(), voltageKey.info(), pos++, 0, 1, 3, 10));
			voltageStatus.setDescription("Voltage (V): ");
		}

		if(rxPwrKey != null) {
			MTLabel rxPwrStatus = ((MTLabel) owner.insertItem(this, rxPwrKey.name(), rxPwrKey.info(), pos++, 0, 1, 3, 10));
			rxPwrStatus.setDescription("Rx Pwr (dBm): ");
		}
		
		if(txPwrKey != null) {
			MTLabel txPwrStatus = ((MTLabel) owner.insertItem(this, txPwrKey.name(), txPwrKey.info(), pos++, 0, 1, 3, 10));
			txPwrStatus.setDescription("Tx Pwr (dBm): ");
		}
		
		// Last optional row. With all 16 keys present it takes row 15 of a 17-row grid, and the
		// final row stays empty.
		if(txWavelengthKey != null) {
			MTLabel txWavelengthStatus = ((MTLabel) owner.insertItem(this, txWavelengthKey.name(), txWavelengthKey.info(), pos++, 0, 1, 3, 10));
			txWavelengthStatus.setDescription("Tx Wavelength (nm): ");
		}				
	}
}
