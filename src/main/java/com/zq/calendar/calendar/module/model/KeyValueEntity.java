package com.zq.calendar.calendar.module.model;

/**
 * A term and its explanation, as listed by the term screens. Lists of them sort by key.
 */
public class KeyValueEntity implements Comparable<KeyValueEntity> {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int compareTo(KeyValueEntity another) {
		return key.compareTo(another.key);
	}
}
