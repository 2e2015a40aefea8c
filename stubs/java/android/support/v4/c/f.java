// Stands in for support-v4's LruCache under its short name; android.support.v4.util.LruCache does the work.
package android.support.v4.c;

import android.support.v4.util.LruCache;

public class f<K, V> extends LruCache<K, V> {

	public f(int maxSize) {
		super(maxSize);
	}

	/** get */
	public final V a(K key) {
		return get(key);
	}

	/** put */
	public final V a(K key, V value) {
		return put(key, value);
	}

	@Override
	protected int sizeOf(K key, V value) {
		return b(key, value);
	}

	/** sizeOf */
	protected int b(K key, V value) {
		return super.sizeOf(key, value);
	}
}
