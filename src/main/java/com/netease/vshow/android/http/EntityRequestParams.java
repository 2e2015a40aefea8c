package com.netease.vshow.android.http;

import com.b.a.a.D;
import com.b.a.a.G;

import org.apache.http.HttpEntity;

/**
 * Params whose entity always comes from the base class's b builder, whichever caller asks through
 * a.
 */
public class EntityRequestParams extends D {
	
	private static final long serialVersionUID = 7483197206781457264L;

	@Override
	public HttpEntity a(G progressHandler) {
		return super.b(progressHandler);
	}
	
}
