package com.zalnenia.eventlog;

public final class R {
  private R() {}
}
