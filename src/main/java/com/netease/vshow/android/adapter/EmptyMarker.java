/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package com.netease.vshow.android.adapter;

class EmptyMarker {

}
