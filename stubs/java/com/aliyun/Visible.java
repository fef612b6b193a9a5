// Stand-in for the Aliyun SDK's annotation com.aliyun.Visible (not served by any registry).
package com.aliyun;

public @interface Visible {}
