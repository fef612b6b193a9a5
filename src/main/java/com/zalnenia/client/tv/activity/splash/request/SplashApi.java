/*
 * Declares no methods, so SplashApiImpl implementing it adds no obligations.
 */
package com.zalnenia.client.tv.activity.splash.request;

public interface SplashApi {


}
