/*
 * Package-private class declared with no fields, methods or constructors.
 */
package com.netease.vshow.android.adapter;

class EmptyStub {
}
