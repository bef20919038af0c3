/*
 * Holds one photo's data as plain bean state: a server id, two path strings and a selection flag,
 * each read and written only through its getter and setter. It is Serializable, so a
 * PhotoSerializable list of these can travel in a Bundle.
 */
package com.example.localphoto.bean;

import java.io.Serializable;

/** A picked photo: a local path, or a server photo when image_netId is set. */
public class PhotoInfo implements Serializable {
	private String image_netId;
	private String path_absolute;
	private String path_file;
	private boolean choose;

	public String getImage_netId() {
		return image_netId;
	}

	public void setImage_netId(String image_netId) {
		this.image_netId = image_netId;
	}

	public String getPath_absolute() {
		return path_absolute;
	}

	public void setPath_absolute(String path_absolute) {
		this.path_absolute = path_absolute;
	}

	public String getPath_file() {
		return path_file;
	}

	public void setPath_file(String path_file) {
		this.path_file = path_file;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}
}
