/*
 * Serializable class with no fields or methods beyond its serialVersionUID.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class FamilyRoom implements Serializable {

	private static final long serialVersionUID = 1L;

}
