/*
 * Payment-platform contract: pay for one item; initPlatformInfo receives a role id.
 */
package org.dalvaria.stac.empire.pay.platform;

import org.dalvaria.stac.empire.pay.PayItemData;

public interface IPlatformPay {
	void pay(PayItemData orderInfo);

	void initPlatformInfo(String roleId);
}
