// Stand-in for android.support.multidex.MultiDexApplication (the multidex support library, not served
// by the registries here). On a JVM there are no dex files to load, so it is a plain Application.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
