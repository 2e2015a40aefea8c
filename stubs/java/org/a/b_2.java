// Stands in for the JSON library's exception under its short name, carrying org.json's JSONException.
package org.a;

/** Unchecked: the library's callers catch it only where they choose to. */
public class b_2 extends RuntimeException {

	b_2(org.json.JSONException cause) {
		super(cause.getMessage(), cause);
	}
}
