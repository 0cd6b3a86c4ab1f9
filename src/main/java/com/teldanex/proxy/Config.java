package com.teldanex.proxy;

public class Config {
	public static String TinaSDKGameID = "10004";
	public static String SDK = "quick";
	public static String SUBSDK = "bt1";
	/**
	 * The game's recharge server, asked for an order by Bridge.pay.
	 */
	public static String RECHARGE_URL = "https://sdkadapter.example/recharge";

	/**
	 * Defaults only; sdkInit replaces SUBSDK and these two keys with asset file contents before
	 * Sdk.init.
	 */
	public static String QUICK_PRODUCT_CODE = "YOUR_QUICK_PRODUCT_CODE";
	public static String QUICK_PRODUCT_KEY = "YOUR_QUICK_PRODUCT_KEY";
}
