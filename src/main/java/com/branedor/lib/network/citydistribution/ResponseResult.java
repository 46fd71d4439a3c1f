package com.branedor.lib.network.citydistribution;

/**
 * The answer to one API call: the call's action id (its index in
 * {@link CityDistributionApi#getApiUrls()}), the state ({@link #STATE_OK}, {@link #STATE_NO_NETWORK},
 * {@link #STATE_TOKEN_FAILURE} or another server error), the message and the decoded data.
 */
public class ResponseResult {

	public static final int STATE_OK = 200;
	/** No network, or the server could not be reached. */
	public static final int STATE_NO_NETWORK = 100;
	/** The token is unknown or expired; the listener gets tokenFailure(). */
	public static final int STATE_TOKEN_FAILURE = 401;

	public int action;
	public int state;
	public String message;
	public Object data;

	public ResponseResult(int action, int state, String message, Object data) {
		this.action = action;
		this.state = state;
		this.message = message;
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}
}
