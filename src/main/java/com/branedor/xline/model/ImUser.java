/*
 * Holds a user name, a nick name and an avatar URL as strings, each null until set. The plain
 * getters and setters do not check format or emptiness.
 */
package com.branedor.xline.model;

public class ImUser extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String userName;
	private String nickName;
	private String avatarUrl;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
