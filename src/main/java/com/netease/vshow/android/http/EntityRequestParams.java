package com.netease.vshow.android.http;

import com.b.a.a.D;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;

/**
 * Params whose entity always comes from the base class's b builder, whichever caller asks through
 * getEntity.
 */
public class EntityRequestParams extends D {
	
	private static final long serialVersionUID = 7483197206781457264L;

	@Override
	public HttpEntity getEntity(ResponseHandlerInterface progressHandler) {
		return super.b(progressHandler);
	}
	
}
