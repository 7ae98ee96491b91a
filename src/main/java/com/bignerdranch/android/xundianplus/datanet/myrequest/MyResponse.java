/*
 * Pairs a typed payload in data with the server's text in msg.
 */
package com.bignerdranch.android.xundianplus.datanet.myrequest;

//用来接收从服务器端返回的json数据
public class MyResponse<T> {

    public T data;

    public String msg;

}
