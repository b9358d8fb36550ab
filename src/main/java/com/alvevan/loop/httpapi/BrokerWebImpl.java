/*
 * Retrofit interface with one POST that sends a BuriedPoint as the body to share/addBuriedPoint
 * and returns an Integer inside the KKHttpResult envelope.
 */
package com.alvevan.loop.httpapi;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.alvevan.loop.bean.BuriedPoint;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface BrokerWebImpl {

    @POST("share/addBuriedPoint")
    Observable<Response<KKHttpResult<Integer>>> addBuriedPoint(@Body BuriedPoint buriedPoint);
}
