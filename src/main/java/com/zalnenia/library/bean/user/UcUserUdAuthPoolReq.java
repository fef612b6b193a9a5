package com.zalnenia.library.bean.user;

public class UcUserUdAuthPoolReq {
}
