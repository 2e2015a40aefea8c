/*
 * Declares an empty holder class with no fields or behavior.
 */
package com.netease.vshow.android.adapter;

class EmptyHolder {

	
}
