package com.almevik.kanjiquiz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The permission name starts with the application ID from BuildConfig.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.almevik.kanjiquizn4.permission.C2D_MESSAGE";
  }
}
