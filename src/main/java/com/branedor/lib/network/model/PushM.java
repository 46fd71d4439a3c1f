package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * A push message: text to speak (tts), what to do (action 1 new order, 10 order taken,
 * 20 report location) and its text.
 */
public class PushM implements Serializable {
	private static final long serialVersionUID = 1L;
	public String tts;
	public int action;
	public String text;

	@Override
	public String toString() {
		return "PushM{tts=" + tts + ", action=" + action + ", text=" + text + "}";
	}
}
