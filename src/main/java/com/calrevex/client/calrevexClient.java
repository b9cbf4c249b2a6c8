package com.calrevex.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * This initializer does nothing. All setup is done in CalreVex.onInitializeClient.
 */
public class calrevexClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
