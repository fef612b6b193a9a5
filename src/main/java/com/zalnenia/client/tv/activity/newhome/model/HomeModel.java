/*
 * Empty interface that HomeRepository implements; it declares no methods.
 */
package com.zalnenia.client.tv.activity.newhome.model;

public interface HomeModel {

}
