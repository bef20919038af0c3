package com.example.localphoto.bean;

import java.io.Serializable;
import java.util.List;

/** Carries a photo list in a Bundle. */
public class PhotoSerializable implements Serializable {
	private List<PhotoInfo> list;

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}
