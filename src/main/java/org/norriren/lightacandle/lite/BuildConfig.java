package org.norriren.lightacandle.lite;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
