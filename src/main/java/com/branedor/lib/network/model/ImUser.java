package com.branedor.lib.network.model;

import java.io.Serializable;

/**
 * A chat user: the account id, nickname and avatar url.
 */
public class ImUser implements Serializable {
	private static final long serialVersionUID = 1L;
	public long userId;
	public String nickName;
	public String avatarUrl;
}
