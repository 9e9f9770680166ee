package fr.zenbefen.mymoveo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "fr.zenbefen.mymoveo";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "app";

  public static final int VERSION_CODE = 30000057;

  public static final String VERSION_NAME = "2.2.5 (57)";
}
