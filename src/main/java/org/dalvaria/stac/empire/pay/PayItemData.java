package org.dalvaria.stac.empire.pay;

/**
 * One item on sale: the gold it gives and its USD price, kept as a String so the amount stays exact.
 */
public class PayItemData {
	private int gold;
	private String price;

	public PayItemData(int gold, String price) {
		this.gold = gold;
		this.price = price;
	}

	public int getGold() {
		return gold;
	}

	public String getPrice() {
		return price;
	}
}
