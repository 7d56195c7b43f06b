package com.heytap.msp.push.service;

/**
 * Stand-in for the Heytap (OPPO) push SDK's service for the older ColorOS push channel; it takes
 * data messages the same way as {@link DataMessageCallbackService}.
 */
public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
